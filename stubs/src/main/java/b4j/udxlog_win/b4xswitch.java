// Stand-in for the switch custom view library class: a check box; ValueChanged is raised only on a user's change.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Pane;

public class b4xswitch {
	public CheckBox _box = new CheckBox();
	private boolean programmatic;

	/**
	 * Callback is ignored; the library view raises ValueChanged on it, this stub on ba.
	 */
	public String _initialize(BA ba, Object callback, String eventName) {
		_box.selectedProperty().addListener((o, old, now) -> {
			if (!programmatic)
				ba.raiseEvent(this, eventName + "_valuechanged", now);
		});
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper label, Map props) {
		((Pane) base).getChildren().add(_box);
		return "";
	}

	public String _setvalue(boolean value) {
		programmatic = true;
		_box.setSelected(value);
		programmatic = false;
		return "";
	}

	public boolean _getvalue() {
		return _box.isSelected();
	}
}
