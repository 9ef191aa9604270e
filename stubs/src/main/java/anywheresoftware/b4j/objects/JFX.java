// Stand-in for the runtime the code was written for: JavaFX helpers (images, screens).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.util.ArrayList;
import javafx.scene.image.Image;
import javafx.stage.Screen;

public class JFX {
	public static ImageWrapper LoadImage(String dir, String name) throws Exception {
		ImageWrapper w = new ImageWrapper();
		w.setObject(new Image(File.OpenInput(dir, name).getObject()));
		return w;
	}

	public List getScreens() {
		List l = new List();
		l.setObject(new ArrayList<Object>(Screen.getScreens()));
		return l;
	}

	public static class ImageWrapper extends AbsObjectWrapper<Image> {
	}

	public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
		public double getMinX() { return getObject().getBounds().getMinX(); }
		public double getMaxX() { return getObject().getBounds().getMaxX(); }
		public double getMinY() { return getObject().getBounds().getMinY(); }
		public double getMaxY() { return getObject().getBounds().getMaxY(); }
	}
}
