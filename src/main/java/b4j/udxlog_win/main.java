/*
 * Starts the JavaFX program and wires the modules together. _appstart sets up the module globals,
 * points all data paths at one folder, loads the localizer and saved window positions, then
 * creates the pages, registers them under their ids and shows MainPage. Other modules reach each
 * page through the static fields, so those fields are null until _appstart has run. The class also
 * holds the callbacks that services call when they finish, and it builds the ADIF lists for the
 * eQSL upload.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import javafx.application.Application;
import javafx.stage.Stage;

/**
 * The program's start: data folders, module globals, settings, window positions, pages and lists.
 */
public class main {
	/**
	 * A BA without an instance, because main is a static module; loadHtSubs registers its methods
	 * for events and delayed calls.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);

	static {
		ba.loadHtSubs(main.class);
	}

	public static Class<?> getObject() {
		return main.class;
	}

	public static Form _mainform = null;
	public static localizator _loc = null;
	public static String _systrenner = java.io.File.separator;
	public static String _ftilteserver = "https://tile.openstreetmap.org/";
	public static setuppage _setuppage = null;
	public static b4xmainpage _page_main = null;
	public static logview _page_logview = null;
	public static exportpage _page_export = null;
	public static streckenprofil _page_streckenprofil = null;
	public static osm_karte _page_osm_karte = null;
	public static tablogfilter _page_logfilter = null;

	/** JavaFX starts the program through this class. */
	public static class fx extends Application {
		@Override
		public void start(Stage primaryStage) throws Exception {
			// primaryStage is not used; the main window is a new Form.
			_appstart();
		}
	}

	public static void main(String[] args) {
		Application.launch(fx.class, args);
	}

	/** The data folder: the system property logbook.data, else .logbook in the user's home. */
	public static String _datafolder() {
		// Example: with no property set and home /home/u, the folder is /home/u/.logbook. mkdirs
		// creates it and any missing parents.
		String dir = System.getProperty("logbook.data", new java.io.File(System.getProperty("user.home"), ".logbook").getPath());
		new java.io.File(dir).mkdirs();
		return dir;
	}

	public static String _appstart() throws Exception {
		_mainform = new Form();
		_mainform.Initialize(900, 600);
		// The globals are set up first, because the lines below write into starter's fields.
		// gpx_service is created only after its globals.
		starter._process_globals();
		dbutils._process_globals();
		service_zusatz_info._process_globals();
		logcheck._process_globals();
		eqsl_upload._process_globals();
		get_gma_refs._process_globals();
		gpx_service._process_globals();
		karte._process_globals();
		loc_service._process_globals();
		gpx_service._service_create();
		String dir = _datafolder();
		// Every path, including the one holding the settings files read by kvs, points at the same
		// folder.
		starter._pfad_service = dir;
		starter._pfad_karten = dir;
		starter._pfad_syslog = dir;
		starter._liste_gma_pos = dir;
		starter._liste_gma_ar_trenner = " - ";
		_loc = new localizator();
		_loc._initialize(ba, File.getDirAssets(), "strings.txt");
		// Positions from an earlier run, or an empty map that the pages' restore calls then read.
		if (File.Exists(dir, "WindowPos.udx"))
			starter._windowposm = File.ReadMap(dir, "WindowPos.udx");
		else
			starter._windowposm.Initialize();
		// The setup page comes first, because the other pages read settings through
		// _setuppage._kvs.
		_setuppage = new setuppage();
		_setuppage._initialize(ba);
		_page_main = new b4xmainpage();
		_page_main._initialize(ba);
		_page_logview = new logview();
		_page_logview._initialize(ba);
		_page_export = new exportpage();
		_page_export._initialize(ba);
		_page_streckenprofil = new streckenprofil();
		_page_streckenprofil._initialize(ba);
		_page_osm_karte = new osm_karte();
		_page_osm_karte._initialize(ba);
		_page_logfilter = new tablogfilter();
		_page_logfilter._initialize(ba);
		// These ids are the names that _showpage uses elsewhere, e.g. "Logview Page".
		b4xpages._addpage("MainPage", _page_main);
		b4xpages._addpage("Setup Page", _setuppage);
		b4xpages._addpage("Logview Page", _page_logview);
		b4xpages._addpage("Export Page", _page_export);
		b4xpages._addpage("StreckenProfil", _page_streckenprofil);
		b4xpages._addpage("OSM Karte", _page_osm_karte);
		b4xpages._addpage("LogFilter", _page_logfilter);
		starter._start_genlisten();
		starter._modemaps_init();
		b4xpages._showpage("MainPage");
		return "";
	}

