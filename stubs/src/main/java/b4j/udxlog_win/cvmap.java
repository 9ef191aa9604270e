// Stand-in for the map custom view library class: a plain renderer on a Canvas, no tiles. It draws the map's
// shapes (lines, pin images and their labels) in Web Mercator around the centre and zoom on a blank background,
// and raises the view's events (Ready, MapClicked, ShapesClicked, CenterLatLngClicked, MenuClicked,
// CompassClicked, ScaleClicked, ZoomLevelChanged) from the user's clicks.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import java.util.HashMap;
import java.util.Locale;
import javafx.geometry.Rectangle2D;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class cvmap {
	BA ba;
	String eventName;
	Pane base;
	final Canvas canvas = new Canvas();
	comaputilities._tmap map;
	int zoom;
	comaputilities._tmaplatlng center = comaputilities._initlatlng(0, 0);
	byte offlineModeMulti = 4;
	boolean offlineMode;
	Rectangle2D menuBox = Rectangle2D.EMPTY, compassBox, scaleBox, centerBox;

	/**
	 * The callback argument is ignored here: events go to ba, whereas the library view raises them
	 * on the callback it is given.
	 */
	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(Locale.ROOT);
		return "";
	}

	/** Fills the placeholder with the canvas; Ready follows once the page has finished its start. */
	public String _designercreateview(Object base, LabelWrapper label, Map props) {
		this.base = (Pane) base;
		canvas.setManaged(false);
		canvas.widthProperty().bind(this.base.widthProperty());
		canvas.heightProperty().bind(this.base.heightProperty());
		canvas.widthProperty().addListener((o, old, now) -> _draw());
		canvas.heightProperty().addListener((o, old, now) -> _draw());
		canvas.setOnMouseClicked(this::clicked);
		this.base.getChildren().add(canvas);
		Common.CallSubDelayed(ba, ba.eventsTarget, eventName + "_Ready");
		return "";
	}

	public String _setmap(comaputilities._tmap map) {
		this.map = map;
		zoom = Math.max(0, Math.min(19, map.fZoom));
		center = map.fCenter;
		return "";
	}

	public String _setcenterlatlng(comaputilities._tmaplatlng c) {
		center = c;
		return "";
	}

	/** No tiles are kept, so there is no cache to empty. */
	public String _emptydb() {
		return "";
	}

	public String _setzoomlevel(int z) {
		z = Math.max(0, Math.min(19, z));
		if (z != zoom && ba != null)
			ba.raiseEvent(this, eventName + "_zoomlevelchanged", z);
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

	// The display switches redraw the map at once.
	public byte _getofflinemode_multi() { return offlineModeMulti; }
	public String _setofflinemode_multi(byte b) { offlineModeMulti = b; return ""; }
	public boolean _getofflinemode() { return offlineMode; }
	public String _setofflinemode(boolean b) { offlineMode = b; return ""; }
	public boolean _getshowgrid() { return map.fShowGrid; }
	public String _setshowgrid(boolean b) { map.fShowGrid = b; return _draw(); }
	public boolean _getshowcenter() { return map.fShowCenter; }
	public String _setshowcenter(boolean b) { map.fShowCenter = b; return _draw(); }
	public boolean _getshowcenterlatlng() { return map.fShowCenterLatLng; }
	public String _setshowcenterlatlng(boolean b) { map.fShowCenterLatLng = b; return _draw(); }
	public boolean _getshowzoom() { return map.fShowZoom; }
	public String _setshowzoom(boolean b) { map.fShowZoom = b; return _draw(); }
	public boolean _getshowscale() { return map.fShowScale; }
	public String _setshowscale(boolean b) { map.fShowScale = b; return _draw(); }

	/** The tile row of the latitude at the zoom, and the pixel offset inside that tile (256 px tiles). */
	public comaputilities._tmaptilenumberoffset _lattotiley(double lat, int zoom) {
		return tile(worldY(lat, zoom) / 256);
	}

	/** The tile column of the longitude at the zoom, and the pixel offset inside that tile. */
	public comaputilities._tmaptilenumberoffset _lngtotilex(double lng, int zoom) {
		return tile(worldX(lng, zoom) / 256);
	}

	private static comaputilities._tmaptilenumberoffset tile(double t) {
		comaputilities._tmaptilenumberoffset o = new comaputilities._tmaptilenumberoffset();
		o.fTileNumber = (int) Math.floor(t);
		o.fOffset = (t - Math.floor(t)) * 256;
		return o;
	}

	private static double worldX(double lng, int zoom) {
		return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
	}

	private static double worldY(double lat, int zoom) {
		double r = Math.toRadians(lat);
		return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * 256 * Math.pow(2, zoom);
	}

	/** Screen x and y of a position. */
	private double[] xy(comaputilities._tmaplatlng p) {
		return new double[] { worldX(p.fLng, zoom) - worldX(center.fLng, zoom) + canvas.getWidth() / 2,
				worldY(p.fLat, zoom) - worldY(center.fLat, zoom) + canvas.getHeight() / 2 };
	}

	private comaputilities._tmaplatlng latlng(double x, double y) {
		double n = 256 * Math.pow(2, zoom);
		double wx = worldX(center.fLng, zoom) + x - canvas.getWidth() / 2;
		double wy = worldY(center.fLat, zoom) + y - canvas.getHeight() / 2;
		return comaputilities._initlatlng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / n)))), wx / n * 360 - 180);
	}

	private static Color color(int argb) {
		return Color.rgb((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, ((argb >>> 24) & 255) / 255.0);
	}

	/** Metres per pixel at the centre. */
	private double metresPerPixel() {
		return 156543.03 * Math.cos(Math.toRadians(center.fLat)) / Math.pow(2, zoom);
	}

	public String _draw() {
		GraphicsContext g = canvas.getGraphicsContext2D();
		double w = canvas.getWidth(), h = canvas.getHeight();
		g.setFill(Color.rgb(242, 239, 233));
		g.fillRect(0, 0, w, h);
		if (map == null)
			return "";
		g.setLineWidth(1);
		if (map.fShowGrid) {
			g.setStroke(Color.LIGHTGRAY);
			double[] c = xy(center);
			for (double x = ((c[0] - worldX(center.fLng, zoom)) % 256 + 256) % 256; x < w; x += 256)
				g.strokeLine(x, 0, x, h);
			for (double y = ((c[1] - worldY(center.fLat, zoom)) % 256 + 256) % 256; y < h; y += 256)
				g.strokeLine(0, y, w, y);
		}
		HashMap<String, Integer> labels = new HashMap<String, Integer>();
		if (map.fShapes != null && map.fShapes.IsInitialized())
			for (Object o : map.fShapes.getObject()) {
				Object s = ((comaputilities.shape) o).fShape;
				if (s instanceof comaputilities._tshapeline) {
					comaputilities._tshapeline l = (comaputilities._tshapeline) s;
					double[] a = xy(l.fFrom), b = xy(l.fTo);
					g.setStroke(color(l.fColor));
					g.setLineWidth(l.fWidth);
					g.strokeLine(a[0], a[1], b[0], b[1]);
					label(g, labels, l.fData, (a[0] + b[0]) / 2, (a[1] + b[1]) / 2);
				} else {
					comaputilities._tshapeimage i = (comaputilities._tshapeimage) s;
					double[] p = xy(i.fLatLng);
					Image img = i.fBitmap.getObject();
					g.drawImage(img, p[0] - img.getWidth() / 2, p[1] - img.getHeight());
					g.setStroke(Color.BLACK);
					g.setLineWidth(1);
					g.strokeOval(p[0] - 4, p[1] - 4, 8, 8);
					label(g, labels, i.fData, p[0] + Math.max(8, img.getWidth() / 2 + 2), p[1] - 4);
				}
			}
		g.setFill(Color.BLACK);
		g.setStroke(Color.BLACK);
		g.setLineWidth(1);
		if (map.fShowCenter) {
			g.strokeLine(w / 2 - 10, h / 2, w / 2 + 10, h / 2);
			g.strokeLine(w / 2, h / 2 - 10, w / 2, h / 2 + 10);
		}
		if (map.fShowZoom)
			g.fillText("Zoom " + zoom, 8, 18);
		centerBox = map.fShowCenterLatLng ? new Rectangle2D(4, h - 22, 170, 20) : null;
		if (centerBox != null)
			g.fillText(String.format(Locale.ROOT, "%.5f, %.5f", center.fLat, center.fLng), 8, h - 8);
		scaleBox = map.fShowScale ? new Rectangle2D(w - 140, h - 26, 136, 24) : null;
		if (scaleBox != null) {
			g.strokeLine(w - 136, h - 8, w - 8, h - 8);
			g.fillText(String.format(Locale.ROOT, "%.0f m", metresPerPixel() * 128), w - 136, h - 12);
		}
		// The menu button is always there: the page opens its settings from it.
		menuBox = new Rectangle2D(w - 30, 4, 26, 22);
		g.strokeRect(w - 30, 4, 26, 22);
		for (int y = 10; y <= 20; y += 5)
			g.strokeLine(w - 25, y, w - 9, y);
		compassBox = map.fShowCompass ? new Rectangle2D(w - 30, 30, 26, 26) : null;
		if (compassBox != null) {
			g.strokeOval(w - 30, 30, 26, 26);
			g.fillText("N", w - 21, 47);
		}
		return "";
	}

	/** Labels at the same place are put below each other. */
	private static void label(GraphicsContext g, HashMap<String, Integer> labels, Object text, double x, double y) {
		String t = text == null ? "" : String.valueOf(text);
		if (t.isEmpty())
			return;
		String key = Math.round(x) + "," + Math.round(y);
		int n = labels.getOrDefault(key, 0);
		labels.put(key, n + t.split("\n").length);
		g.setFill(Color.BLACK);
		g.fillText(t, x, y + 14 * n);
	}

	private void clicked(MouseEvent e) {
		double x = e.getX(), y = e.getY();
		comaputilities._tmaplatlng at = latlng(x, y);
		if (map == null)
			return;
		if (menuBox.contains(x, y))
			ba.raiseEvent(this, eventName + "_menuclicked");
		else if (compassBox != null && compassBox.contains(x, y))
			ba.raiseEvent(this, eventName + "_compassclicked", map.fCompassDirection);
		else if (scaleBox != null && scaleBox.contains(x, y))
			ba.raiseEvent(this, eventName + "_scaleclicked", metresPerPixel() * 256);
		else if (centerBox != null && centerBox.contains(x, y))
			ba.raiseEvent(this, eventName + "_centerlatlngclicked", center);
		else {
			List hit = new List();
			hit.Initialize();
			if (map.fShapes != null && map.fShapes.IsInitialized())
				for (Object o : map.fShapes.getObject())
					if (hits(((comaputilities.shape) o).fShape, x, y))
						hit.Add(o);
			if (hit.getSize() > 0)
				ba.raiseEvent(this, eventName + "_shapesclicked", at, hit);
			else
				ba.raiseEvent(this, eventName + "_mapclicked", at);
		}
	}

	/** A line is hit within 4 px, a pin within its image. */
	private boolean hits(Object s, double x, double y) {
		if (s instanceof comaputilities._tshapeline) {
			comaputilities._tshapeline l = (comaputilities._tshapeline) s;
			double[] a = xy(l.fFrom), b = xy(l.fTo);
			double dx = b[0] - a[0], dy = b[1] - a[1], len = dx * dx + dy * dy;
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
			return Math.hypot(x - a[0] - t * dx, y - a[1] - t * dy) <= 4 + l.fWidth / 2.0;
		}
		comaputilities._tshapeimage i = (comaputilities._tshapeimage) s;
		double[] p = xy(i.fLatLng);
		Image img = i.fBitmap.getObject();
		return Math.abs(x - p[0]) <= Math.max(6, img.getWidth() / 2) && y <= p[1] + 6 && y >= p[1] - Math.max(6, img.getHeight());
	}
}
