// Stand-in for the preferences dialog library class: a dialog built from the JSON item list ({"Items":[{title,
// type, key[, options]}]}, types Boolean, Options, Decimal Number, Text) that does not block. OK writes the values
// back into the data map and completes with DialogResponse_Positive; cancel completes with DialogResponse_Cancel.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.layout.GridPane;
import org.json.JSONArray;
import org.json.JSONObject;

public class preferencesdialog {
	BA ba;
	B4XViewWrapper parent;
	String title = "";
	String json = "";

	/**
	 * Width and height are ignored here; the library sizes its dialog from them.
	 */
	public String _initialize(BA ba, B4XViewWrapper parent, String title, int width, int height) {
		this.ba = ba;
		this.parent = parent;
		this.title = title;
		return "";
	}

	public String _clear() {
		json = "";
		return "";
	}

	public String _loadfromjson(String json) {
		this.json = json;
		return "";
	}

	public String _settitle(String title) {
		this.title = title;
		return "";
	}

	public Common.ResumableSubWrapper _showdialog(Map data, Object ok, Object cancel) {
		BA.ResumableSub rs = new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
			}
		};
		GridPane grid = new GridPane();
		grid.setHgap(8);
		grid.setVgap(8);
		LinkedHashMap<String, Callable<Object>> values = new LinkedHashMap<String, Callable<Object>>();
		JSONArray items = new JSONObject(json).getJSONArray("Items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			String key = item.getString("key");
			Object v = data.Get(key);
			Node control;
			switch (item.optString("type")) {
			case "Boolean": {
				CheckBox c = new CheckBox();
				c.setSelected(Boolean.TRUE.equals(v));
				values.put(key, c::isSelected);
				control = c;
				break;
			}
			case "Options": {
				ComboBox<String> c = new ComboBox<String>();
				for (Object o : item.getJSONArray("options"))
					c.getItems().add(String.valueOf(o));
				c.setValue(v == null || String.valueOf(v).isEmpty() ? null : String.valueOf(v));
				values.put(key, () -> c.getValue() == null ? "" : c.getValue());
				control = c;
				break;
			}
			case "Decimal Number": {
				TextField c = new TextField(v == null ? "" : String.valueOf(v));
				values.put(key, () -> Double.parseDouble(c.getText().trim().replace(',', '.')));
				control = c;
				break;
			}
			// Every other item type, such as Date, Color or Separator, becomes a plain text field
			// in this stub, while the library gives each its own control.
			default: {
				TextField c = new TextField(v == null ? "" : String.valueOf(v));
				values.put(key, c::getText);
				control = c;
			}
			}
			grid.addRow(i, new Label(item.optString("title", key)), control);
		}
		Dialog<ButtonType> dlg = new Dialog<ButtonType>();
		dlg.setTitle(title);
		dlg.setHeaderText(title);
		if (parent != null && parent.getObject() != null && parent.getObject().getScene() != null)
			dlg.initOwner(parent.getObject().getScene().getWindow());
		ButtonType okButton = new ButtonType(String.valueOf(ok), ButtonBar.ButtonData.OK_DONE);
		dlg.getDialogPane().getButtonTypes().addAll(okButton, new ButtonType(String.valueOf(cancel), ButtonBar.ButtonData.CANCEL_CLOSE));
		dlg.getDialogPane().setContent(grid);
		// A number that cannot be read keeps the dialog open.
		dlg.getDialogPane().lookupButton(okButton).addEventFilter(ActionEvent.ACTION, e -> {
			try {
				for (Callable<Object> c : values.values())
					c.call();
			} catch (Exception ex) {
				e.consume();
			}
		});
		dlg.setOnHidden(e -> {
			boolean positive = dlg.getResult() == okButton;
			if (positive)
				for (java.util.Map.Entry<String, Callable<Object>> en : values.entrySet())
					try {
						data.Put(en.getKey(), en.getValue().call());
					} catch (Exception ex) {
						// checked when OK was pressed
					}
			Common.ReturnFromResumableSub(rs, positive ? B4XViewWrapper.XUI.DialogResponse_Positive : B4XViewWrapper.XUI.DialogResponse_Cancel);
		});
		dlg.show();
		Common.ResumableSubWrapper w = new Common.ResumableSubWrapper();
		w.setObject(rs);
		return w;
	}
}
