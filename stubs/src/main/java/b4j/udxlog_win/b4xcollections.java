// Stand-in for the collections library module (only its type is used; b4xset is its set class).
package b4j.udxlog_win;

public class b4xcollections {
}
