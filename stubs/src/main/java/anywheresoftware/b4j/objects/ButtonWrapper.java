// Stand-in for the runtime the code was written for: a button (event Click) and a radio button (event SelectedChange).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.RadioButton;

public class ButtonWrapper extends AbsObjectWrapper<ButtonBase> {
	public static class RadioButtonWrapper extends AbsObjectWrapper<RadioButton> {
		public boolean getSelected() { return getObject().isSelected(); }
		public void setSelected(boolean b) { getObject().setSelected(b); }
	}
}
