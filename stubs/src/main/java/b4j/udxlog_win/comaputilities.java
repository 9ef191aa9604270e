// Stand-in for the map utilities library module: the map types and the shape instances drawn by cvmap.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

public class comaputilities {
	public static class _tmaplatlng {
		public double fLat, fLng;

		@Override
		public String toString() {
			return "[fLat=" + fLat + ", fLng=" + fLng + "]";
		}
	}

	public static class _tgps {
		public _tmaplatlng fLatLng;
		public int fAccuracy;
	}

	public static class _tmap {
		public _tmaplatlng fCenter;
		public int fZoom;
		public double fCompassDirection;
		public boolean fShowCompass, fShowGrid, fShowCenter, fShowCenterLatLng, fShowZoom, fShowScale;
		public boolean fDraggable, fZoomable, fMenu, fGpsVisible, fOffline, fOfflineFirst;
		public List fShapes;
		public _tgps fGps;

		/**
		 * Empty here; a type's own Initialize in the language also sets its fields to their
		 * defaults and marks it initialized.
		 */
		public void Initialize() {
		}
	}

	public static class _tmaptilenumberoffset {
		public int fTileNumber;
		public double fOffset;

		@Override
		public String toString() {
			return "[fTileNumber=" + fTileNumber + ", fOffset=" + fOffset + "]";
		}
	}

	public static class _tshapeline {
		public _tmaplatlng fFrom, fTo;
		public int fColor, fWidth;
		public Object fData;
	}

	public static class _tshapeimage {
		public _tmaplatlng fLatLng;
		public B4XViewWrapper.B4XBitmapWrapper fBitmap;
		public double fAngle;
		public Object fData;
	}

	/** A shape on the map; its subs getShape_Data and getShape_Type are called by name. */
	public static class shape extends B4AClass.ImplB4AClass {
		public final Object fShape;
		public final Object fData;
		public final String fType;

		shape(Object s, Object data, String type) {
			fShape = s;
			fData = data;
			fType = type;
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities.shape", this);
			ba.loadHtSubs(shape.class);
		}

		public Object _getshape_data() {
			return fData;
		}

		public String _getshape_type() {
			return fType;
		}
	}

	public static _tmaplatlng _initlatlng(double lat, double lng) {
		_tmaplatlng t = new _tmaplatlng();
		t.fLat = lat;
		t.fLng = lng;
		return t;
	}

	public static _tgps _initgps(_tmaplatlng latLng, int accuracy) {
		_tgps t = new _tgps();
		t.fLatLng = latLng;
		t.fAccuracy = accuracy;
		return t;
	}

	public static _tmap _initmap(_tmaplatlng center, int zoom, double compassDirection, boolean showCompass, boolean showGrid, boolean showCenter,
			boolean showCenterLatLng, boolean showZoom, boolean showScale, boolean draggable, boolean zoomable, boolean menu, boolean gpsVisible,
			List shapes, boolean offline, boolean offlineFirst, _tgps gps) {
		_tmap t = new _tmap();
		t.fCenter = center;
		t.fZoom = zoom;
		t.fCompassDirection = compassDirection;
		t.fShowCompass = showCompass;
		t.fShowGrid = showGrid;
		t.fShowCenter = showCenter;
		t.fShowCenterLatLng = showCenterLatLng;
		t.fShowZoom = showZoom;
		t.fShowScale = showScale;
		t.fDraggable = draggable;
		t.fZoomable = zoomable;
		t.fMenu = menu;
		t.fGpsVisible = gpsVisible;
		t.fShapes = shapes;
		t.fOffline = offline;
		t.fOfflineFirst = offlineFirst;
		t.fGps = gps;
		return t;
	}

	public static _tshapeline _initshapeline(_tmaplatlng from, _tmaplatlng to, int color, int width, Object data) {
		_tshapeline t = new _tshapeline();
		t.fFrom = from;
		t.fTo = to;
		t.fColor = color;
		t.fWidth = width;
		t.fData = data;
		return t;
	}

	public static _tshapeimage _initshapeimage(_tmaplatlng latLng, B4XViewWrapper.B4XBitmapWrapper bitmap, double angle, Object data) {
		_tshapeimage t = new _tshapeimage();
		t.fLatLng = latLng;
		t.fBitmap = bitmap;
		t.fAngle = angle;
		t.fData = data;
		return t;
	}

	public static Object _instanceshapeline(cvmap map, _tshapeline line) {
		return new shape(line, line.fData, "line");
	}

	public static Object _instanceshapeimage(cvmap map, _tshapeimage image) {
		return new shape(image, image.fData, "image");
	}
}
