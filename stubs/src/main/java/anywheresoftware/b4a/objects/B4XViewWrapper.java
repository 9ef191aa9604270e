// Stand-in for the runtime the code was written for: the cross-platform view, its layouts (FXML from Files/) and XUI dialogs.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.LabelWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import javafx.concurrent.Worker;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.*;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.web.WebView;

public class B4XViewWrapper extends AbsObjectWrapper<Node> {

	/** Loads Files/<name>.fxml into this pane, binds each node whose id names a field _<id> of the BA's target and raises its events as <id>_<event>. */
	public void LoadLayout(String name, BA ba) throws Exception {
		// Layouts are read as FXML from the classpath folder Files/, unlike B4J, which loads the
		// designer's .bjl layout files.
		Node loaded = FXMLLoader.load(B4XViewWrapper.class.getResource("/Files/" + name + ".fxml"));
		Pane pane = (Pane) getObject();
		pane.getChildren().add(loaded);
		if (pane instanceof AnchorPane) {
			AnchorPane.setTopAnchor(loaded, 0.0);
			AnchorPane.setLeftAnchor(loaded, 0.0);
			AnchorPane.setRightAnchor(loaded, 0.0);
			AnchorPane.setBottomAnchor(loaded, 0.0);
		}
		Object target = ba.eventsTarget;
		bind(loaded, ba, target, target == null ? Class.forName(ba.className) : target.getClass());
	}

	@SuppressWarnings("unchecked")
	private static void bind(Node node, BA ba, Object target, Class<?> cls) throws Exception {
		String id = node.getId();
		Field f = null;
		if (id != null) {
			try {
				f = cls.getField("_" + id.toLowerCase(Locale.ROOT));
			} catch (NoSuchFieldException e) {
				f = null;
			}
		}
		if (f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
			AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) f.get(target);
			if (w == null) {
				w = (AbsObjectWrapper<Object>) f.getType().getConstructor().newInstance();
				f.set(target, w);
			}
			w.setObject(node);
		} else if (f != null) {
			Method create = f.getType().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class);
			Object view = f.getType().getConstructor().newInstance();
			f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(view, ba, target, id);
			f.set(target, view);
			LabelWrapper label = new LabelWrapper();
			label.setObject(new Label());
			// The custom view always gets an empty props map, unlike B4X, where DesignerCreateView
			// receives the custom properties set in the designer.
			Map props = new Map();
			props.Initialize();
			create.invoke(view, node, label, props);
		}
		if (id != null && (f == null || AbsObjectWrapper.class.isAssignableFrom(f.getType())))
			hookEvents(node, ba, id);
		if (node instanceof ScrollPane)
			bind(((ScrollPane) node).getContent(), ba, target, cls);
		if (node instanceof TabPane)
			for (Tab tab : ((TabPane) node).getTabs())
				bind(tab.getContent(), ba, target, cls);
		if (node instanceof Parent && !(node instanceof Control))
			for (Node child : ((Parent) node).getChildrenUnmodifiable())
				bind(child, ba, target, cls);
	}

	private static void hookEvents(Node node, BA ba, String id) {
		if (node instanceof RadioButton)
			((RadioButton) node).selectedProperty().addListener((o, old, now) -> ba.raiseEvent(node, id + "_selectedchange", now));
		else if (node instanceof CheckBox)
			((CheckBox) node).selectedProperty().addListener((o, old, now) -> ba.raiseEvent(node, id + "_checkedchange", now));
		else if (node instanceof ButtonBase)
			((ButtonBase) node).setOnAction(e -> ba.raiseEvent(node, id + "_click"));
		else if (node instanceof TextInputControl)
			((TextInputControl) node).textProperty().addListener((o, old, now) -> ba.raiseEvent(node, id + "_textchanged", old, now));
		else if (node instanceof WebView)
			((WebView) node).getEngine().getLoadWorker().stateProperty().addListener((o, old, now) -> {
				if (now == Worker.State.SUCCEEDED)
					ba.raiseEvent(node, id + "_pagefinished", ((WebView) node).getEngine().getLocation());
			});
	}

	public void setWidth(double w) {
		((Region) getObject()).setPrefWidth(w);
	}

	public void setHeight(double h) {
		((Region) getObject()).setPrefHeight(h);
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
	}

	public static class XUI {
		public static final int DialogResponse_Positive = -1;
		public static final int DialogResponse_Cancel = -3;
		public static final int DialogResponse_Negative = -2;

		public B4XBitmapWrapper LoadBitmapResize(String dir, String name, int width, int height, boolean keepAspect) throws Exception {
			B4XBitmapWrapper b = new B4XBitmapWrapper();
			b.setObject(new Image(File.OpenInput(dir, name).getObject(), width, height, keepAspect, true));
			return b;
		}

		/** A dialog that does not block; closing it raises msgbox_result [Integer] on the BA. */
		public static Object MsgboxAsync(BA ba, Object message, Object title) {
			return Msgbox2Async(ba, message, title, "OK", "", "", null);
		}

		/**
		 * The icon argument is never used, unlike XUI, which shows it in the dialog.
		 */
		public static Object Msgbox2Async(BA ba, Object message, Object title, String positive, String cancel, String negative, Image icon) {
			Alert alert = new Alert(Alert.AlertType.NONE);
			alert.setTitle(String.valueOf(title));
			alert.setContentText(String.valueOf(message));
			ButtonType pos = new ButtonType(positive, ButtonBar.ButtonData.OK_DONE);
			ButtonType neg = new ButtonType(negative, ButtonBar.ButtonData.NO);
			ButtonType can = new ButtonType(cancel, ButtonBar.ButtonData.CANCEL_CLOSE);
			if (!positive.isEmpty())
				alert.getButtonTypes().add(pos);
			if (!negative.isEmpty())
				alert.getButtonTypes().add(neg);
			if (!cancel.isEmpty() || alert.getButtonTypes().isEmpty())
				alert.getButtonTypes().add(can);
			Object sender = new Object();
			alert.setOnHidden(e -> {
				ButtonType r = alert.getResult();
				ba.raiseEvent(sender, "msgbox_result", r == pos ? DialogResponse_Positive : r == neg ? DialogResponse_Negative : DialogResponse_Cancel);
			});
			alert.show();
			return sender;
		}
	}
}
