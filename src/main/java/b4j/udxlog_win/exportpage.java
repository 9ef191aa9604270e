package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The export page ("Export Page").
 */
public class exportpage extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.exportpage", this);
		ba.loadHtSubs(this.getClass());
		return this;
	}

	public String _exportkarte_fin(boolean success) {
		return "";
	}
}
