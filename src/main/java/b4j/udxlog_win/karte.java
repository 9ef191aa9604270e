/*
 * Builds two HTML summit maps from amateur-radio log databases: one for summits activated (the
 * vomBerg column) and one for summits worked (the zumBerg column). _service_start drives the work
 * as a resumable state machine. It uses _getdaten to read references and locators from every
 * SQLite log listed in _listedatein and loads them into a temporary KartenDB.db with one table per
 * direction. It then fills missing coordinates from an attached summit database db2, hands names
 * still lacking coordinates to get_gma_refs, and writes per-band JavaScript data into the Leaflet
 * templates from starter as .htm files in _ordner. The module shares state through static fields:
 * the single SQL object _sql_k, the cursor _cur and the writer are reused by every step, while
 * _filter, _ordner, _nameadd and _listedatein are read but never set by a run. Results go into
 * _sumexport and _expfiles, and ExportKarte_Fin on the "Export Page" receives the success flag.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

public class karte {
	public static karte mostCurrent = new karte();
	/**
	 * Event context for this module; the resumable sub and its WaitFor and Sleep calls run against
	 * it.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
	public static Common __c;
	public static JFX _fx;
	public static String _target;
	public static String _ordner;
	/**
	 * Number of distinct non-empty names in zumBergTable; zero means no worked map is written.
	 */
	public static int _berge_wrk;
	/**
	 * Number of distinct non-empty names in vomBergTable; zero skips the activated map, and
	 * exactly one changes how the worked map is centred.
	 */
	public static int _berge_akt;
	/**
	 * Page buffers for the worked and activated maps; both are re-initialized before each run
	 * writes into them.
	 */
	public static StringBuilderWrapper _txt_out_wrk;
	public static StringBuilderWrapper _txt_out_akt;
	/**
	 * Each value is a String[] with [0] the folder and [1] the file name of a log SQLite database;
	 * entries are read by index, and keys are not used.
	 */
	public static Map _listedatein;
	public static File.TextWriterWrapper _writer;
	/**
	 * One SQL object serves every database in turn: each log database is opened and closed, and
	 * afterwards it holds the temporary map database until state 72 closes it.
	 */
	public static SQL _sql_k;
	public static List _l_vomberg;
	public static List _l_zumberg;
	public static List _l_loc_vomberg;
	public static List _l_loc_zumberg;
	/**
	 * Shared cursor, reassigned by every query in this module.
	 */
	public static SQL.ResultSetWrapper _cur;
	/**
	 * Extra SQL condition added as " AND <filter>" to _getdaten's WHERE clause; an empty string
	 * adds nothing.
	 */
	public static String _filter;
	/**
	 * Suffix in the output names, e.g. "x" gives Summits_Activated_x.htm and Summits_Worked_x.htm.
	 */
	public static String _nameadd;
	public static boolean _chklatlon;
	/**
	 * Receives "Akt" and "Wrk" counts at the end of each run.
	 */
	public static Map _sumexport;
	/**
	 * Names of the .htm files written by the current run.
	 */
	public static List _expfiles;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static starter _starter;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_modul _gpx_modul;
	public static gpx_service _gpx_service;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		ba.loadHtSubs(karte.class);
		// SHELL and CREATE are raised only when the BA's class name ends in ShellBA.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
		}
		// Every field starts as null, empty or zero here; _process_globals later gives the
		// collections, SQL and writer real objects.
		__c = null;
		_fx = null;
		_target = "";
		_ordner = "";
		_berge_wrk = 0;
		_berge_akt = 0;
		_txt_out_wrk = null;
		_txt_out_akt = null;
		_listedatein = null;
		_writer = null;
		_sql_k = null;
		_l_vomberg = null;
		_l_zumberg = null;
		_l_loc_vomberg = null;
		_l_loc_zumberg = null;
		_cur = null;
		_filter = "";
		_nameadd = "";
		_chklatlon = false;
		_sumexport = null;
		_expfiles = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_starter = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
		_gpx_modul = null;
		_gpx_service = null;
		_loc_service = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

	public static Class<?> getObject() {
		return karte.class;
	}

	// Text for a double-quoted JavaScript string literal inside an HTML script block
	private static String _jsstr(Object _value) {
		// The value is turned into text first, so numbers and null go through the same escaping as
		// strings.
		String _s = Common.SmartStringFormatter("", _value);
		StringBuilder _sb = new StringBuilder(_s.length());
		for (char _c : _s.toCharArray()) {
			switch (_c) {
				case '\\': _sb.append("\\\\"); break;
				case '"': _sb.append("\\\""); break;
				// The single quote is escaped as well, so the result also fits a single-quoted
				// literal; e.g. a'b becomes a\'b.
				case '\'': _sb.append("\\'"); break;
				case '\n': _sb.append("\\n"); break;
				case '\r': _sb.append("\\r"); break;
				case '<': case '>': case '&': case 0x2028: case 0x2029:
					_sb.append(String.format("\\u%04x", (int) _c));
					break;
				default:
					if (_c < 0x20) {
						_sb.append(String.format("\\u%04x", (int) _c));
					} else {
						_sb.append(_c);
					}
					break;
			}
		}
		return _sb.toString();
	}

	// Numeric JavaScript value; anything else is written as a string literal
	private static String _jsnum(String _value) {
		if (_value == null) {
			// A null column value becomes the JavaScript literal null, e.g. when no summit
			// coordinate was found.
			return "null";
		}
		try {
			// The parse is only a check: text Java reads as a double, e.g. "47.25", is returned
			// unchanged and unquoted, while "abc" fails and comes back as "\"abc\"".
			Double.parseDouble(_value.trim());
			return _value;
		} catch (NumberFormatException e) {
			return "\"" + _jsstr(_value) + "\"";
		}
	}

	// Reads references ("Liste") and locators ("Locator") from all log databases in ListeDatein
	public static Map _getdaten(String _herkunft) throws Exception {
		Common.LogImpl("593585409", "GetDaten", 0);
		StringBuilderWrapper _querystring = new StringBuilderWrapper();
		List _l_out_unsort = new List();
		List _l_out = new List();
		Map _m_out = new Map();
		_querystring.Initialize();
		_l_out_unsort.Initialize();
		_l_out.Initialize();
		_m_out.Initialize();
		// The column named by _herkunft is inserted as SQL text, so it must be a column of log.
		// Rows qualify by a non-empty value there or by a comment holding a 6-character GRIDSQUARE
		// tag (matched case-insensitively through UPPER).
		_querystring.Append("SELECT " + Common.SmartStringFormatter("", _herkunft) + ", Kommentar, Band FROM log WHERE ("
				+ Common.SmartStringFormatter("", _herkunft)
				+ "<>'' OR (Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
		if (!_filter.equals("")) {
			_querystring.Append(" AND " + Common.SmartStringFormatter("", _filter) + " ");
		}
		// Grouping by the selected triple removes duplicate rows within one database; duplicates
		// across databases are kept.
		_querystring.Append(" GROUP BY " + Common.SmartStringFormatter("", _herkunft) + ", Kommentar, Band");
		Common.LogImpl("593585426", "Query: " + _querystring.ToString(), 0);
		int _last = _listedatein.getSize() - 1;
		for (int _index = 0; _index <= _last; _index++) {
			// Each row built below is [0] reference or locator, [1] Kommentar, [2] Band.
			String[] _dbfile = (String[]) _listedatein.GetValueAt(_index);
			Common.LogImpl("593585430",
					"Get Daten From: " + Common.SmartStringFormatter("", _dbfile[0]) + ", "
					+ Common.SmartStringFormatter("", _dbfile[1]) + "", 0);
			// Opened without the create flag, so each listed database is expected to exist.
			_sql_k.InitializeSQLite(_dbfile[0], _dbfile[1], false);
			_cur = _sql_k.ExecQuery(_querystring.ToString());
			while (_cur.NextRow()) {
				String[] _row = new String[3];
				Arrays.fill(_row, "");
				String _tmp = _cur.GetString2(0);
				_row[1] = _cur.GetString2(1);
				_row[2] = _cur.GetString2(2);
				// When a reference can be extracted, the row goes to "Liste" with the reference
				// upper-cased, and the locator fallback is skipped.
				String _ref = servicemodul._ext_ref_f_karte(_tmp);
				if (!_ref.equals("")) {
					_row[0] = _ref.toUpperCase();
					Common.LogImpl("593585443", "Add Ref: " + _row[0] + "," + BA.ObjectToString(_row), 0);
					_l_out_unsort.Add(_row);
					continue;
				}
				Common.LogImpl("593585446",
						"Bei " + Common.SmartStringFormatter("", _tmp) + " keine Referenz extrahieren k\u00f6nnen", 0);
				String _loc = "";
				// For vomBerg the locator comes from the comment (the own locator); for zumBerg it
				// comes from the zumBerg value itself. Any other _herkunft yields no locator, so
				// the row is dropped.
				if (_herkunft.equals("vomBerg")) {
					_loc = servicemodul._getmylocator(_row[1]);
					Common.LogImpl("593585450",
							"Add Locator, von, " + Common.SmartStringFormatter("", _row[1]) + ", "
							+ Common.SmartStringFormatter("", _loc) + "", 0);
				} else if (_herkunft.equals("zumBerg")) {
					_loc = servicemodul._getlocator(_tmp);
					Common.LogImpl("593585453",
							"Add Locator, zum, " + Common.SmartStringFormatter("", _row[1]) + ", "
							+ Common.SmartStringFormatter("", _loc) + "", 0);
				}
				// Rows with neither a reference nor a locator are discarded.
				if (!_loc.equals("")) {
					_row[0] = _loc;
					_l_out.Add(_row);
				}
			}
			// Cursor and database are closed before the next file is opened on the same _sql_k.
			_cur.Close();
			_sql_k.Close();
		}
		// "Liste" holds reference rows in query order and "Locator" holds locator rows; both are
		// stored as plain java.util.List values.
		_m_out.Put("Liste", _l_out_unsort.getObject());
		_m_out.Put("Locator", _l_out.getObject());
		Common.LogImpl("593585469",
				"Size: " + Common.SmartStringFormatter("", _l_out_unsort.getSize()) + ", "
				+ Common.SmartStringFormatter("", _l_out.getSize()) + ", "
				+ Common.SmartStringFormatter("", _m_out.getSize()) + "", 0);
		return _m_out;
	}

	/**
	 * For each log database, collects the distinct comments containing <mylat: and splits them
	 * with servicemodul._trennadif. For every comment with both mylat and mylon it adds [label,
	 * lat, lon], e.g. mylat 47.1 and mylon 11.2 give {"47.1, 11.2", "47.1", "11.2"}.
	 */
	public static List _getposfromfile() throws Exception {
		Common.LogImpl("593650945", "GetPosFromFile", 0);
		List _l_out = new List();
		Map _adif = new Map();
		_l_out.Initialize();
		int _last = _listedatein.getSize() - 1;
		for (int _index = 0; _index <= _last; _index++) {
			String[] _dbfile = (String[]) _listedatein.GetValueAt(_index);
			_sql_k.InitializeSQLite(_dbfile[0], _dbfile[1], false);
			_cur = _sql_k.ExecQuery("SELECT Kommentar FROM log WHERE LOWER(Kommentar) LIKE '%<mylat:%' GROUP BY Kommentar");
			while (_cur.NextRow()) {
				_adif.Initialize();
				_adif = servicemodul._trennadif(_cur.GetString2(0));
				if (_adif.ContainsKey("mylat") && _adif.ContainsKey("mylon")) {
					_l_out.Add(new String[]{"" + Common.SmartStringFormatter("", _adif.Get("mylat")) + ", "
							+ Common.SmartStringFormatter("", _adif.Get("mylon")) + "",
							BA.ObjectToString(_adif.Get("mylat")), BA.ObjectToString(_adif.Get("mylon"))});
				}
			}
			_cur.Close();
			_sql_k.Close();
		}
		return _l_out;
	}

	/**
	 * Replaces all shared state with fresh objects and empty values, so a _listedatein, _filter,
	 * _ordner or _nameadd set before this call is lost.
	 */
	public static String _process_globals() throws Exception {
		_fx = new JFX();
		_target = "";
		_ordner = "";
		_berge_wrk = 0;
		_berge_akt = 0;
		_txt_out_wrk = new StringBuilderWrapper();
		_txt_out_akt = new StringBuilderWrapper();
		_listedatein = new Map();
		_writer = new File.TextWriterWrapper();
		_sql_k = new SQL();
		_l_vomberg = new List();
		_l_zumberg = new List();
		_l_loc_vomberg = new List();
		_l_loc_zumberg = new List();
		_cur = new SQL.ResultSetWrapper();
		_filter = "";
		_nameadd = "";
		_chklatlon = false;
		_sumexport = new Map();
		_expfiles = new List();
		return "";
	}

	public static void _service_start() throws Exception {
		// The parent is null; the sub reaches module fields as parent.field, which Java resolves
		// as static access without using the instance.
		ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
		// Runs synchronously until the first WaitFor or Sleep; the rest continues when the awaited
		// event or timer resumes the sub.
		rsub.resume(ba, null);
	}

	/**
	 * Each case does one step and sets the next state; returning pauses the sub. The fields keep
	 * local values across pauses, and each stepN/limitN pair holds the bounds of one For loop.
	 */
	public static class ResumableSub_Service_Start extends BA.ResumableSub {
		public ResumableSub_Service_Start(karte parent) {
			this.parent = parent;
		}

		karte parent;
		Map _datemap = null;
		Map _m_vomberg = null;
		Map _m_zumberg = null;
		String[] _row = null;
		int _i = 0;
		Map _latlon = null;
		Object _senderfilter = null;
		boolean _success = false;
		String _sql_k_query = "";
		List _missinglist = null;
		List _baenderliste = null;
		int _index = 0;
		String _band = "";
		String _avglatvom = "";
		String _avglonvom = "";
		String _strtowrite = "";
		String _avglatzum = "";
		String _avglonzum = "";
		int step28;
		int limit28;
		int step34;
		int limit34;
		int step41;
		int limit41;
		int step47;
		int limit47;
		int step109;
		int limit109;
		int step139;
		int limit139;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// The outer loop re-enters the switch after an exception has been routed to
			// catchState.
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								this.state = 1;
								Common.LogImpl("593519873", "========================================", 0);
								Common.LogImpl("593519874", "Start Service Karte", 0);
								// Output lists are cleared first, so _expfiles and _sumexport
								// describe only this run.
								_datemap = new Map();
								_datemap.Initialize();
								_datemap = servicemodul._datum_ymd(", ");
								parent._sumexport.Initialize();
								parent._expfiles.Initialize();
								_m_vomberg = new Map();
								_m_zumberg = new Map();
								_m_vomberg.Initialize();
								_m_zumberg.Initialize();
								// Both reads use _sql_k and close it again, which happens before
								// the same object opens the temporary map database.
								_m_vomberg = karte._getdaten("vomBerg");
								_m_zumberg = karte._getdaten("zumBerg");
								parent._l_vomberg.Initialize();
								parent._l_loc_vomberg.Initialize();
								parent._l_vomberg = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
										(java.util.List) _m_vomberg.Get("Liste"));
								parent._l_loc_vomberg = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
										(java.util.List) _m_vomberg.Get("Locator"));
								parent._l_zumberg.Initialize();
								parent._l_loc_zumberg.Initialize();
								parent._l_zumberg = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
										(java.util.List) _m_zumberg.Get("Liste"));
								parent._l_loc_zumberg = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
										(java.util.List) _m_zumberg.Get("Locator"));
								Common.LogImpl("593519903", "Ordner Temp: " + Common.SmartStringFormatter("", File.getDirTemp()) + "", 0);
								// Temporary map database, one table per direction
								File.Delete(File.getDirTemp(), "KartenDB.db");
								// The create flag is true, and the file was deleted just before,
								// so both tables start empty on every run.
								parent._sql_k.InitializeSQLite(File.getDirTemp(), "KartenDB.db", true);
								parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
								parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT, lat TEXT, lon TEXT, Band TEXT)");
								_row = new String[0];
								Arrays.fill(_row, "");
								Common.LogImpl("593519911", "vomBerg, Referenzen", 0);
								break;

							// Reference rows are queued with empty lat and lon, which is what the
							// later UPDATE ... WHERE lat = '' selects.
							case 1:
								this.state = 4;
								step28 = 1;
								limit28 = parent._l_vomberg.getSize() - 1;
								_i = 0;
								this.state = 73;
								break;

							case 3:
								this.state = 74;
								_row = (String[]) parent._l_vomberg.Get(_i);
								Common.LogImpl("593519914", "" + Common.SmartStringFormatter("", _i) + ": " + Common.SmartStringFormatter("", _row[0]) + "", 0);
								// Inserts are only queued here; they run together in state 16.
								parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",
										Common.ArrayToList(new Object[]{_row[0], "", "", _row[2]}));
								break;

							case 4:
								this.state = 5;
								Common.LogImpl("593519917", "vomBerg, Locator", 0);
								break;

							case 5:
								this.state = 8;
								step34 = 1;
								limit34 = parent._l_loc_vomberg.getSize() - 1;
								_i = 0;
								this.state = 75;
								break;

							case 7:
								this.state = 76;
								_row = (String[]) parent._l_loc_vomberg.Get(_i);
								Common.LogImpl("593519920", "" + Common.SmartStringFormatter("", _i) + ": " + Common.SmartStringFormatter("", _row[0]) + "", 0);
								_latlon = new Map();
								// Convert locator to lat/lon
								_latlon = loc_service._loc2latlon(_row[0]);
								// The latitude comes from the "b" entry and the longitude from the
								// "l" entry of the converted map. These rows carry coordinates, so
								// the summit lookup normally leaves them alone.
								parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",
										Common.ArrayToList(new Object[]{_row[0], _latlon.Get("b"), _latlon.Get("l"), _row[2]}));
								break;

							case 8:
								this.state = 9;
								Common.LogImpl("593519925", "zumBerg, Referenzen", 0);
								break;

							case 9:
								this.state = 12;
								step41 = 1;
								limit41 = parent._l_zumberg.getSize() - 1;
								_i = 0;
								this.state = 77;
								break;

							case 11:
								this.state = 78;
								_row = (String[]) parent._l_zumberg.Get(_i);
								Common.LogImpl("593519928", "" + Common.SmartStringFormatter("", _i) + ": " + Common.SmartStringFormatter("", _row[0]) + "", 0);
								// Worked references are also inserted without coordinates, to be
								// filled from db2 later.
								parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",
										Common.ArrayToList(new Object[]{_row[0], "", "", _row[2]}));
								break;

							case 12:
								this.state = 13;
								Common.LogImpl("593519931", "zumBerg, Locator", 0);
								break;

							case 13:
								this.state = 16;
								step47 = 1;
								limit47 = parent._l_loc_zumberg.getSize() - 1;
								_i = 0;
								this.state = 79;
								break;

							case 15:
								this.state = 80;
								_row = (String[]) parent._l_loc_zumberg.Get(_i);
								Common.LogImpl("593519934", "" + Common.SmartStringFormatter("", _i) + ": " + Common.SmartStringFormatter("", _row[0]) + "", 0);
								_latlon = new Map();
								_latlon = loc_service._loc2latlon(_row[0]);
								parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",
										Common.ArrayToList(new Object[]{_row[0], _latlon.Get("b"), _latlon.Get("l"), _row[2]}));
								break;

							case 16:
								this.state = 17;
								// Runs all queued inserts in one batch. The sub resumes in state
								// 81 when sql_k_nonquerycomplete fires, with its success flag as
								// result[0].
								_senderfilter = parent._sql_k.ExecNonQueryBatch(ba, "SQL_K");
								Common.WaitFor("sql_k_nonquerycomplete", ba, this, _senderfilter);
								this.state = 81;
								return;

							case 17:
								this.state = 72;
								// A failed batch skips the ATTACH and map steps and goes to the
								// failure report in state 71.
								if (_success) {
									this.state = 19;
									break;
								}
								this.state = 71;
								break;

							case 19:
								this.state = 20;
								break;

							case 20:
								this.state = 31;
								// Only the ATTACH steps run under catchState 30: an error there is
								// logged and the run goes on at state 31. From state 31 on
								// catchState is 71, so any exception ends the run as a failure.
								this.catchState = 30;
								this.state = 22;
								break;

							case 22:
								this.state = 23;
								this.catchState = 30;
								break;

							case 23:
								this.state = 28;
								// If BergePos.db is not in the service folder, BergePos_sx.db is
								// copied there from the assets and attached instead. Either way
								// the summit database is reachable as db2.
								if (!File.Exists(starter._pfad_service, "BergePos.db")) {
									this.state = 25;
									break;
								}
								this.state = 27;
								break;

							case 25:
								this.state = 28;
								Common.LogImpl("593519948", "Copy BergePos SX", 0);
								// The asset copy goes into the service folder, and the copy there
								// is attached.
								File.Copy(File.getDirAssets(), "BergePos_sx.db", starter._pfad_service, "BergePos_sx.db");
								parent._sql_k.ExecNonQuery2("ATTACH DATABASE ? AS db2",
										Common.ArrayToList(new Object[]{File.Combine(starter._pfad_service, "BergePos_sx.db")}));
								break;

							case 27:
								this.state = 28;
								Common.LogImpl("593519952", "BergePos Existiert", 0);
								parent._sql_k.ExecNonQuery2("ATTACH DATABASE ? AS db2",
										Common.ArrayToList(new Object[]{File.Combine(starter._pfad_service, "BergePos.db")}));
								break;

							case 28:
								this.state = 31;
								break;

							// Reached when copying or ATTACH throws; catchState drops to 0 only
							// briefly, since state 31 sets it to 71.
							case 30:
								this.state = 31;
								this.catchState = 0;
								Common.LogImpl("593519956", "Error Datenbank ATTACH", 0);
								break;

							case 31:
								this.state = 32;
								this.catchState = 71;
								Common.LogImpl("593519961", "\u00dcbertrage vom Berg", 0);
								// Take coordinates from the summit database for the reference rows (empty lat); locator rows keep theirs
								_sql_k_query = "UPDATE vomBergTable\n\tSET \n\t\tLat = (SELECT Lat \n\t\t\t\tFROM db2.Berge\n\t\t\t\tWHERE INSTR(Berg, vomBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1),\n\t\tLon = (SELECT Lon \n\t\t\t\tFROM db2.Berge \n\t\t\t\tWHERE INSTR(Berg, vomBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1)\n\tWHERE lat = ''";
								Common.LogImpl("593519974", _sql_k_query, 0);
								parent._sql_k.ExecNonQuery(_sql_k_query);
								// Pauses 100 ms; the sub then continues in state 82 with the
								// worked table.
								Common.Sleep(ba, this, 100);
								this.state = 82;
								return;

							case 32:
								this.state = 35;
								// Reads every name still lacking coordinates into _missinglist.
								if (parent._cur.NextRow()) {
									this.state = 34;
								}
								break;

							case 34:
								this.state = 32;
								_missinglist.Add(parent._cur.GetString2(0));
								Common.LogImpl("593520012", parent._cur.GetString2(0), 0);
								break;

							case 35:
								this.state = 36;
								parent._cur.Close();
								Common.LogImpl("593520015", "Hohle Daten und lasse in DB Schreiben", 0);
								// The missing names go to get_gma_refs together with this module,
								// and the sub waits for refliste_2_db_fin. The tables themselves
								// are not re-queried for coordinates afterwards.
								get_gma_refs._refliste_2_db(karte.getObject(), _missinglist);
								Common.LogImpl("593520017", "Warte auf Finish", 0);
								Common.WaitFor("refliste_2_db_fin", ba, this, null);
								this.state = 83;
								return;

							case 36:
								this.state = 39;
								// Collects the band names used as keys of bandData in both maps.
								if (parent._cur.NextRow()) {
									this.state = 38;
								}
								break;

							case 38:
								this.state = 36;
								_baenderliste.Add(parent._cur.GetString2(0));
								break;

							case 39:
								this.state = 40;
								parent._cur.Close();
								parent._txt_out_akt.Initialize();
								parent._txt_out_wrk.Initialize();
								Common.LogImpl("593520038", "vom Berg....", 0);
								Common.LogImpl("593520039", "Schreibe Aktivierte", 0);
								// The count comes back as text and goes through a double to an
								// int. Locator rows count too, since their vomBerg column holds
								// the locator.
								parent._berge_akt = (int) Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';"));
								Common.LogImpl("593520042", "Count Akt: " + Common.SmartStringFormatter("", parent._berge_akt) + "", 0);
								break;

							case 40:
								this.state = 51;
								// With no activated entries the activated map file is not written,
								// and the run goes straight to the worked map.
								if (parent._berge_akt > 0) {
									this.state = 42;
								}
								break;

							case 42:
								this.state = 43;
								// The head template comes first, then the opening of the bandData
								// object literal, which the band loop fills.
								parent._txt_out_akt.Append(starter._karte_html_leaflet_head).Append("\n").Append("\n");
								parent._txt_out_akt.Append("  const bandData = {");
								break;

							case 43:
								this.state = 50;
								step109 = 1;
								limit109 = _baenderliste.getSize() - 1;
								_index = 0;
								this.state = 84;
								break;

							case 45:
								this.state = 46;
								_band = BA.ObjectToString(_baenderliste.Get(_index));
								// Each band becomes a key whose value is an array of points. Every
								// band from both tables appears, even one with no row in this
								// table.
								parent._txt_out_akt.Append("\"" + _jsstr(_band) + "\": [");
								// The band is used as a LIKE pattern; without wildcards it matches
								// equal text, and SQLite's LIKE ignores ASCII case, so "20m" also
								// selects "20M" rows.
								parent._cur = parent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon, Band FROM vomBergTable WHERE Band LIKE ?",
										Common.ArrayToList(new Object[]{_band}));
								break;

							case 46:
								this.state = 49;
								if (parent._cur.NextRow()) {
									this.state = 48;
								}
								break;

							case 48:
								this.state = 46;
								// e.g. lat "47.5", lon "11.2", name "A-1" append {lat: 47.5,
								// lon:11.2 , name:"A-1"}, and the trailing comma after each
								// element and each array is allowed in JavaScript literals.
								parent._txt_out_akt.Append("{lat: " + _jsnum(parent._cur.GetString2(1)) + ", lon:" + _jsnum(parent._cur.GetString2(2)) + " , name:\"" + _jsstr(parent._cur.GetString2(0)) + "\"},");
								break;

							case 49:
								this.state = 85;
								parent._cur.Close();
								parent._txt_out_akt.Append("],").Append("\n");
								break;

							case 50:
								this.state = 51;
								parent._txt_out_akt.Append("  };");
								parent._txt_out_akt.Append(starter._karte_html_leaflet);
								// avg works over every row in the table, locator rows included,
								// and skips NULLs; e.g. latitudes 47 and 48 give 47.5. With no
								// numeric values the result is null and the centre becomes [null,
								// null].
								_avglatvom = parent._sql_k.ExecQuerySingleResult("SELECT avg(lat) FROM vomBergTable");
								_avglonvom = parent._sql_k.ExecQuerySingleResult("SELECT avg(lon) FROM vomBergTable");
								// The template's fixed placeholder centre is replaced by the
								// average; if the template lacks that exact text, the default
								// centre stays.
								_strtowrite = parent._txt_out_akt.ToString().replace("const centralCoord = [50.0, 10.0];", "const centralCoord = [" + _jsnum(_avglatvom) + ", " + _jsnum(_avglonvom) + "];");
								// The activated map hides the line toggle, and the next
								// replacement removes the central marker.
								_strtowrite = _strtowrite.replace("<h3><input Type=\"checkbox\" id=\"toggleLines\" checked> Linien anzeigen</h3>", "<h3 style=\"display: none;\"><input Type=\"checkbox\" id=\"toggleLines\" > Linien anzeigen</h3>");
								_strtowrite = _strtowrite.replace("const centralMarker = L.marker(centralCoord, { icon: centralIcon }).addTo(map);", "");
								Common.LogImpl("593520071", "Schreibe nach: " + Common.SmartStringFormatter("", parent._ordner) + "", 0);
								// The file is opened without append, so an existing file of the
								// same name is overwritten.
								parent._writer.Initialize(File.OpenOutput(parent._ordner, "Summits_Activated_" + Common.SmartStringFormatter("", parent._nameadd) + ".htm", false).getObject());
								parent._writer.Write(_strtowrite);
								parent._writer.Close();
								parent._expfiles.Add("Summits_Activated_" + Common.SmartStringFormatter("", parent._nameadd) + ".htm");
								break;

							case 51:
								this.state = 52;
								// The count is stored even when it is zero.
								parent._sumexport.Put("Akt", parent._berge_akt);
								Common.LogImpl("593520081", "Schreibe Gearbeitete", 0);
								// Counted the same way as the activated summits, on zumBergTable.
								parent._berge_wrk = (int) Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';"));
								Common.LogImpl("593520084", "Count Work: " + Common.SmartStringFormatter("", parent._berge_wrk) + "", 0);
								break;

							case 52:
								this.state = 69;
								if (parent._berge_wrk > 0) {
									this.state = 54;
								}
								break;

							case 54:
								this.state = 55;
								// The worked page is built exactly like the activated one, from
								// zumBergTable.
								parent._txt_out_wrk.Append(starter._karte_html_leaflet_head).Append("\n").Append("\n");
								parent._txt_out_wrk.Append("  const bandData = {");
								break;

							case 55:
								this.state = 62;
								step139 = 1;
								limit139 = _baenderliste.getSize() - 1;
								_index = 0;
								this.state = 86;
								break;

							case 57:
								this.state = 58;
								_band = BA.ObjectToString(_baenderliste.Get(_index));
								parent._txt_out_wrk.Append("\"" + _jsstr(_band) + "\": [");
								parent._cur = parent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon, Band FROM zumBergTable WHERE Band LIKE ?",
										Common.ArrayToList(new Object[]{_band}));
								break;

							case 58:
								this.state = 61;
								if (parent._cur.NextRow()) {
									this.state = 60;
								}
								break;

							case 60:
								this.state = 58;
								parent._txt_out_wrk.Append("{lat: " + _jsnum(parent._cur.GetString2(1)) + ", lon:" + _jsnum(parent._cur.GetString2(2)) + " , name:\"" + _jsstr(parent._cur.GetString2(0)) + "\"},");
								break;

							case 61:
								this.state = 87;
								parent._cur.Close();
								parent._txt_out_wrk.Append("],").Append("\n");
								break;

							case 62:
								this.state = 63;
								parent._txt_out_wrk.Append("  };");
								parent._txt_out_wrk.Append(starter._karte_html_leaflet);
								break;

							case 63:
								this.state = 68;
								// With exactly one activated summit the map is centred on it
								if (parent._berge_akt != 1) {
									this.state = 65;
									break;
								}
								this.state = 67;
								break;

							case 65:
								this.state = 68;
								// With zero or several activated summits the worked map is centred
								// on the average of zumBergTable and, like the activated map,
								// hides the toggle and the marker.
								_avglatzum = parent._sql_k.ExecQuerySingleResult("SELECT avg(lat) FROM zumBergTable");
								_avglonzum = parent._sql_k.ExecQuerySingleResult("SELECT avg(lon) FROM zumBergTable");
								_strtowrite = parent._txt_out_wrk.ToString().replace("const centralCoord = [50.0, 10.0];", "const centralCoord = [" + _jsnum(_avglatzum) + ", " + _jsnum(_avglonzum) + "];");
								_strtowrite = _strtowrite.replace("<h3><input Type=\"checkbox\" id=\"toggleLines\" checked> Linien anzeigen</h3>", "<h3 style=\"display: none;\"><input Type=\"checkbox\" id=\"toggleLines\" > Linien anzeigen</h3>");
								_strtowrite = _strtowrite.replace("const centralMarker = L.marker(centralCoord, { icon: centralIcon }).addTo(map);", "");
								break;

							case 67:
								this.state = 68;
								// Single-result queries return the first row; with exactly one
								// distinct activated name that row is the activated summit itself.
								// This branch keeps the line toggle and central marker, unlike
								// state 65.
								_avglatzum = parent._sql_k.ExecQuerySingleResult("SELECT lat FROM vomBergTable WHERE vomBerg <>'' GROUP BY vomBerg");
								_avglonzum = parent._sql_k.ExecQuerySingleResult("SELECT lon FROM vomBergTable WHERE vomBerg <>'' GROUP BY vomBerg");
								_strtowrite = parent._txt_out_wrk.ToString().replace("const centralCoord = [50.0, 10.0];", "const centralCoord = [" + _jsnum(_avglatzum) + ", " + _jsnum(_avglonzum) + "];");
								break;

							case 68:
								this.state = 69;
								Common.LogImpl("593520121", "Schreibe nach: " + Common.SmartStringFormatter("", parent._ordner) + "", 0);
								// Same naming scheme as the activated file, with the
								// Summits_Worked_ prefix.
								parent._writer.Initialize(File.OpenOutput(parent._ordner, "Summits_Worked_" + Common.SmartStringFormatter("", parent._nameadd) + ".htm", false).getObject());
								parent._writer.Write(_strtowrite);
								parent._writer.Close();
								parent._expfiles.Add("Summits_Worked_" + Common.SmartStringFormatter("", parent._nameadd) + ".htm");
								break;

							case 69:
								this.state = 72;
								// At this point _success still holds the value returned by
								// refliste_2_db_fin in state 83.
								parent._sumexport.Put("Wrk", parent._berge_wrk);
								Common.LogImpl("593520134", "Karte, Sucess True", 0);
								break;

							case 71:
								// Reached from a failed batch or from any exception after state
								// 31.
								this.state = 72;
								_success = false;
								Common.LogImpl("593520136", "Karte, Sucess False", 0);
								break;

							case 72:
								this.state = -1;
								this.catchState = 0;
								// Runs on every path: the writer is closed if it was opened, the
								// map database is closed, and the Export Page is told whether the
								// run succeeded.
								if (parent._writer.IsInitialized()) parent._writer.Close();
								parent._sql_k.Close();
								Common.CallSubNew2(ba, b4xpages._getpage("Export Page"), "ExportKarte_Fin", _success);
								break;

							case 73:
								this.state = 4;
								// Loop test shared by all For loops: step is always 1, so only the
								// first condition matters, and an empty list (limit -1) skips the
								// body at once.
								if ((step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28)) this.state = 3;
								break;

							case 74:
								this.state = 73;
								_i = 0 + _i + step28;
								break;

							case 75:
								this.state = 8;
								if ((step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34)) this.state = 7;
								break;

							case 76:
								this.state = 75;
								_i = 0 + _i + step34;
								break;

							case 77:
								this.state = 12;
								if ((step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41)) this.state = 11;
								break;

							case 78:
								this.state = 77;
								_i = 0 + _i + step41;
								break;

							case 79:
								this.state = 16;
								if ((step47 > 0 && _i <= limit47) || (step47 < 0 && _i >= limit47)) this.state = 15;
								break;

							case 80:
								this.state = 79;
								_i = 0 + _i + step47;
								break;

							case 81:
								this.state = 17;
								// result[0] is the success flag passed with
								// sql_k_nonquerycomplete.
								_success = (Boolean) result[0];
								Common.LogImpl("593519943", "NonQuery: " + BA.ObjectToString(_success), 0);
								break;

							case 82:
								this.state = 32;
								Common.LogImpl("593519978", "\u00dcbertrage zum Berg", 0);
								_sql_k_query = "UPDATE zumBergTable\n\tSET \n\t\tLat = (SELECT Lat \n\t\t\t\tFROM db2.Berge\n\t\t\t\tWHERE INSTR(Berg, zumBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1),\n\t\tLon = (SELECT Lon \n\t\t\t\tFROM db2.Berge \n\t\t\t\tWHERE INSTR(Berg, zumBerg) > 0 \n\t\t\t\tORDER BY ID DESC \n\t\t\t\tLIMIT 1)\n\tWHERE lat = ''";
								Common.LogImpl("593519991", _sql_k_query, 0);
								parent._sql_k.ExecNonQuery(_sql_k_query);
								Common.LogImpl("593519995", "Abfrage Eintr\u00e4ge ohne Lat/Lon", 0);
								// Names without coordinates are gathered from both tables; UNION
								// ALL and the outer GROUP BY list each name once.
								_sql_k_query = "SELECT Name\n\tFROM (\n\t    Select vomBerg As Name\n\t    FROM vomBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\tUNION ALL\n\t    Select zumBerg As Name\n\t    FROM zumBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\t)\n\tGROUP BY Name";
								_missinglist = new List();
								_missinglist.Initialize();
								parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
								break;

							case 83:
								this.state = 36;
								_success = (Boolean) result[0];
								Common.LogImpl("593520019", "Done", 0);
								Common.LogImpl("593520021", "Abfrage B\u00e4nder", 0);
								// Only band values containing "m" are used, e.g. "20m" or "2m";
								// UNION merges both tables into one distinct list.
								_sql_k_query = "SELECT DISTINCT Band FROM vomBergTable WHERE Band LIKE '%m%'\n\tUNION\n\tSelect DISTINCT Band FROM zumBergTable WHERE Band LIKE '%m%'";
								_baenderliste = new List();
								_baenderliste.Initialize();
								parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
								break;

							case 84:
								this.state = 50;
								if ((step109 > 0 && _index <= limit109) || (step109 < 0 && _index >= limit109)) this.state = 45;
								break;

							case 85:
								this.state = 84;
								_index = 0 + _index + step109;
								break;

							case 86:
								this.state = 62;
								if ((step139 > 0 && _index <= limit139) || (step139 < 0 && _index >= limit139)) this.state = 57;
								break;

							case 87:
								this.state = 86;
								_index = 0 + _index + step139;
								break;

							default:
								break;
						}
					}
				} catch (Exception e) {
					// With catchState 0 the exception leaves resume; otherwise the sub jumps to
					// the handler state and records the exception on ba.
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Empty on purpose: the event only wakes the WaitFor in state 16, which gets the success value
	 * as result[0].
	 */
	public static void _sql_k_nonquerycomplete(boolean _success) throws Exception {
	}

	/**
	 * Empty as well: it wakes the WaitFor in state 35, and the flag arrives as result[0] in state
	 * 83.
	 */
	public static void _refliste_2_db_fin(boolean _success) throws Exception {
	}

	/**
	 * Renders each list row as an OpenLayers point feature: [0] is the title, [1] the latitude,
	 * [2] the longitude and [3], if present, the description. This matches the [label, lat, lon]
	 * rows from _getposfromfile.
	 */
	public static String _writemain(List _liste, String _farbe) throws Exception {
		Common.LogImpl("593716481", "WriteMain", 0);
		String _iconnr;
		// The colour picks the icon suffix: gruen 0, rot 1, gelb 2, blau 3, anything else 4.
		switch (BA.switchObjectToInt(_farbe, "gruen", "rot", "gelb", "blau")) {
			case 0:
				_iconnr = BA.NumberToString(0);
				break;
			case 1:
				_iconnr = BA.NumberToString(1);
				break;
			case 2:
				_iconnr = BA.NumberToString(2);
				break;
			case 3:
				_iconnr = BA.NumberToString(3);
				break;
			default:
				_iconnr = BA.NumberToString(4);
				break;
		}
		StringBuilderWrapper _outstr = new StringBuilderWrapper();
		_outstr.Initialize();
		int _last = _liste.getSize() - 1;
		for (int _times = 0; _times <= _last; _times++) {
			String[] _o = (String[]) _liste.Get(_times);
			String _beschreibung;
			// Rows with fewer than four elements get an empty description.
			if (_o.length >= 4) {
				_beschreibung = _o[3];
			} else {
				_beschreibung = "";
			}
			String _pointname = "TestPoint1";
			// The point is built as (lon, lat), x before y, and moved from PROJECTION_4326 to
			// PROJECTION_MERC; e.g. rot with {"A","47.5","11.2"} gives Point(11.2, 47.5) and
			// icon1. Every row reuses the name TestPoint1, which var allows, and each feature is
			// added before the next block reassigns it.
			_outstr.Append("    var " + Common.SmartStringFormatter("", _pointname) + " = new OpenLayers.Geometry.Point(" + _jsnum(_o[2]) + ", " + _jsnum(_o[1]) + ").transform(PROJECTION_4326, PROJECTION_MERC);\n    var " + Common.SmartStringFormatter("", _pointname) + "_Attributes = {title: \"" + _jsstr(_o[0]) + "\", description: \"" + _jsstr(_beschreibung) + "\"};\n\t"
					+ "var " + Common.SmartStringFormatter("", _pointname) + "_Feature = new OpenLayers.Feature.Vector(" + Common.SmartStringFormatter("", _pointname) + ", " + Common.SmartStringFormatter("", _pointname) + "_Attributes,icon" + Common.SmartStringFormatter("", _iconnr) + ");\n    VectorLayer.addFeatures(" + Common.SmartStringFormatter("", _pointname) + "_Feature);").Append("\n");
			_outstr.Append("\n");
		}
		return _outstr.ToString();
	}
}
