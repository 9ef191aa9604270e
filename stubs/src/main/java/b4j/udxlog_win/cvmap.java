// Stand-in for the map custom view library class (a plain stand-in for the map renderer: no tiles).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.layout.Pane;

public class cvmap {
	BA ba;
	String eventName;
	Pane base;
	comaputilities._tmap map;
	int zoom;
	comaputilities._tmaplatlng center;
	byte offlineModeMulti = 4;
	boolean offlineMode;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper label, Map props) {
		this.base = (Pane) base;
		return "";
	}

	public String _setmap(comaputilities._tmap map) {
		this.map = map;
		zoom = map.fZoom;
		center = map.fCenter;
		return "";
	}

	public String _draw() {
		return "";
	}

	public String _setcenterlatlng(comaputilities._tmaplatlng c) {
		center = c;
		return "";
	}

	public String _emptydb() {
		return "";
	}

	public String _setzoomlevel(int z) {
		zoom = z;
		return "";
	}

	public int _getzoomlevel() {
		return zoom;
	}

	public String _setcompassdirection(double d) {
		map.fCompassDirection = d;
		return "";
	}

	public byte _getofflinemode_multi() { return offlineModeMulti; }
	public String _setofflinemode_multi(byte b) { offlineModeMulti = b; return ""; }
	public boolean _getofflinemode() { return offlineMode; }
	public String _setofflinemode(boolean b) { offlineMode = b; return ""; }
	public boolean _getshowgrid() { return map.fShowGrid; }
	public String _setshowgrid(boolean b) { map.fShowGrid = b; return ""; }
	public boolean _getshowcenter() { return map.fShowCenter; }
	public String _setshowcenter(boolean b) { map.fShowCenter = b; return ""; }
	public boolean _getshowcenterlatlng() { return map.fShowCenterLatLng; }
	public String _setshowcenterlatlng(boolean b) { map.fShowCenterLatLng = b; return ""; }
	public boolean _getshowzoom() { return map.fShowZoom; }
	public String _setshowzoom(boolean b) { map.fShowZoom = b; return ""; }
	public boolean _getshowscale() { return map.fShowScale; }
	public String _setshowscale(boolean b) { map.fShowScale = b; return ""; }

	/** The tile row of the latitude at the zoom, and the pixel offset inside that tile (256 px tiles). */
	public comaputilities._tmaptilenumberoffset _lattotiley(double lat, int zoom) {
		double r = Math.toRadians(lat);
		double y = (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << zoom);
		return tile(y);
	}

	/** The tile column of the longitude at the zoom, and the pixel offset inside that tile. */
	public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, int zoom) {
		return tile((lng + 180) / 360 * (1 << zoom));
	}

	private static comaputilities._tmaptilenumberoffset tile(double t) {
		comaputilities._tmaptilenumberoffset o = new comaputilities._tmaptilenumberoffset();
		o.fTileNumber = (int) Math.floor(t);
		o.fOffset = (t - Math.floor(t)) * 256;
		return o;
	}
}
