package b4j.udxlog_win;

/**
 * A module of the program whose members none of the code uses; only its type is referenced.
 */
public class setup {
}
