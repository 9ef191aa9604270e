// Stand-in for the runtime the code was written for: a text field (event TextChanged).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.TextInputControl;

public class TextFieldWrapper extends AbsObjectWrapper<TextInputControl> {
	public String getText() { return getObject().getText(); }
	public void setText(String text) { getObject().setText(text); }
}
