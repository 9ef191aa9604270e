// Stand-in for the runtime the code was written for: a web view that shows HTML text.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.web.WebView;

public class WebViewWrapper extends AbsObjectWrapper<WebView> {
	public void LoadHtml(String html) { getObject().getEngine().loadContent(html); }
}
