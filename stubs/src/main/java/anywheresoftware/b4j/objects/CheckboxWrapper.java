// Stand-in for the runtime the code was written for: a check box (event CheckedChange).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends AbsObjectWrapper<CheckBox> {
	public boolean getChecked() { return getObject().isSelected(); }
	public void setChecked(boolean b) { getObject().setSelected(b); }
}
