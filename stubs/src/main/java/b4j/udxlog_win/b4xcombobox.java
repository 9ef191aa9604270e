// Stand-in for the combo box custom view library class. SelectedIndexChanged is raised only on a user's change.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

public class b4xcombobox {
	public ComboBox<String> _cmbbox = new ComboBox<String>();
	private boolean programmatic;

	/**
	 * The callback argument is ignored: the event is raised on ba with this box as sender, while
	 * the library's view calls the sub on the callback it was given.
	 */
	public String _initialize(BA ba, Object callback, String eventName) {
		_cmbbox.getSelectionModel().selectedIndexProperty().addListener((o, old, now) -> {
			if (!programmatic)
				ba.raiseEvent(this, eventName + "_selectedindexchanged", now.intValue());
		});
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper label, Map props) {
		Pane pane = (Pane) base;
		_cmbbox.prefWidthProperty().bind(pane.widthProperty());
		pane.getChildren().add(_cmbbox);
		return "";
	}

	public String _setitems(List items) {
		programmatic = true;
		_cmbbox.getItems().clear();
		for (Object o : items.getObject())
			_cmbbox.getItems().add(String.valueOf(o));
		if (!_cmbbox.getItems().isEmpty())
			_cmbbox.getSelectionModel().select(0);
		programmatic = false;
		return "";
	}

	public String _setselectedindex(int index) {
		programmatic = true;
		try {
			if (index == -1)
				_cmbbox.getSelectionModel().clearSelection();
			else if (index < 0 || index >= _cmbbox.getItems().size())
				throw new IndexOutOfBoundsException("Index: " + index);
			else
				_cmbbox.getSelectionModel().select(index);
		} finally {
			programmatic = false;
		}
		return "";
	}

	public int _getselectedindex() {
		return _cmbbox.getSelectionModel().getSelectedIndex();
	}

	public String _getselecteditem() {
		int i = _getselectedindex();
		return i == -1 ? "" : _cmbbox.getItems().get(i);
	}

	public String _getitem(int index) {
		return _cmbbox.getItems().get(index);
	}

	public int _getsize() {
		return _cmbbox.getItems().size();
	}

	public int _indexof(String item) {
		return _cmbbox.getItems().indexOf(item);
	}
}
