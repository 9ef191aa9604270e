/*
 * Shows a route summary as text in one label. Callers set the public fields for both ends, the
 * distance and the bearing, then call _zeichneprofil to format them, or _loescheprofil to empty
 * the label. The label is created in _initialize and only added to the root pane in
 * B4XPage_Created, so both calls work before the page is shown.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

/**
 * The height-profile page ("StreckenProfil"): shows the path that loc_service hands over (both ends, distance
 * and bearing).
 */
public class streckenprofil extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	public double _vlatd, _vlond, _zlatd, _zlond, _strecke;
	public int _winkel;
	public LabelWrapper _lbl_chart = new LabelWrapper();

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
		ba.loadHtSubs(this.getClass());
		// The label exists before the page is shown, because loc_service may clear it first.
		_lbl_chart.setObject(new Label());
		return this;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		_root = _root1;
		// Padding and font size are set through JavaFX CSS on the label itself.
		_lbl_chart.getObject().setStyle("-fx-padding: 10; -fx-font-size: 14");
		((Pane) _root.getObject()).getChildren().add(_lbl_chart.getObject());
		b4xpages._settitle(this, "Streckenprofil");
		return "";
	}

	public String _zeichneprofil() {
		// Coordinates are shown with up to five decimals and the distance with one, e.g. _strecke
		// 12.34 shows as "12.3 km"; _winkel is printed as a whole number of degrees.
		_lbl_chart.setText("Von: " + Common.NumberFormat(_vlatd, 1, 5) + ", " + Common.NumberFormat(_vlond, 1, 5) + "\nNach: "
				+ Common.NumberFormat(_zlatd, 1, 5) + ", " + Common.NumberFormat(_zlond, 1, 5) + "\nEntfernung: "
				+ Common.NumberFormat(_strecke, 1, 1) + " km\nRichtung: " + _winkel + "°");
		return "";
	}

	public String _loescheprofil() {
		_lbl_chart.setText("");
		return "";
	}
}
