// Stand-in for the runtime the code was written for: a window (a Stage with a root pane).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
	public Stage stage;
	private final AbsObjectWrapper<Pane> rootPane = new AbsObjectWrapper<Pane>();

	/**
	 * No event name is taken, so no window events such as CloseRequest are raised, unlike B4J's
	 * Form.Initialize(EventName, Width, Height).
	 */
	public void Initialize(double width, double height) {
		stage = new Stage();
		rootPane.setObject(new AnchorPane());
		stage.setScene(new Scene(rootPane.getObject(), width, height));
	}

	public AbsObjectWrapper<Pane> getRootPane() { return rootPane; }
	public void Show() { stage.show(); }
	public void Close() { stage.hide(); }
	public void setTitle(String title) { stage.setTitle(title); }
	public void setIcon(Image icon) { stage.getIcons().setAll(icon); }
	public double getWidth() { return stage.getScene().getWidth(); }
	public double getHeight() { return stage.getScene().getHeight(); }
	public double getWindowLeft() { return stage.getX(); }
	public double getWindowTop() { return stage.getY(); }
	public double getWindowWidth() { return stage.getWidth(); }
	public double getWindowHeight() { return stage.getHeight(); }
	public void setWindowLeft(double v) { stage.setX(v); }
	public void setWindowTop(double v) { stage.setY(v); }
	public void setWindowWidth(double v) { stage.setWidth(v); }
	public void setWindowHeight(double v) { stage.setHeight(v); }
}
