// Stand-in for the preferences dialog library class.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class preferencesdialog {
	BA ba;
	String title = "";
	String json = "";

	public String _initialize(BA ba, B4XViewWrapper parent, String title, int width, int height) {
		this.ba = ba;
		this.title = title;
		return "";
	}

	public String _clear() {
		json = "";
		return "";
	}

	public String _loadfromjson(String json) {
		this.json = json;
		return "";
	}

	public String _settitle(String title) {
		this.title = title;
		return "";
	}

	public Common.ResumableSubWrapper _showdialog(Map data, Object ok, Object cancel) {
		return null;
	}
}
