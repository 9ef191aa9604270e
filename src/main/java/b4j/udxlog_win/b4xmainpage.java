package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextFieldWrapper;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;

/**
 * The main page: own and other summit, locator, distance, date, and a menu with one entry per job.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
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

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
		ba.loadHtSubs(this.getClass());
		return this;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		_root = _root1;
		_root.LoadLayout("MainPage", ba);
		_setup_smalllayout = String.valueOf(main._setuppage._kvs._setupkey.GetDefault("Setup_SmallLayout", "0"));
		((VBox) ((javafx.scene.Parent) _root.getObject()).getChildrenUnmodifiable().get(0)).getChildren().add(0, new MenuBar(_menu));
		_addmenu("Setup", "mnu_setup");
		_addmenu("Vollbild", "mnu_fullscreen");
		_addmenu("Log", "mnu_log");
		_addmenu("Log check", "mnu_logcheck");
		_addmenu("Upload to eQSL", "mnu_eqsl");
		_addmenu("Export maps", "mnu_export");
		_lbl_datum.setText(servicemodul._datumformatieren(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())));
		starter._setformfrommap(starter._windowposm, main._mainform, "main_form");
		main._mainform.setTitle("Logbuch");
		return "";
	}

	/** Adds a menu entry that calls the sub. */
	public String _addmenu(String text, String sub) {
		MenuItem item = new MenuItem(text);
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
		main._page_logview._generate_tbl();
		return "";
	}

	/** Starts the log check. */
	public String _mnu_logcheck() throws Exception {
		Common.CallSubDelayed(ba, logcheck.getObject(), "LogCheck_start");
		return "";
	}

	public String _mnu_eqsl() throws Exception {
		return "";
	}

	public String _mnu_export() throws Exception {
		return "";
	}

	/** The main window's geometry is saved under main_form when it closes. */
	public Object _b4xpage_closerequest() throws Exception {
		starter._formtomap_save(main._mainform, "main_form");
		return null;
	}
}
