// Stand-in for the pages library module: each page has its own window; ids are lower-cased. Showing a page
// creates its window (at the position saved under its id) and raises B4XPage_Created(root) on first show,
// then Appear and Foreground; closing it
// raises Disappear; the window's close button raises B4XPage_CloseRequest and closes only when it completes with True.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import java.util.Locale;

public class b4xpages {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);
	private static final b4xpagesmanager manager = new b4xpagesmanager();

	public static b4xpagesmanager _getmanager() {
		return manager;
	}

	/** The first page added is the main page; its window is main's form. */
	public static String _addpage(String id, Object page) {
		String key = id.toLowerCase(Locale.ROOT);
		if (manager.pages.isEmpty() || manager.pages.keySet().iterator().next().equals(key))
			manager.forms.put(page, main._mainform);
		manager.pages.put(key, page);
		return "";
	}

	public static Object _getpage(String id) {
		return manager.pages.get(id.toLowerCase(Locale.ROOT));
	}

	public static b4xmainpage _mainpage() {
		return (b4xmainpage) manager.pages.values().iterator().next();
	}

	public static String _getpageid(Object page) {
		for (java.util.Map.Entry<String, Object> e : manager.pages.entrySet())
			if (e.getValue() == page)
				return e.getKey();
		return "";
	}

	public static Form _getnativeparent(Object page) {
		return manager.forms.get(page);
	}

	public static String _settitle(Object page, String title) {
		_getnativeparent(page).setTitle(title);
		return "";
	}

	public static String _showpage(String id) throws Exception {
		Object page = _getpage(id);
		BA pageBA = BA.of(page);
		Form form = manager.forms.get(page);
		boolean created = form != null && form.stage.getUserData() != null;
		if (form == null) {
			form = new Form();
			form.Initialize(600, 500);
			manager.forms.put(page, form);
		}
		if (!created) {
			Form f = form;
			f.stage.setUserData(page);
			f.stage.setTitle(id);
			B4XViewWrapper root = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), f.getRootPane().getObject());
			// Placing the window from the program's own starter positions happens only in this
			// stub; the library itself does not read them.
			if (page != _mainpage())
				starter._setformfrommap(starter._windowposm, f, _getpageid(page).replace(" ", "_"));
			pageBA.raiseEvent(null, "b4xpage_created", root);
			f.stage.setOnCloseRequest(e -> {
				e.consume();
				new CloseRequest(page).resume(ba, null);
			});
			f.stage.widthProperty().addListener((o, old, now) -> pageBA.raiseEvent(null, "b4xpage_resize", (int) f.getWidth(), (int) f.getHeight()));
			f.stage.heightProperty().addListener((o, old, now) -> pageBA.raiseEvent(null, "b4xpage_resize", (int) f.getWidth(), (int) f.getHeight()));
		}
		manager._mstackofpageids.set.add(_getpageid(page));
		form.Show();
		form.stage.toFront();
		pageBA.raiseEvent(null, "b4xpage_appear");
		pageBA.raiseEvent(null, "b4xpage_foreground");
		return "";
	}

	public static String _closepage(Object page) {
		Form form = manager.forms.get(page);
		if (form == null || !form.stage.isShowing())
			return "";
		manager._mstackofpageids.set.remove(_getpageid(page));
		BA.of(page).raiseEvent(null, "b4xpage_disappear");
		form.Close();
		return "";
	}

	/** Asks the page; closes when it has no B4XPage_CloseRequest or when that completes with True. */
	static class CloseRequest extends BA.ResumableSub {
		final Object page;

		CloseRequest(Object page) {
			this.page = page;
		}

		@Override
		public void resume(BA ba, Object[] result) {
			if (state == 0) {
				state = 1;
				Object answer = BA.of(page).callSubDirect(null, "b4xpage_closerequest", null);
				if (answer instanceof Common.ResumableSubWrapper) {
					Common.WaitFor("complete", ba, this, answer);
					return;
				}
				result = new Object[] { true };
			}
			if (Boolean.TRUE.equals(result[0])) {
				if (page == _mainpage())
					javafx.application.Platform.exit();
				else
					_closepage(page);
			}
		}
	}
}
