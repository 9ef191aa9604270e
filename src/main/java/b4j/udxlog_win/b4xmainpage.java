/*
 * Builds and runs the main window page. On creation it loads the MainPage layout, puts a menu bar
 * on top whose entries raise events by sub name, fills the info-kind combo box and shows today's
 * date in the setup's display format. Changes to the summit fields, the locator field and the two
 * check boxes never update anything here directly: each one queues a setLocStatus call to
 * loc_service. The call field offers matches from starter's call list in a popup. The info buttons
 * go through service_zusatz_info, and their answer arrives later through main._get_z_info_fin.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextFieldWrapper;
import javafx.geometry.Side;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;

/**
 * The main page: own and other summit, locator, distance, date, and a menu with one entry per job.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	/**
	 * The small-layout setting as text, "0" unless Setup_SmallLayout is stored. It is read in
	 * _b4xpage_created, so main._setuppage and its key store must exist before this page is
	 * created.
	 */
	public String _setup_smalllayout = "0";
	public TextFieldWrapper _lbl_vomberg = new TextFieldWrapper();
	public TextFieldWrapper _lbl_zumberg = new TextFieldWrapper();
	public TextFieldWrapper _lbl_locator_in = new TextFieldWrapper();
	public TextFieldWrapper _txt_qrg = new TextFieldWrapper();
	public LabelWrapper _lbl_dist = new LabelWrapper();
	public LabelWrapper _lbl_datum = new LabelWrapper();
	public CheckboxWrapper _view_karte = new CheckboxWrapper();
	public CheckboxWrapper _view_profil = new CheckboxWrapper();
	public Menu _menu = new Menu("Menü");
	public TextFieldWrapper _txt_call = new TextFieldWrapper();
	public TextFieldWrapper _txt_zinfo = new TextFieldWrapper();
	public LabelWrapper _lbl_zinfo = new LabelWrapper();
	/**
	 * Starts as null, so the MainPage layout must supply it before _b4xpage_created sets its three
	 * items.
	 */
	public b4xcombobox _cmb_zinfo_was = null;
	/**
	 * One popup is reused for the call field, cleared and refilled on every text change.
	 */
	public ContextMenu _callvorschlag = new ContextMenu();

	public Object _initialize(BA _ba) throws Exception {
		// Each page gets its own FxBA bound to this instance, so that raiseEvent and
		// CallSubDelayed find its subs. loadHtSubs registers this class's methods by name.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
		ba.loadHtSubs(this.getClass());
		return this;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		_root = _root1;
		_root.LoadLayout("MainPage", ba);
		_setup_smalllayout = String.valueOf(main._setuppage._kvs._setupkey.GetDefault("Setup_SmallLayout", "0"));
		((VBox) ((javafx.scene.Parent) _root.getObject()).getChildrenUnmodifiable().get(0)).getChildren().add(0, new MenuBar(_menu));
		// Each sub name must match one of the _mnu_ methods below, because raiseEvent looks the
		// method up by that name when the entry is chosen.
		_addmenu("Setup", "mnu_setup");
		_addmenu("Vollbild", "mnu_fullscreen");
		_addmenu("Log", "mnu_log");
		_addmenu("Log check", "mnu_logcheck");
		_addmenu("Upload to eQSL", "mnu_eqsl");
		_addmenu("Export maps", "mnu_export");
		// These texts are passed unchanged to service_zusatz_info as the kind of information by
		// all three zinfo buttons.
		_cmb_zinfo_was._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[] { "QSL", "Locator", "Name" }));
		// Today is formatted as eight digits yyyyMMdd. _datumformatieren rearranges them using the
		// separator and positions that _datumformatservice set in starter.
		_lbl_datum.setText(servicemodul._datumformatieren(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())));
		// Restores the geometry stored under main_form, the same key that _b4xpage_closerequest
		// saves under.
		starter._setformfrommap(starter._windowposm, main._mainform, "main_form");
		main._mainform.setTitle("Logbuch");
		return "";
	}

	/** Adds a menu entry that calls the sub. */
	public String _addmenu(String text, String sub) {
		MenuItem item = new MenuItem(text);
		// The item itself is the event's sender. The named sub runs each time the entry is chosen.
		item.setOnAction(e -> ba.raiseEvent(item, sub));
		_menu.getItems().add(item);
		return "";
	}

	public String _mnu_setup() throws Exception {
		b4xpages._showpage("Setup Page");
		return "";
	}

	public String _mnu_fullscreen() throws Exception {
		starter._maximizeform(main._mainform);
		return "";
	}

	/** Shows the current log. */
	public String _mnu_log() throws Exception {
		b4xpages._showpage("Logview Page");
		// The page is shown first, then the table is rebuilt. _generate_tbl finishes later, once
		// the web view reports that the page has loaded.
		main._page_logview._generate_tbl();
		return "";
	}

	/** Starts the log check. */
	public String _mnu_logcheck() throws Exception {
		// Queued rather than called, so the log check starts only after this menu event has
		// returned.
		Common.CallSubDelayed(ba, logcheck.getObject(), "LogCheck_start");
		return "";
	}

	public String _mnu_eqsl() throws Exception {
		main._uploadtoeqsl();
		return "";
	}

	public String _mnu_export() throws Exception {
		b4xpages._showpage("Export Page");
		return "";
	}

	/** Offers the calls of the call list (starter._liste_calls) that contain the text typed. */
	public String _txt_call_textchanged(String _old, String _new) {
		// Example: typing " dl1 " gives "DL1". A list entry "DL1ABC" is offered, while an entry
		// equal to "DL1" is skipped. At most 15 entries are added, and an empty text adds none,
		// which hides the popup.
		String t = _new.trim().toUpperCase();
		_callvorschlag.getItems().clear();
		for (Object o : starter._liste_calls.getObject()) {
			String c = String.valueOf(o).trim();
			if (!t.isEmpty() && c.toUpperCase().contains(t) && !c.equalsIgnoreCase(t) && _callvorschlag.getItems().size() < 15) {
				MenuItem item = new MenuItem(c);
				item.setOnAction(e -> _txt_call.setText(c));
				_callvorschlag.getItems().add(item);
			}
		}
		// The popup is shown only when the field is in a scene and not already showing, so it
		// stays in place while the text changes.
		if (_callvorschlag.getItems().isEmpty())
			_callvorschlag.hide();
		else if (!_callvorschlag.isShowing() && _txt_call.getObject().getScene() != null)
			_callvorschlag.show(_txt_call.getObject(), Side.BOTTOM, 0, 0);
		return "";
	}

	/** Looks up the information of the kind chosen for the call; main's get_Z_Info_Fin shows it. */
	public String _btn_zinfo_get_click() throws Exception {
		// The call is passed exactly as typed. The result is not returned here but delivered to
		// main._get_z_info_fin.
		service_zusatz_info._get_z_info(_cmb_zinfo_was._getselecteditem(), _txt_call.getText());
		return "";
	}

	/** Saves the information text for the call and shows what is stored. */
	public String _btn_zinfo_save_click() throws Exception {
		service_zusatz_info._save_z_info(_cmb_zinfo_was._getselecteditem(), _txt_call.getText(), _txt_zinfo.getText().trim());
		// After saving, a new look-up starts so that the label shows what the store now holds.
		return _btn_zinfo_get_click();
	}

	/** Deletes the information of the call (the stores key on the call itself) and shows what is stored. */
	public String _btn_zinfo_del_click() throws Exception {
		service_zusatz_info._deletecall(_cmb_zinfo_was._getselecteditem(), servicemodul._getcall(_txt_call.getText()));
		return _btn_zinfo_get_click();
	}

	/** Each change of the own or the other summit or of the locator updates distance, map and profile. */
	public String _lbl_vomberg_textchanged(String _old, String _new) {
		// Queued with CallSubDelayed, so loc_service reads the fields after this event has
		// returned. The old and new texts are not used.
		Common.CallSubDelayed(ba, loc_service.getObject(), "setLocStatus");
		return "";
	}

	public String _lbl_zumberg_textchanged(String _old, String _new) {
		return _lbl_vomberg_textchanged(_old, _new);
	}

	public String _lbl_locator_in_textchanged(String _old, String _new) {
		return _lbl_vomberg_textchanged(_old, _new);
	}

	/** Checking the map shows the map page; both check boxes draw or clear at once. */
	public String _view_karte_checkedchange(boolean _checked) throws Exception {
		// Unchecking does not hide the map page; in both cases only the refresh is queued.
		if (_checked)
			b4xpages._showpage("OSM Karte");
		Common.CallSubDelayed(ba, loc_service.getObject(), "setLocStatus");
		return "";
	}

	public String _view_profil_checkedchange(boolean _checked) {
		Common.CallSubDelayed(ba, loc_service.getObject(), "setLocStatus");
		return "";
	}

	/** The main window's geometry is saved under main_form when it closes. */
	public Object _b4xpage_closerequest() throws Exception {
		// The geometry is written before null is returned.
		starter._formtomap_save(main._mainform, "main_form");
		return null;
	}
}
