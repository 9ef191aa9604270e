package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

/**
 * The log view page ("Logview Page").
 */
public class logview extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	public SQL _sql_lv = new SQL();
	public b4xswitch _switch_filter = new b4xswitch();
	public String _varsort = "Datum, Zeit";
	public boolean _alterlogfile = false;
	public String _alterphat = "";
	public String _alterfile = "";

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logview", this);
		ba.loadHtSubs(this.getClass());
		return this;
	}

	public String _settodups() {
		return "";
	}

	public String _filter_on_off(boolean on) {
		return "";
	}

	public Common.ResumableSubWrapper _generate_tbl() {
		return null;
	}
}