	/** Changes the text of the open progress dialog. */
	public static String _progdiagalt_change(String text) {
		servicemodul._progdiagalt_change(text, null);
		return "";
	}

	/** The answer of the per-call information look-up ("-" means none). */
	public static String _get_z_info_fin(String value) {
		// The value is shown as it arrives, "-" included.
		_page_main._lbl_zinfo.setText(value);
		return "";
	}

	/** Uploads the QSOs of the current log to eQSL: home list (no own summit) and portable list, as ADIF records. */
	public static String _uploadtoeqsl() throws Exception {
		Map setup = _setuppage._kvs._setupkey;
		// With no log file, a message appears and nothing is uploaded; the eQSL fields are left
		// unchanged.
		if (!File.Exists(_setuppage._varlogpfad, servicemodul._gendateiname())) {
			B4XViewWrapper.XUI.MsgboxAsync(ba, "Log-Datei nicht gefunden: " + servicemodul._gendateiname(), "eQSL Upload");
			return "";
		}
		// Settings that are not stored become empty strings.
		eqsl_upload._eqsl_user_1 = String.valueOf(setup.GetDefault("Setup_eQSL_User_1", ""));
		eqsl_upload._eqsl_pw_1 = String.valueOf(setup.GetDefault("Setup_eQSL_PW_1", ""));
		eqsl_upload._eqsl_user_2 = String.valueOf(setup.GetDefault("Setup_eQSL_User_2", ""));
		eqsl_upload._eqsl_pw_2 = String.valueOf(setup.GetDefault("Setup_eQSL_PW_2", ""));
		eqsl_upload._adif_header.Initialize();
		eqsl_upload._adif_header.Add("Logbuch ADIF export");
		// For example, _adiffield("ADIF_VER", "3.1.0") gives "<ADIF_VER:5>3.1.0 ".
		eqsl_upload._adif_header.Add(_adiffield("ADIF_VER", "3.1.0") + _adiffield("PROGRAMID", "Logbuch"));
		eqsl_upload._adif_header.Add("<EOH>");
		eqsl_upload._liste_home.Initialize();
		eqsl_upload._liste_port.Initialize();
		SQL sql = new SQL();
		// false opens the log without creating it.
		sql.InitializeSQLite(_setuppage._varlogpfad, servicemodul._gendateiname(), false);
		SQL.ResultSetWrapper rs = sql.ExecQuery("SELECT Call, Datum, Zeit, Band, Mode, Send, Recive, vomBerg FROM log");
		String[] tags = { "CALL", "QSO_DATE", "TIME_ON", "BAND", "MODE", "RST_SENT", "RST_RCVD" };
		// A row with an empty vomBerg goes to the home list and any other row to the portable
		// list. Each record ends with <EOR>.
		while (rs.NextRow()) {
			StringBuilder rec = new StringBuilder();
			// Columns are read by index, so the first seven SELECT columns must stay in the order
			// of tags.
			for (int i = 0; i < tags.length; i++) {
				String v = java.util.Objects.toString(rs.GetString2(i), "").trim();
				// TIME_ON loses its colons, e.g. "12:34" becomes "1234".
				rec.append(_adiffield(tags[i], i == 2 ? v.replace(":", "") : v));
			}
			(java.util.Objects.toString(rs.GetString2(7), "").trim().isEmpty() ? eqsl_upload._liste_home : eqsl_upload._liste_port).Add(rec + "<EOR>");
		}
		rs.Close();
		sql.Close();
		// The progress dialog opens before the service starts; _progdiagalt_off closes it.
		servicemodul._progdiagalt(_loc._localize("txt_UpFile_eQSL"), _page_main._root);
		eqsl_upload._eqsl_service_start();
		return "";
	}

	/** An ADIF field: <NAME:length>value. */
	public static String _adiffield(String name, String value) {
		// The length is the value's character count, e.g. ("BAND", "2m") gives "<BAND:2>2m ". The
		// trailing space separates fields.
		return "<" + name + ":" + value.length() + ">" + value + " ";
	}

	/** The summary of the eQSL upload (with <BR> line breaks). */
	public static String _uploadtoeqsl_fin(String summary) {
		// <BR> markers are removed, not turned into line breaks.
		B4XViewWrapper.XUI.MsgboxAsync(ba, summary.replace("<BR>", "").trim(), "eQSL Upload");
		return "";
	}

	/** The result of a failed GPX download: the setup page, where it was started, shows it. */
	public static String _gpx_service_fin(Boolean success, String message) throws Exception {
		return _setuppage._gpx_service_fin(success, message);
	}
}
