// Stand-in for the HTTP service library module that runs the jobs (httpjob here does the work itself).
package b4j.udxlog_win;

public class httputils2service {
}
