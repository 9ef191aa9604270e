package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

/**
 * The height-profile page ("StreckenProfil").
 */
public class streckenprofil extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	public double _vlatd, _vlond, _zlatd, _zlond, _strecke;
	public int _winkel;
	public LabelWrapper _lbl_chart = new LabelWrapper();

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
		ba.loadHtSubs(this.getClass());
		return this;
	}

	public String _zeichneprofil() {
		return "";
	}

	public String _loescheprofil() {
		return "";
	}
}
