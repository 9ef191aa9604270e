/*
 * Edits the program's settings on a page that exists before it is shown. _initialize opens a kvs
 * store and creates the extern radio button and the latitude and longitude fields at once, so
 * other code can read or set them early. B4XPage_Created then loads the Setup, SetupEqsl,
 * SetupZInfo and SetupRefs layouts and fills every view from the store's _setupkey map, always
 * with a default for a missing key. The save buttons write their values back as one map through
 * _savesetupmap under "Setup". The reference, GPX and info buttons only set static job fields or
 * call get_gma_refs and return; their results arrive later through the _fin callbacks, which fill
 * the status labels.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextFieldWrapper;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;

/**
 * The setup page ("Setup Page"): edits and saves the settings that the start and the jobs read.
 */
public class setuppage extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	public kvs _kvs = null;
	/**
	 * The log folder: Setup_LogPfad, or starter._pfad_service when nothing was saved; it follows
	 * the text field only when Save is clicked.
	 */
	public String _varlogpfad = "";
	public ButtonWrapper.RadioButtonWrapper _rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
	public ButtonWrapper.RadioButtonWrapper _rb_listen_intern = new ButtonWrapper.RadioButtonWrapper();
	public TextFieldWrapper _box_setup_lat = new TextFieldWrapper();
	public TextFieldWrapper _box_setup_lon = new TextFieldWrapper();
	public TextFieldWrapper _txt_logpfad = new TextFieldWrapper();
	public TextFieldWrapper _txt_logdatei = new TextFieldWrapper();
	public CheckboxWrapper _chk_smalllayout = new CheckboxWrapper();
	/**
	 * Null until B4XPage_Created has loaded the layouts; every use here comes after that.
	 */
	public b4xcombobox _cmb_callliste = null;
	public b4xcombobox _cmb_datumformat = null;
	public B4XViewWrapper _pnl_eqsl = new B4XViewWrapper();
	public B4XViewWrapper _pnl_refs = new B4XViewWrapper();
	public B4XViewWrapper _pnl_zinfo = new B4XViewWrapper();
	public TextFieldWrapper _txt_eqsl_user_1 = new TextFieldWrapper();
	public TextFieldWrapper _txt_eqsl_pw_1 = new TextFieldWrapper();
	public TextFieldWrapper _txt_eqsl_user_2 = new TextFieldWrapper();
	public TextFieldWrapper _txt_eqsl_pw_2 = new TextFieldWrapper();
	public ButtonWrapper _btn_eqsl_save = new ButtonWrapper();
	public b4xcombobox _cmb_zinfo_art = null;
	public TextFieldWrapper _txt_zinfo_datei = new TextFieldWrapper();
	public LabelWrapper _lbl_zinfo_status = new LabelWrapper();
	/**
	 * Null until the SetupRefs layout is loaded in B4XPage_Created; the refs handlers only run
	 * after that.
	 */
	public TextFieldWrapper _txt_refs_ziel = null;
	public TextFieldWrapper _txt_refs_dxcc = null;
	public TextFieldWrapper _txt_refs_gpxurl = null;
	public TextFieldWrapper _txt_refs_info = null;
	public ButtonWrapper _btn_refs_gipfel = null;
	public ButtonWrapper _btn_refs_cota = null;
	public ButtonWrapper _btn_refs_lh = null;
	public ButtonWrapper _btn_refs_mills = null;
	public ButtonWrapper _btn_refs_ar = null;
	public ButtonWrapper _btn_refs_gpxdatei = null;
	public ButtonWrapper _btn_refs_gpxurl = null;
	public ButtonWrapper _btn_refs_info = null;
	public ButtonWrapper _btn_refs_cleandb = null;
	public b4xcombobox _cmb_refs_tabelle = null;
	public b4xcombobox _cmb_refs_ar = null;
	public LabelWrapper _lbl_refs_status = null;

	/**
	 * loadHtSubs wires this class's subs as event handlers before any view is created; only then
	 * are the settings read.
	 */
	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
		ba.loadHtSubs(this.getClass());
		_kvs = new kvs();
		_kvs._initialize();
		_varlogpfad = String.valueOf(_kvs._setupkey.GetDefault("Setup_LogPfad", starter._pfad_service));
		// The views exist before the page is shown, because the start reads them.
		_rb_listen_extern.setObject(new RadioButton());
		// The radio button is selected only when the stored text is exactly "Extern"; with nothing
		// saved the default "Intern" leaves it unselected. The intern button is set from this one
		// after the layout loads.
		_rb_listen_extern.setSelected(_kvs._setupkey.GetDefault("Setup_Listen", "Intern").equals("Extern"));
		// String.valueOf turns whatever the store holds into text for the field.
		_box_setup_lat.setObject(new TextField(String.valueOf(_kvs._setupkey.GetDefault("Setup_Lat", ""))));
		_box_setup_lon.setObject(new TextField(String.valueOf(_kvs._setupkey.GetDefault("Setup_Lon", ""))));
		return this;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		// The early views' values are read before LoadLayout and put back after it, so anything
		// written into them before the page was shown survives the layout load.
		String lat = _box_setup_lat.getText(), lon = _box_setup_lon.getText();
		boolean extern = _rb_listen_extern.getSelected();
		_root = _root1;
		_root.LoadLayout("Setup", ba);
		_box_setup_lat.setText(lat);
		_box_setup_lon.setText(lon);
		_rb_listen_extern.setSelected(extern);
		// Set as the complement, so exactly one of the two buttons is selected.
		_rb_listen_intern.setSelected(!extern);
		_txt_logpfad.setText(_varlogpfad);
		_txt_logdatei.setText(servicemodul._gendateiname());
		_chk_smalllayout.setChecked(String.valueOf(_kvs._setupkey.GetDefault("Setup_SmallLayout", "0")).equals("1"));
		_cmb_callliste._setitems(Common.ArrayToList(new String[] { "Intern", "Extern", "Auto" }));
		// Math.max turns a negative index from _indexof into 0, so a negative result selects the
		// first item, "Intern".
		_cmb_callliste._setselectedindex(Math.max(0, _cmb_callliste._indexof(String.valueOf(_kvs._setupkey.GetDefault("Setup_Pos_CallListe", "Intern")))));
		_cmb_datumformat._setitems(Common.ArrayToList(new String[] { "dd.MM.yyyy", "yyyy-MM-dd", "MM/dd/yyyy" }));
		// Same rule: a negative index from _indexof selects "dd.MM.yyyy".
		_cmb_datumformat._setselectedindex(Math.max(0, _cmb_datumformat._indexof(String.valueOf(_kvs._setupkey.GetDefault("Setup_DatumFormat", "dd.MM.yyyy")))));
		_pnl_eqsl.LoadLayout("SetupEqsl", ba);
		_txt_eqsl_user_1.setText(String.valueOf(_kvs._setupkey.GetDefault("Setup_eQSL_User_1", "")));
		_txt_eqsl_pw_1.setText(String.valueOf(_kvs._setupkey.GetDefault("Setup_eQSL_PW_1", "")));
		_txt_eqsl_user_2.setText(String.valueOf(_kvs._setupkey.GetDefault("Setup_eQSL_User_2", "")));
		_txt_eqsl_pw_2.setText(String.valueOf(_kvs._setupkey.GetDefault("Setup_eQSL_PW_2", "")));
		_pnl_zinfo.LoadLayout("SetupZInfo", ba);
		_cmb_zinfo_art._setitems(Common.ArrayToList(new String[] { "QSL", "Locator", "Name" }));
		// The handler reads the combo's selected item, not its argument, so the 0 passed here does
		// not choose the kind.
		_cmb_zinfo_art_selectedindexchanged(0);
		_pnl_refs.LoadLayout("SetupRefs", ba);
		_cmb_refs_tabelle._setitems(Common.ArrayToList(new String[] { "tv_cota", "lh", "mills" }));
		_txt_refs_gpxurl.setText(String.valueOf(_kvs._setupkey.GetDefault("Setup_GPX_URL", "")));
		return "";
	}

	/** Saves the eQSL logins (home; portable, empty meaning the home login). */
	public String _btn_eqsl_save_click() throws Exception {
		// All four values go into one map and one save; an empty field is stored as empty text.
		_kvs._savesetupmap("Setup", Common.createMap(new Object[] { "Setup_eQSL_User_1", _txt_eqsl_user_1.getText(), "Setup_eQSL_PW_1", _txt_eqsl_pw_1.getText(),
				"Setup_eQSL_User_2", _txt_eqsl_user_2.getText(), "Setup_eQSL_PW_2", _txt_eqsl_pw_2.getText() }));
		// EqslUploadTest waits for a dialog holding exactly this text.
		B4XViewWrapper.XUI.MsgboxAsync(ba, "eQSL-Anmeldung gespeichert", "Setup");
		return "";
	}

	/** Saves the page's values through kvs and applies them. */
	public String _btn_save_click() throws Exception {
		// Every main-tab value is collected in one map so a single _savesetupmap call writes them
		// together.
		Map m = new Map();
		m.Initialize();
		m.Put("Setup_LogPfad", _txt_logpfad.getText());
		m.Put("Setup_LogDatei", _txt_logdatei.getText());
		// Stored as "Extern" or "Intern", the same texts _initialize compares against.
		m.Put("Setup_Listen", _rb_listen_extern.getSelected() ? "Extern" : "Intern");
		m.Put("Setup_Pos_CallListe", _cmb_callliste._getselecteditem());
		m.Put("Setup_DatumFormat", _cmb_datumformat._getselecteditem());
		m.Put("Setup_Lat", _box_setup_lat.getText());
		m.Put("Setup_Lon", _box_setup_lon.getText());
		m.Put("Setup_SmallLayout", _chk_smalllayout.getChecked());
		_kvs._savesetupmap("Setup", m);
		// _varlogpfad changes only here, after the map is saved.
		_varlogpfad = _txt_logpfad.getText();
		servicemodul._datumformatservice();
		B4XViewWrapper.XUI.MsgboxAsync(ba, "Einstellungen gespeichert", "Setup");
		return "";
	}

	/** The summits of an area (a reference prefix) from the reference service into BergePos.db. */
	public String _btn_refs_gipfel_click() throws Exception {
		// The job is described through gpx_service's static fields, so they must all be set before
		// _service_start.
		gpx_service._dowhat = "Download";
		gpx_service._gpx_target_neu = _txt_refs_ziel.getText().trim();
		gpx_service._service_start();
		return "";
	}

	public String _btn_refs_cota_click() throws Exception {
		// The COTA, lighthouse and mill updates all take the trimmed text of the DXCC field.
		get_gma_refs._cota_update(_txt_refs_dxcc.getText().trim());
		return "";
	}

	public String _btn_refs_lh_click() throws Exception {
		get_gma_refs._lh_update(_txt_refs_dxcc.getText().trim());
		return "";
	}

	public String _btn_refs_mills_click() throws Exception {
		get_gma_refs._mills_update(_txt_refs_dxcc.getText().trim());
		return "";
	}

	public String _btn_refs_ar_click() throws Exception {
		// The list arrives later in _getdatendb_ar_list_fin, which fills _cmb_refs_ar.
		get_gma_refs._cota_lh_get_ar(_cmb_refs_tabelle._getselecteditem());
		return "";
	}

	/** A picked AR entry is what the COTA, lighthouse and mill updates then load. */
	public String _cmb_refs_ar_selectedindexchanged(int index) {
		_txt_refs_dxcc.setText(_cmb_refs_ar._getselecteditem());
		return "";
	}

	public String _btn_refs_gpxdatei_click() throws Exception {
		List files = servicemodul._browse_file_multi(starter._pfad_service, "gpx", b4xpages._getnativeparent(this));
		// Nothing picked, or an uninitialized list, ends here without starting a job.
		if (!files.IsInitialized() || files.getSize() == 0)
			return "";
		// Only the first chosen file is parsed; gpx_service gets it split into folder and file
		// name.
		java.io.File f = new java.io.File(String.valueOf(files.Get(0)));
		gpx_service._dowhat = "Parse";
		gpx_service._parsfile_pfad = f.getParent();
		gpx_service._parsfile_datei = f.getName();
		gpx_service._service_start();
		return "";
	}

	/** Keeps the URL as setting Setup_GPX_URL and imports the GPX file found there. */
	public String _btn_refs_gpxurl_click() throws Exception {
		Map m = new Map();
		m.Initialize();
		// The URL is saved before the download starts, so it is kept whatever the download brings.
		m.Put("Setup_GPX_URL", _txt_refs_gpxurl.getText().trim());
		_kvs._savesetupmap("Setup", m);
		gpx_service._gpx_target = _txt_refs_gpxurl.getText().trim();
		gpx_service._startdownload();
		return "";
	}

	public String _btn_refs_cleandb_click() throws Exception {
		get_gma_refs._cleandb();
		// The label is set as soon as _cleandb returns.
		_lbl_refs_status.setText("CleanDB ausgeführt: mehrfach vorkommende Referenzen stehen im Log.");
		return "";
	}

	/** Shows the BergePos.db row of the reference (downloaded first when it is missing). */
	public String _btn_refs_info_click() throws Exception {
		// resume runs once _refinfo_abfragen signals "complete"; result[0] is the row as a Map.
		BA.ResumableSub rs = new BA.ResumableSub() {
			@Override
			public void resume(BA ba1, Object[] result) {
				Map row = (Map) result[0];
				StringBuilder sb = new StringBuilder();
				// The null and IsInitialized checks stop the loop at once for a missing row,
				// leaving the builder empty, which selects the "Referenz nicht gefunden" text.
				for (int i = 0; row != null && row.IsInitialized() && i < row.getSize(); i++)
					sb.append(row.GetKeyAt(i)).append(": ").append(row.GetValueAt(i)).append("\n");
				_lbl_refs_status.setText(sb.length() == 0 ? "Referenz nicht gefunden" : sb.toString());
			}
		};
		// WaitFor returns at once; the label is only filled later in resume.
		Common.WaitFor("complete", ba, rs, get_gma_refs._refinfo_abfragen(_txt_refs_info.getText()));
		return "";
	}

	/** The result of a reference or GPX job. */
	public String _gpx_service_fin(Boolean success, String message) throws Exception {
		// The progress dialog is closed first, in both outcomes.
		servicemodul._progdiagalt_off();
		if (!success) {
			// An empty message is replaced by "keine Daten erhalten".
			_lbl_refs_status.setText("Fehlgeschlagen: " + (message.isEmpty() ? "keine Daten erhalten" : message));
			return "";
		}
		SQL sql = new SQL();
		// Opened without creating the file; the count below reads table Berge.
		sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
		_lbl_refs_status.setText("Fertig: " + sql.ExecQuerySingleResult("SELECT COUNT(*) FROM Berge") + " Einträge in der Referenz-Datenbank");
		// Closed right after its single query.
		sql.Close();
		return "";
	}

	/** The AR list of a reference table: the user picks an entry from it. */
	public String _getdatendb_ar_list_fin(Boolean success, List entries) {
		servicemodul._progdiagalt_off();
		_cmb_refs_ar._setitems(entries);
		// Index -1 leaves no entry picked, so the DXCC field keeps its text until the user picks
		// one.
		_cmb_refs_ar._setselectedindex(-1);
		_lbl_refs_status.setText(success ? "AR-Liste: " + entries.getSize() + " Einträge" : "AR-Liste: Fehler beim Laden");
		return "";
	}

	/** How many entries an import of per-call information took and how many failed. */
	public String _z_info_service_import_fin(int good, int bad) {
		_lbl_zinfo_status.setText("Import: " + good + " übernommen, " + bad + " fehlerhaft");
		return "";
	}

	/** The file of the kind chosen in the data folder. */
	public String _cmb_zinfo_art_selectedindexchanged(int index) {
		// For kind "Locator" this gives starter._pfad_service, then main._systrenner, then
		// "ZInfo_Locator.txt".
		_txt_zinfo_datei.setText(starter._pfad_service + main._systrenner + "ZInfo_" + _cmb_zinfo_art._getselecteditem() + ".txt");
		return "";
	}

	/** Imports the file into the store of the kind chosen; the counts come with Z_Info_Service_Import_Fin. */
	public String _btn_zinfo_import_click() {
		// The field is split into folder and file name for the import; a bare file name has a null
		// parent (java.io.File).
		java.io.File f = new java.io.File(_txt_zinfo_datei.getText());
		// This status stays until _z_info_service_import_fin replaces it with the counts, or an
		// exception replaces it with its message.
		_lbl_zinfo_status.setText("Import läuft ...");
		try {
			service_zusatz_info._import(_cmb_zinfo_art._getselecteditem(), f.getParent(), f.getName());
		} catch (Exception e) {
			_lbl_zinfo_status.setText("Import fehlgeschlagen: " + e.getMessage());
		}
		return "";
	}

	public String _btn_zinfo_export_click() throws Exception {
		java.io.File f = new java.io.File(_txt_zinfo_datei.getText());
		// The export returns its outcome directly, which picks the status text.
		boolean ok = service_zusatz_info._export(_cmb_zinfo_art._getselecteditem(), f.getParent(), f.getName());
		_lbl_zinfo_status.setText(ok ? "Export nach " + f + " erfolgreich" : "Export fehlgeschlagen");
		return "";
	}

	public String _btn_zinfo_deletedb_click() throws Exception {
		// The store of the selected kind is deleted without any confirmation on this page.
		service_zusatz_info._deletedb(_cmb_zinfo_art._getselecteditem());
		_lbl_zinfo_status.setText("Speicher " + _cmb_zinfo_art._getselecteditem() + " gelöscht");
		return "";
	}

	public String _b4xpage_disappear() throws Exception {
		// Each time the page disappears, its native window and page id go to
		// starter._formtomap_save.
		starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
		return "";
	}
}
