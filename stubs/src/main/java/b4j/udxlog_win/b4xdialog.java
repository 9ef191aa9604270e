// Stand-in for the dialog library class (only initialised by the code).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
	/**
	 * Keeps nothing; the library's dialog stores the parent as the view it is shown over.
	 */
	public String _initialize(BA ba, B4XViewWrapper parent) {
		return "";
	}
}
