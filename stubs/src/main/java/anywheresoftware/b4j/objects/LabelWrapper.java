// Stand-in for the runtime the code was written for: a label.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.Labeled;

public class LabelWrapper extends AbsObjectWrapper<Labeled> {
	public String getText() { return getObject().getText(); }
	public void setText(String text) { getObject().setText(text); }
}
