// Stand-in for the toast library class (only created, never shown).
package b4j.udxlog_win;

public class bctoast {
}
