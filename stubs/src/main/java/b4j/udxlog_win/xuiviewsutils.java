// Stand-in for the XUI views utility library module (only its type is used).
package b4j.udxlog_win;

public class xuiviewsutils {
}
