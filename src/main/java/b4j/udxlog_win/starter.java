/*
 * Keeps the program's shared state in static fields and fills it at start-up. That state covers
 * prefix and reference lists, call, mountain and locator data, mode code maps, a character
 * replacement map and HTML templates for map pages. _process_globals creates every collection and
 * template, so it has to run before any other method here, because until then the fields are null.
 * _start_genlisten then fills the lists from asset or user files and invokes _callliste by name,
 * which syncs the SQLite call database and builds _liste_calls; several reads fall back to
 * built-in values or empty collections when they fail. Further helpers store window geometry in a
 * map written to WindowPos.udx, restore a form from such a map while keeping it on a screen, and
 * switch a form to full screen.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

public class starter {

	/**
	 * Shared instance of the class; every field and method shown is static, so callers reach the
	 * state through the class itself and not through this object.
	 */
	public static starter mostCurrent = new starter();;
	/**
	 * Runtime context for the class, passed to CallSubNew and used by every catch block through
	 * setLastException, so that LastException(ba) can later report the caught error, as
	 * _setformfrommap does in its log output.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);

    static {
        // Registers the methods of this class with ba; the name-based call to CallListe in
        // _start_genlisten relies on this registration to reach _callliste.
        ba.loadHtSubs(starter.class);
        // Only when the runtime object is a ShellBA are the SHELL and CREATE events raised here;
        // in any other run the static block ends after registering the methods.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
        }
    }
    
	/**
	 * Returns the class object that serves as the target of the name-based call in
	 * _start_genlisten.
	 */
	public static Class<?> getObject() {
		return starter.class;
	}

	public static Common __c = null;
	/**
	 * Used in _setformfrommap to enumerate the screens for the on-screen check of a restored
	 * window.
	 */
	public static anywheresoftware.b4j.objects.JFX _fx = null;
	public static b4j.udxlog_win.bctoast _toast = null;
	/**
	 * Window geometry of all forms, keyed as the form name with spaces replaced by underscores
	 * plus _iconified, _left, _top, _width or _height. Both save methods write the whole map to
	 * WindowPos.udx, so entries of other forms held here are rewritten each time one form is
	 * saved.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _windowposm = null;
	public static anywheresoftware.b4a.objects.collections.Map _windowposd = null;
	/**
	 * SQL that creates the log table; apart from the autoincrement id every column is TEXT, so
	 * dates and times are stored as strings.
	 */
	public static String _tablegenquery = "";
	/**
	 * Two-letter call prefixes, stored in lower case, filled by _start_genlisten.
	 */
	public static anywheresoftware.b4a.objects.collections.List _varprefixlist = null;
	/**
	 * Reference prefixes grouped by the group code read from gma_references.txt; the seven lists
	 * correspond to the codes 1, 2, 3, 2_a, 2_b, 3_a and 3_b handled in _start_genlisten.
	 */
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_1 = null;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2 = null;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3 = null;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_a = null;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_b = null;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_a = null;
	public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_b = null;
	/**
	 * Map read from gma_locator.txt, taken from the _liste_gma_pos directory when the file exists
	 * there and from the assets otherwise.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _liste_gma = null;
	/**
	 * Directory checked first for gma_locator.txt; it is the empty string after _process_globals.
	 */
	public static String _liste_gma_pos = "";
	public static anywheresoftware.b4a.objects.collections.List _liste_gma_ar = null;
	public static String _liste_gma_ar_trenner = "";
	/**
	 * Map read from assoz_sota.txt in the assets; it stays empty when that read fails.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _sota_assoz = null;
	/**
	 * Lines of bergliste.txt, with a leading version line removed by _start_genlisten.
	 */
	public static anywheresoftware.b4a.objects.collections.List _liste_berge = null;
	/**
	 * Call signs loaded by _callliste; where they come from depends on the Setup_Pos_CallListe
	 * setting.
	 */
	public static anywheresoftware.b4a.objects.collections.List _liste_calls = null;
	/**
	 * Version label built from the first line of bergliste.txt, or a single space when that line
	 * carries no #.
	 */
	public static String _vers_bergliste = "";
	public static anywheresoftware.b4a.objects.collections.List _varcotadllist = null;
	/**
	 * Seven two-letter codes; _variotalist_2 holds the same codes with a trailing hyphen in the
	 * same order, so index i in one list matches index i in the other.
	 */
	public static anywheresoftware.b4a.objects.collections.List _variotalist = null;
	public static anywheresoftware.b4a.objects.collections.List _variotalist_2 = null;
	public static anywheresoftware.b4a.objects.collections.List _vartplist = null;
	/**
	 * Map read from countryassoz.txt in the assets; it stays empty if the read fails.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _varcountryassoz = null;
	/**
	 * Per-call maps returned by _readmapnamen for the keys Name, Locator and QSL.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _callname = null;
	public static anywheresoftware.b4a.objects.collections.Map _callloc = null;
	public static anywheresoftware.b4a.objects.collections.Map _callqsl = null;
	public static String _varfilter = "";
	public static String _varfilterold = "";
	public static SQL _sql_t = null;
	public static String _sql_t_datei = "";
	public static String _pfad_syslog = "";
	/**
	 * _pfad_service names the directory that holds calls.db and WindowPos.udx; _process_globals
	 * starts it, like the other two paths, as the empty string.
	 */
	public static String _pfad_service = "";
	public static String _pfad_karten = "";
	public static boolean _progdialogspin_run = false;
	public static boolean _progdialogalt_run = false;
	public static boolean _progdialogbar_run = false;
	public static String _vardatumtrenn = "";
	public static byte _vardatumposd = (byte)0;
	public static byte _vardatumposm = (byte)0;
	public static byte _vardatumposy = (byte)0;
	/**
	 * Eleven display names for the log columns, filled in order from the ';'-separated localized
	 * header txt_LogHead.
	 */
	public static String[] _colnamealias = null;
	/**
	 * Column names of the log table by index: 0 to 9 follow the column order of _tablegenquery,
	 * index 10 stays the empty string, and GMA_Upload to QSL_RCV sit at 11 to 14.
	 */
	public static String[] _colname = null;
	/**
	 * Character replacement map, built at the end of _start_genlisten.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _mreplace = null;
	/**
	 * OpenLayers page template in three parts; the marker code and the definition of center go
	 * between them and are not part of these strings.
	 */
	public static String _karte_html_grund = "";
	public static String _karte_html_ende_1 = "";
	public static String _karte_html_ende_2 = "";
	public static String _karte_html_leaflet_head = "";
	public static String _karte_html_leaflet = "";
	public static SQL _sql_calls = null;
	/**
	 * Mode lookup maps filled by _modemaps_init; _data_edi and _data_cbr start as empty maps.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _mode_map = null;
	public static anywheresoftware.b4a.objects.collections.Map _mode_cbr = null;
	public static anywheresoftware.b4a.objects.collections.Map _mode_edi = null;
	public static anywheresoftware.b4a.objects.collections.Map _data_edi = null;
	public static anywheresoftware.b4a.objects.collections.Map _data_cbr = null;
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	/**
	 * _main supplies the settings page (its key-value store, log path and list radio button), the
	 * path separator _systrenner and the localizer used by this class.
	 */
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	/**
	 * Supplies _readmapnamen, whose results replace _callname, _callloc and _callqsl.
	 */
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Opens calls.db under _pfad_service, or creates and seeds it, then fills _liste_calls from the source
 * chosen by Setup_Pos_CallListe. The connection is opened and closed within this call.
 */
public static String  _callliste() throws Exception{
anywheresoftware.b4a.objects.collections.List _liste = null;
SQL.ResultSetWrapper _rs = null;
int _i = 0;
String _zeile = "";
long _zeitstempel = 0L;
// Set to 1 only when the Auto branch starts, so the catch block below can tell an Auto failure
// from a failed file read.
int _autoload = 0;
Common.LogImpl("593388801","=== Lade Call Liste ===",0);
// The file test chooses between trimming an existing database and creating and seeding a new one;
// exactly one of the two branches runs.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pfad_service,"calls.db")) { 
Common.LogImpl("593388804","=C== Existiert, Counter begrenzen und alte L\u00f6schen",0);
// False tells InitializeSQLite not to create the file, which already exists in this branch.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
// Caps every counter at 10, so a call stored with 37 is rewritten as 10. The age cutoff on the
// next statement uses long operands: 86,400,000 × 380 = 32,832,000,000 ms, beyond the int range,
// subtracted from the current time in ms.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// entries older than 380 days are removed unless marked as DontDelete
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.getNow()-(86400000L*380L)))+" AND DontDelete <> 1");
 }else {
Common.LogImpl("593388809","=C== Wird angelegt",0);
// True lets InitializeSQLite create calls.db, which does not exist yet.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.True);
// Call is the primary key, so each call appears at most once; the seeding insert below relies on
// this to replace duplicates instead of failing.
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter IN"+"TEGER, DontDelete INTEGER)");
_liste = new anywheresoftware.b4a.objects.collections.List();
// Seeds the new database from the bundled callliste.txt, one call per line.
_liste = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
// One timestamp, taken before the loop, is stored as LastHeard for every seeded call.
_zeitstempel = DateTime.getNow();
Common.LogImpl("593388815",BA.NumberToString(_zeitstempel),0);
{
final int step41 = 1;
final int limit41 = (int) (_liste.getSize()-1);
// Runs from 0 to size-1; an empty file gives a limit of -1, so no row is inserted.
for (_i = (int) (0); (step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41); _i = ((int)(0 + _i + step41)) ) {
_zeile = BA.ObjectToString(_liste.Get(_i));
// Blank or whitespace-only lines are skipped, and the trimmed text is what gets stored.
if (_zeile.trim().length()>0) { 
// Seeded calls start with Counter 5 and DontDelete 0, which meets the Counter >= 5 test of the
// Auto branch, so a fresh database lists every seeded call there. A line repeated in the file
// overwrites its earlier row.
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_zeile.trim()),(Object)(_zeitstempel)}));
 };
 }
};
 };
// Initialize empties the list. The Extern and Intern branches replace it with the list read from
// file, while Auto adds to it. If a file read throws, _liste_calls stays this empty list.
_liste_calls.Initialize();
try { _autoload = 0;
// switchObjectToInt yields 0 for Extern, 1 for Auto and -1 for anything else; a missing key falls
// back to Intern, which, like any unknown value, ends in the default branch.
switch (BA.switchObjectToInt(_main._setuppage._kvs._setupkey.GetDefault("Setup_Pos_CallListe",(Object)("Intern")),"Extern","Auto")) {
case 0: {
Common.LogImpl("593388833","=C== Lade exteren Call Liste",0);
// Reads callliste.txt from the Listen folder under the log path set on the setup page, joining the
// parts with _systrenner.
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","callliste.txt");
 break; }
case 1: {
Common.LogImpl("593388836","=C== Auto Liste laden....",0);
_autoload = 1;
// Lists only calls with a Counter of at least 5; after the cap at start-up those counters lie
// between 5 and 10.
_rs = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_rs.NextRow()) {
// Column 0 is the only selected column, Call.
_liste_calls.Add((Object)(_rs.GetString2((int) (0))));
 }
;
Common.LogImpl("593388843","=C== Anzahl: "+BA.NumberToString(_liste_calls.getSize()),0);
 break; }
default: {
Common.LogImpl("593388845","=C== Lade Interne Call Liste",0);
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e57) {
			// Keeps the exception in ba so LastException can report it later; execution carries on
			// with the fallback check below.
			ba.setLastException(e57);
Common.LogImpl("593388849","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher S"+"OTA_assoz",0);
// only the automatic list falls back to the internal one
if (_autoload != 0) {
Common.LogImpl("593388851","Lade Interne Call Liste",0);
// If this read throws as well, the exception leaves the method and the Close call below is not
// reached.
_liste_calls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 };
 };
// Closes the connection on every path that reaches the end. The Auto result set has already been
// copied into _liste_calls at this point.
_sql_calls.Close();
return "";
}
/**
 * Stores the form's geometry under keys derived from _refform and then writes the whole map; the
 * iconified state comes from the Form's stage field, on which isIconified is called through
 * JavaObject.
 */
public static String  _formtomap_save(anywheresoftware.b4j.objects.Form _frm,String _refform) throws Exception{
boolean _iconified = false;
Common.LogImpl("593192194","Write Window Pos nach: "+_pfad_service,0);
Common.LogImpl("593192195","Target: : "+_refform,0);
// Reads the state of the JavaFX stage behind the form by reflection; the result decides whether
// the geometry is recorded.
_iconified = BA.ObjectToBoolean(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _frm)).GetFieldJO("stage").RunMethod("isIconified",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Spaces in the form name become underscores, so a form named "Setup Page" stores under
// Setup_Page_iconified, Setup_Page_left and so on.
_windowposm.Put((Object)(_refform.replace(" ","_")+"_iconified"),(Object)(_iconified));
// For a minimized window only the _iconified entry is updated, so its previously stored geometry
// stays in the map and still describes the last visible window.
if (!_iconified) { 
_windowposm.Put((Object)(_refform.replace(" ","_")+"_left"),(Object)(_frm.getWindowLeft()));
_windowposm.Put((Object)(_refform.replace(" ","_")+"_top"),(Object)(_frm.getWindowTop()));
_windowposm.Put((Object)(_refform.replace(" ","_")+"_width"),(Object)(_frm.getWindowWidth()));
_windowposm.Put((Object)(_refform.replace(" ","_")+"_height"),(Object)(_frm.getWindowHeight()));
 };
Common.LogImpl("593192213",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Records the given geometry for _refform with _iconified set to false and writes the whole map.
 * The parameters run left, top, height, width, so an 800 by 600 window at 100, 50 is passed as
 * (100, 50, 600, 800).
 */
public static String  _formtomap_save2(double _targetleft,double _targettop,double _targetheight,double _targetwidth,String _refform) throws Exception{
Common.LogImpl("593257730","Write Window Pos 2 nach: "+_pfad_service,0);
_windowposm.Put((Object)(_refform.replace(" ","_")+"_iconified"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_windowposm.Put((Object)(_refform.replace(" ","_")+"_left"),(Object)(_targetleft));
_windowposm.Put((Object)(_refform.replace(" ","_")+"_top"),(Object)(_targettop));
_windowposm.Put((Object)(_refform.replace(" ","_")+"_width"),(Object)(_targetwidth));
_windowposm.Put((Object)(_refform.replace(" ","_")+"_height"),(Object)(_targetheight));
Common.LogImpl("593257744",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Takes the JavaFX Stage from the Form's stage field and calls setFullScreen(true) on it, which
 * puts the window into full-screen mode.
 */
public static String  _maximizeform(anywheresoftware.b4j.objects.Form _frm) throws Exception{
JavaObject _wp = null;
JavaObject _stage = null;
_wp = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _frm);
_stage = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _wp.GetField("stage"));
_stage.RunMethod("setFullScreen",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
return "";
}
/**
 * Rebuilds the three mode maps; each Initialize clears its map first, so repeated calls leave the
 * same content. The maps must already exist, which _process_globals ensures.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
// _mode_map puts AM, FM and SSB under 1 and CW, RTTY and SSTV under 2; ATV has no entry here, so a
// lookup for it finds nothing.
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
_mode_cbr.Initialize();
// AM and SSB share the code PH, so this map cannot be reversed to a single mode.
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
_mode_edi.Initialize();
// _mode_edi is the only one of the three maps that holds ATV.
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates fresh objects for every collection and SQL field and sets every string and template;
 * calling it again discards all data loaded since.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_toast = new b4j.udxlog_win.bctoast();
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
_windowposd = new anywheresoftware.b4a.objects.collections.Map();
// The column order here is the order the _colname indices follow.
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TE"+"XT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";
_varprefixlist = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_1 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_b = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_b = new anywheresoftware.b4a.objects.collections.List();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma_pos = "";
_liste_gma_ar = new anywheresoftware.b4a.objects.collections.List();
_liste_gma_ar_trenner = "";
_sota_assoz = new anywheresoftware.b4a.objects.collections.Map();
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste_calls = new anywheresoftware.b4a.objects.collections.List();
_vers_bergliste = "";
_varcotadllist = new anywheresoftware.b4a.objects.collections.List();
_variotalist = new anywheresoftware.b4a.objects.collections.List();
_variotalist_2 = new anywheresoftware.b4a.objects.collections.List();
_vartplist = new anywheresoftware.b4a.objects.collections.List();
_varcountryassoz = new anywheresoftware.b4a.objects.collections.Map();
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = anywheresoftware.b4a.keywords.Common.False;
_progdialogalt_run = anywheresoftware.b4a.keywords.Common.False;
_progdialogbar_run = anywheresoftware.b4a.keywords.Common.False;
_vardatumtrenn = "";
_vardatumposd = (byte)(0);
_vardatumposm = (byte)(0);
_vardatumposy = (byte)(0);
// Both arrays are filled with empty strings first, so slots that are never assigned hold "" and
// not null.
_colnamealias = new String[(int) (11)];
java.util.Arrays.fill(_colnamealias,"");
_colname = new String[(int) (15)];
java.util.Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
// Index 10 is skipped and keeps its empty string.
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new anywheresoftware.b4a.objects.collections.Map();
// Opening of an OpenLayers page: it defines both projections, the OpenStreetMap base layer, a
// vector layer named Berge, sixteen pin styles named by two colour letters and five dot icons, and
// leaves init() open for the marker code that follows.
_karte_html_grund = "\n"+
"<!DOCTYPE html>\n"+
"<html>\n"+
"<head>\n"+
"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n"+
"<title>Erstellt mit UDXLog</title>\n"+
"\n"+
"<script type=\"text/javascript\"\n"+
"   src=\"https://assets.example/OpenLayers/OpenLayers.js\"></script>\n"+
"\n"+
"<script type=\"text/javascript\">\n"+
"  PROJECTION_4326 = new OpenLayers.Projection(\"EPSG:4326\");\n"+
"  PROJECTION_MERC = new OpenLayers.Projection(\"EPSG:900913\");\n"+
"\n"+
"  function init() {\n"+
"     map = new OpenLayers.Map(\"map\", {\n"+
"      controls : [ new OpenLayers.Control.PanZoomBar(),\n"+
"        new OpenLayers.Control.Navigation(),\n"+
"        new OpenLayers.Control.LayerSwitcher(),\n"+
"        new OpenLayers.Control.MousePosition(),\n"+
"        new OpenLayers.Control.Attribution()],\n"+
"      maxExtent : new OpenLayers.Bounds(-20037508.34, -20037508.34, 20037508.34, 20037508.34),\n"+
"      numZoomLevels : 18,\n"+
"      maxResolution : 156543,\n"+
"      units : 'm',\n"+
"      projection : PROJECTION_MERC,\n"+
"      displayProjection : PROJECTION_4326\n"+
"    });\n"+
"\n"+
"    // OSM Layer\n"+
"    var osmLayer = new OpenLayers.Layer.OSM(\"OpenStreetMap\");\n"+
"    map.addLayer(osmLayer);\n"+
"\n"+
"    \n"+
"    // Vector Layer\n"+
"    var VectorLayer = new OpenLayers.Layer.Vector(\"Berge\");\n"+
"    map.addLayer(VectorLayer);\n"+
"\n"+
"\tvar b_b = {externalGraphic: 'https://www.cqgma.org/pins/b_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_b = {externalGraphic: 'https://www.cqgma.org/pins/y_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_b = {externalGraphic: 'https://www.cqgma.org/pins/r_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_b = {externalGraphic: 'https://www.cqgma.org/pins/g_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar b_y = {externalGraphic: 'https://www.cqgma.org/pins/b_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_y = {externalGraphic: 'https://www.cqgma.org/pins/y_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_y = {externalGraphic: 'https://www.cqgma.org/pins/r_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_y = {externalGraphic: 'https://www.cqgma.org/pins/g_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar b_r = {externalGraphic: 'https://www.cqgma.org/pins/b_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_r = {externalGraphic: 'https://www.cqgma.org/pins/y_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_r = {externalGraphic: 'https://www.cqgma.org/pins/r_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_r = {externalGraphic: 'https://www.cqgma.org/pins/g_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar b_g = {externalGraphic: 'https://www.cqgma.org/pins/b_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_g = {externalGraphic: 'https://www.cqgma.org/pins/y_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_g = {externalGraphic: 'https://www.cqgma.org/pins/r_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_g = {externalGraphic: 'https://www.cqgma.org/pins/g_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\n"+
"\tvar icon0 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/green-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon1 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/red-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon2 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/yellow-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon3 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/blue-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon4 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/purple-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\n"+
"";
// Continues init(): it adds a select control on the VectorLayer from the first template and wires
// feature selection and unselection to the popup handlers that _karte_html_ende_2 defines.
_karte_html_ende_1 = "\n"+
"\t\t\n"+
"    // Interaction; not needed for initial display.\n"+
"    selectControl = new OpenLayers.Control.SelectFeature(VectorLayer);\n"+
"    map.addControl(selectControl);\n"+
"    selectControl.activate();\n"+
"\n"+
"    VectorLayer.events.on({\n"+
"\t'featureselected' : onFeatureSelect,\n"+
"\t'featureunselected' : onFeatureUnselect\n"+
"    });\n"+
"";
// Closes init() by centring the map on a variable named center at zoom 8. Neither template defines
// center, so text placed before this part must declare it as a location in EPSG:4326, which is
// transformed to the Mercator projection. The part then adds the popup handlers and the page body.
_karte_html_ende_2 = "\n"+
"    var centerAsMerc = center.transform(PROJECTION_4326, PROJECTION_MERC);\n"+
"    map.setCenter(centerAsMerc, 8);\n"+
"  }\n"+
"\n"+
"  // code of: http://docs.openlayers.org/library/overlays.html#displaying-popups\n"+
"\n"+
"  function onPopupClose(evt) {\n"+
"\t// 'this' is the popup.\n"+
"    selectControl.unselect(this.feature);\n"+
"  }\n"+
"\n"+
"  function onFeatureSelect(evt) {\n"+
"    feature = evt.feature;\n"+
"    popup = new OpenLayers.Popup.FramedCloud(\"featurePopup\",\n"+
"      feature.geometry.getBounds().getCenterLonLat(),\n"+
"        new OpenLayers.Size(5, 5), \"<br>\"\n"+
"          + feature.attributes.title + \"<br>\"\n"+
"          + feature.attributes.description, null, true,\n"+
"        onPopupClose);\n"+
"    feature.popup = popup;\n"+
"    popup.feature = feature;\n"+
"    map.addPopup(popup);\n"+
"  }\n"+
"\n"+
"  function onFeatureUnselect(evt) {\n"+
"    feature = evt.feature;\n"+
"    if (feature.popup) {\n"+
"      popup.feature = null;\n"+
"      map.removePopup(feature.popup);\n"+
"      feature.popup.destroy();\n"+
"      feature.popup = null;\n"+
"    }\n"+
"  }\n"+
"</script>\n"+
"\n"+
"<style type=\"text/css\">\n"+
"html,body,#map {\n"+
"  width: 100%;\n"+
"  height: 100%;\n"+
"  margin: 0;\n"+
"}\n"+
"</style>\n"+
"\n"+
"</head>\n"+
"<body onload=\"init()\">\n"+
"  <div id=\"map\"></div>\n"+
"</body>\n"+
"</html>\n"+
"";
// Start of the Leaflet page: the styles, the control panel with HF, VHF/UHF and SHF band tables
// and toggles, and the opening script with centralCoord fixed at 50.0, 10.0 (marked in the script
// for replacement), the centre marker icon and the bandGroups lists.
_karte_html_leaflet_head = "<!DOCTYPE html>\n"+
"<html lang=\"de\">\n"+
"\t<head>\n"+
"\t\t<meta charset=\"UTF-8\" />\n"+
"\t\t<title>Erstellt mit UDXLog</title>\n"+
"\t\t<link rel=\"stylesheet\" href=\"https://assets.example/JS/leaflet/leaflet.css\"/>\n"+
"\t\t<style>\n"+
"\t\t    html, body {\n"+
"\t\t      height: 100%;\n"+
"\t\t      margin: 0;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    .container {\n"+
"\t\t      display: flex;\n"+
"\t\t      height: 100%;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    #controls {\n"+
"\t\t      width: 260px;\n"+
"\t\t      padding: 10px;\n"+
"\t\t      box-sizing: border-box;\n"+
"\t\t      background: #f8f8f8;\n"+
"\t\t      overflow-y: auto;\n"+
"\t\t      border-right: 1px solid #ccc;\n"+
"\t\t      font-family: sans-serif;\n"+
"\t\t      font-size: 0.9em;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    #map {\n"+
"\t\t      flex-grow: 1;\n"+
"\t\t      height: 100%;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    .bandGroup {\n"+
"\t\t      margin-bottom: 20px;\n"+
"\t\t      border-bottom: 1px solid #ccc;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    .bandHeader {\n"+
"\t\t      font-weight: bold;\n"+
"\t\t      cursor: pointer;\n"+
"\t\t      margin-bottom: 5px;\n"+
"\t\t      user-select: none;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    .bandHeader::after {\n"+
"\t\t      content: \" \u25bc\";\n"+
"\t\t      font-size: 0.8em;\n"+
"\t\t      float: right;\n"+
"\t\t      transition: transform 0.3s ease;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    .bandHeader.collapsed::after {\n"+
"\t\t      content: \" \u25b6\";\n"+
"\t\t    }\n"+
"\n"+
"\t\t    table.bandsTable {\n"+
"\t\t      border-collapse: collapse;\n"+
"\t\t      width: 100%;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    table.bandsTable th, table.bandsTable td {\n"+
"\t\t      padding: 4px 8px;\n"+
"\t\t      vertical-align: middle;\n"+
"\t\t      text-align: left;\n"+
"\t\t      border-bottom: 1px solid #ddd;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    table.bandsTable th {\n"+
"\t\t      background-color: #eee;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    label {\n"+
"\t\t      display: flex;\n"+
"\t\t      align-items: center;\n"+
"\t\t      gap: 4px;\n"+
"\t\t      user-select: none;\n"+
"\t\t      cursor: pointer;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    label img {\n"+
"\t\t      width: 20px;\n"+
"\t\t      height: 20px;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    select.dropdown {\n"+
"\t\t      width: 90%;\n"+
"\t\t      font-size: 0.85em;\n"+
"\t\t      cursor: pointer;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    input.colorPicker {\n"+
"\t\t      width: 80%;\n"+
"\t\t      height: 20px;\n"+
"\t\t      border: none;\n"+
"\t\t      padding: 0;\n"+
"\t\t      cursor: pointer;\n"+
"\t\t      background: none;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    input[type=checkbox] {\n"+
"\t\t      width: 18px;\n"+
"\t\t      height: 18px;\n"+
"\t\t      cursor: pointer;\n"+
"\t\t    }\n"+
"\n"+
"\t\t    #exportBtn {\n"+
"\t\t      margin-top: 20px;\n"+
"\t\t      padding: 8px 12px;\n"+
"\t\t      background-color: #007bff;\n"+
"\t\t      color: white;\n"+
"\t\t      border: none;\n"+
"\t\t      cursor: pointer;\n"+
"\t\t      width: 100%;\n"+
"\t\t      border-radius: 4px;\n"+
"\t\t      font-size: 1em;\n"+
"\t\t    }\n"+
"\t\t</style>\n"+
"\t</head>\n"+
"\t<body>\n"+
"\t\n"+
"\t<div class=\"container\">\n"+
"\t\t<div id=\"controls\">\n"+
"\t\t\t<h3><input type=\"checkbox\" id=\"toggleLocatorGrid\"> Locator-Gitter anzeigen</h3>\n"+
"\t\t\t\n"+
"\t\t\t<h3><input Type=\"checkbox\" id=\"toggleLines\" checked> Linien anzeigen</h3>\t\n"+
"\t\t\n"+
"\t\t\t<div class=\"bandGroup\">\n"+
"\t\t\t\t<div class=\"bandHeader\" onclick=\"toggleGroup('hf')\">HF-B\u00e4nder</div>\n"+
"\t\t\t\t<table class=\"bandsTable\" id=\"hfBands\"></table>\n"+
"\t\t\t\t<input Type=\"checkbox\" id=\"toggleAllHF\" checked onchange=\"toggleAll('hf')\"> Alle anzeigen\n"+
"\t\t\t</div>\n"+
"\t\t\n"+
"\t\t\t<div class=\"bandGroup\">\n"+
"\t\t\t\t<div class=\"bandHeader\" onclick=\"toggleGroup('vhf')\">VHF/UHF</div>\n"+
"\t\t\t\t<table class=\"bandsTable\" id=\"vhfBands\"></table>\n"+
"\t\t\t\t<input Type=\"checkbox\" id=\"toggleAllVHF\" checked onchange=\"toggleAll('vhf')\"> Alle anzeigen\n"+
"\t\t\t</div>\n"+
"\t\t\n"+
"\t\t\t<div class=\"bandGroup\">\n"+
"\t\t\t\t<div class=\"bandHeader\" onclick=\"toggleGroup('shf')\">SHF</div>\n"+
"\t\t\t\t<table class=\"bandsTable\" id=\"shfBands\"></table>\n"+
"\t\t\t\t<input Type=\"checkbox\" id=\"toggleAllSHF\" checked onchange=\"toggleAll('shf')\"> Alle anzeigen\n"+
"\t\t\t</div>\n"+
"\t\t</div>\n"+
"\t\t<div id=\"map\"></div>\n"+
"\t</div>\n"+
"\t\n"+
"\t<script src=\"https://assets.example/JS/leaflet/leaflet.js\"></script>\n"+
"\n"+
"\t<script>\n"+
"\t\n"+
"\t//Ausgangspunkt f\u00fcr die Linien\n"+
"\tconst centralCoord = [50.0, 10.0];\t//durch Code (Replace) anpassen lassen\n"+
"\t\n"+
"\t// Marker-Icon erstellen\n"+
"\tconst centralIcon = L.icon({\n"+
"\t  iconUrl: 'https://www.cqgma.org/pins/multi.png',\n"+
"\t  iconSize: [24, 24], // Gr\u00f6\u00dfe des Icons (Breite, H\u00f6he)\n"+
"\t  iconAnchor: [12, 24], // Ankerpunkt (Mitte der Unterkante: [Breite/2, H\u00f6he])\n"+
"\t  popupAnchor: [0, -24] // Offset f\u00fcr Popup (falls ben\u00f6tigt)\n"+
"\t});\n"+
"\t\n"+
"\tconst bandGroups = {\n"+
"\thf: [\"160m\", \"80m\", \"60m\", \"40m\", \"30m\", \"20m\", \"17m\", \"15m\", \"12m\", \"10m\", \"6m\", \"4m\"],\n"+
"\tvhf: [\"2m\", \"70cm\"],\n"+
"\tshf: [\"23cm\", \"13cm\", \"9cm\", \"6cm\", \"3cm\", \"1,2cm\"]\n"+
"\t};"+
"";
// Rest of the Leaflet script. It reads a bandData object that neither Leaflet template defines, so
// the text inserted between the two parts must map band names to lists of {lat, lon, name} points.
// Bands outside bandGroups get the SHF colour. The locator grid uses 2 characters below zoom 7, 4
// up to zoom 11 and 6 from 12; for lat 50, lon 10 getLocator gives J (190/20 = 9) and O (140/10 =
// 14), then squares 5 and 0, so JO50.
_karte_html_leaflet = "\n"+
"  const availablePins = [\"b_b\", \"y_b\", \"r_b\", \"g_b\", \"b_y\", \"y_y\", \"r_y\", \"g_y\", \"b_r\", \"y_r\", \"r_r\", \"g_r\", \"b_g\", \"y_g\", \"r_g\", \"g_g\"];\n"+
"\n"+
"  const defaultColors = {\n"+
"    hf: '#0000ff',\n"+
"    vhf: '#008000',\n"+
"    shf: '#ff0000'\n"+
"  };\n"+
"\n"+
"//  const bandIcons = {};\n"+
"\tconst bandIcons = {\n"+
"\t  \"160m\": \"b_b\",\n"+
"\t  \"80m\":  \"y_b\",\n"+
"\t  \"60m\":  \"r_b\",\n"+
"\t  \"40m\":  \"g_b\",\n"+
"\t  \"30m\":  \"b_y\",\n"+
"\t  \"20m\":  \"y_y\",\n"+
"\t  \"17m\":  \"r_y\",\n"+
"\t  \"15m\":  \"g_y\",\n"+
"\t  \"12m\":  \"b_r\",\n"+
"\t  \"10m\":  \"y_r\",\n"+
"\t  \"6m\":   \"r_r\",\n"+
"\t  \"4m\":   \"g_r\",\n"+
"\t  \"2m\":   \"b_g\",\n"+
"\t  \"70cm\": \"y_g\",\n"+
"\t  \"23cm\": \"r_g\",\n"+
"\t  \"13cm\": \"g_g\",\n"+
"\t  \"9cm\":  \"b_b\",\n"+
"\t  \"6cm\":  \"y_b\",\n"+
"\t  \"3cm\":  \"r_b\",\n"+
"\t  \"1,2cm\": \"g_b\"\n"+
"\t};\n"+
"\t\n"+
"\tconst pinDescriptions = {\n"+
"\t  \"b_b\": \"blue\",\n"+
"\t  \"y_b\": \"yellow/blue\",\n"+
"\t  \"r_b\": \"red/blue\",\n"+
"\t  \"g_b\": \"green/blue\",\n"+
"\t  \"b_y\": \"blue/yellow\",\n"+
"\t  \"y_y\": \"yellow\",\n"+
"\t  \"r_y\": \"red/yellow\",\n"+
"\t  \"g_y\": \"green/yellow\",\n"+
"\t  \"b_r\": \"blue/red\",\n"+
"\t  \"y_r\": \"yellow/red\",\n"+
"\t  \"r_r\": \"red\",\n"+
"\t  \"g_r\": \"green/red\",\n"+
"\t  \"b_g\": \"blue/green\",\n"+
"\t  \"y_g\": \"yellow/green\",\n"+
"\t  \"r_g\": \"red/green\",\n"+
"\t  \"g_g\": \"green\"\n"+
"\t};\n"+
"\n"+
"\tconst bandColors = {};\n"+
"\t\n"+
"\t// Sortierreihenfolge der B\u00e4nder anhand von bandIcons\n"+
"\tconst bandOrder = Object.keys(bandIcons);\n"+
"\n"+
"\t// Hilfsfunktion zum Vergleich von B\u00e4ndern\n"+
"\tfunction getBandSortIndex(band) {\n"+
"\t  const index = bandOrder.indexOf(band);\n"+
"\t  return index !== -1 ? index : 9999; // Unbekannte B\u00e4nder ans Ende\n"+
"\t}\n"+
"\n"+
"\n"+
"  Object.keys(bandData).forEach(band => {\n"+
"    let group = 'shf';\n"+
"    if (bandGroups.hf.includes(band)) group = 'hf';\n"+
"    else if (bandGroups.vhf.includes(band)) group = 'vhf';\n"+
"    //bandIcons[band] = availablePins[Math.floor(Math.random() * availablePins.length)];\t//Fest auf Const gestellt, dynamisch dieses wieder freigeben\n"+
"    bandColors[band] = defaultColors[group];\n"+
"  });\n"+
"\n"+
"  const map = L.map('map').setView(centralCoord, 7);\n"+
"\n"+
"\t//hier wird der Central Maker gesetzt, kann \u00fcber Replace gel\u00f6scht werden wenn nicht ben\u00f6tigt\n"+
"\tconst centralMarker = L.marker(centralCoord, { icon: centralIcon }).addTo(map);\n"+
"\t// Optional: Popup f\u00fcr den Marker\n"+
"\t//centralMarker.bindPopup('<b>Zentrumspunkt</b><br>Dies ist der zentrale Marker.');\n"+
"\t\n"+
"  L.tileLayer('https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png', {\n"+
"    attribution: '&copy; OpenStreetMap'\n"+
"  }).addTo(map);\n"+
"\n"+
"  const markerGroups = {};\n"+
"  const lineGroup = L.layerGroup().addTo(map);\n"+
"\n"+
"\t// Layer f\u00fcr das Locator-Gitter\n"+
"\tconst locatorGrid = L.layerGroup();\n"+
"\n"+
"\t// Funktion zum Berechnen des Locators (Maidenhead-Locator)\n"+
"\tfunction getLocator(lat, lon, precision = 2) {\n"+
"\t  const A = \"ABCDEFGHIJKLMNOPQRSTUVWX\";\n"+
"\t  const a = \"abcdefghijklmnopqrstuvwx\";\n"+
"\t  const lonAdj = lon + 180;\n"+
"\t  const latAdj = lat + 90;\n"+
"\n"+
"\t  const lonField = Math.floor(lonAdj / 20);\n"+
"\t  const latField = Math.floor(latAdj / 10);\n"+
"\n"+
"\t  let locator = A[lonField] + A[latField]; // Gro\u00dffeld (z. B. JO)\n"+
"\n"+
"\t  if (precision >= 4) {\n"+
"\t\tconst lonSquare = Math.floor((lonAdj % 20) / 2);\n"+
"\t\tconst latSquare = Math.floor(latAdj % 10);\n"+
"\t\tlocator += lonSquare.toString() + latSquare.toString(); // Mittelfeld (z. B. JO55)\n"+
"\t  }\n"+
"\n"+
"\t  if (precision >= 6) {\n"+
"\t\tconst lonSubsquare = Math.floor(((lonAdj % 2) / 2) * 24);\n"+
"\t\tconst latSubsquare = Math.floor((latAdj % 1) * 24);\n"+
"\t\tlocator += a[lonSubsquare] + a[latSubsquare]; // Kleinfeld (z. B. JO55ab)\n"+
"\t  }\n"+
"\n"+
"\t  return locator;\n"+
"\t}\n"+
"\n"+
"\tfunction createLocatorGrid(zoomLevel) {\n"+
"\t  locatorGrid.clearLayers(); // Vorherige Gitter entfernen\n"+
"\n"+
"\t  // Pr\u00e4zision basierend auf der Zoom-Stufe\n"+
"\t  let precision = 2; // Gro\u00dffeld (Default)\n"+
"\t  if (zoomLevel >= 12) {\n"+
"\t\tprecision = 6; // Kleinfeld\n"+
"\t  } else if (zoomLevel >= 7) {\n"+
"\t\tprecision = 4; // Mittelfeld\n"+
"\t  }\n"+
"\n"+
"\t  // Schrittweite basierend auf der Pr\u00e4zision\n"+
"\t  const step = precision === 2 ? 10 : precision === 4 ? 1 : 1 / 24;\n"+
"\t  const stepLon = 2 * step; // ein Feld ist doppelt so breit wie hoch\n"+
"\n"+
"\t  // Sichtbare Grenzen + Offset berechnen\n"+
"\t  const bounds = map.getBounds();\n"+
"\t  const offsetLat = (bounds.getNorth() - bounds.getSouth()) * 0.1; // 10% H\u00f6he\n"+
"\t  const offsetLon = (bounds.getEast() - bounds.getWest()) * 0.1;   // 10% Breite\n"+
"\n"+
"\t  const minLat = bounds.getSouth() - offsetLat;\n"+
"\t  const maxLat = bounds.getNorth() + offsetLat;\n"+
"\t  const minLon = bounds.getWest() - offsetLon;\n"+
"\t  const maxLon = bounds.getEast() + offsetLon;\n"+
"\t/*\n"+
"\t  console.log(\n"+
"\t\t\"Aktuelle Zoom-Stufe:\", zoomLevel,\n"+
"\t\t\"Pr\u00e4zision:\", precision,\n"+
"\t\t\"Schrittweite:\", step,\n"+
"\t\t\"Erweiterte Grenzen:\",\n"+
"\t\t\"minLat:\", minLat, \"maxLat:\", maxLat,\n"+
"\t\t\"minLon:\", minLon, \"maxLon:\", maxLon\n"+
"\t  );\n"+
"\t*/\n"+
"\n"+
"\t  // Felder generieren (innerhalb der erweiterten Grenzen, ab den Feldkanten)\n"+
"\t  for (let lat = Math.floor((minLat + 90) / step) * step - 90; lat <= Math.ceil(maxLat); lat += step) {\n"+
"\t\tfor (let lon = Math.floor((minLon + 180) / stepLon) * stepLon - 180; lon <= Math.ceil(maxLon); lon += stepLon) {\n"+
"\t\t  const bounds = [\n"+
"\t\t\t[lat, lon],\n"+
"\t\t\t[lat + step, lon + stepLon]\n"+
"\t\t  ];\n"+
"\n"+
"\t\t  // Rechteck f\u00fcr das Locator-Feld zeichnen\n"+
"\t\t  const rectangle = L.rectangle(bounds, {\n"+
"\t\t\tcolor: \"#666\", // Gitterfarbe\n"+
"\t\t\tweight: 1,    // Linienst\u00e4rke\n"+
"\t\t\tfillOpacity: 0 // Keine F\u00fcllung\n"+
"\t\t  });\n"+
"\t\t  rectangle.addTo(locatorGrid);\n"+
"\n"+
"\t\t  // Optional: Label hinzuf\u00fcgen\n"+
"\t\t  const labelLat = lat + step / 2;\n"+
"\t\t  const labelLon = lon + stepLon / 2;\n"+
"\t\t  const label = L.marker([labelLat, labelLon], {\n"+
"\t\t\ticon: L.divIcon({\n"+
"\t\t\t  className: \"locator-label\",\n"+
"\t\t\t  html: \"<b>\" + getLocator(labelLat, labelLon, precision) + \"</b>\",\n"+
"\t\t\t  iconSize: [0, 0]\n"+
"\t\t\t})\n"+
"\t\t  });\n"+
"\t\t  label.addTo(locatorGrid);\n"+
"\t\t}\n"+
"\t  }\n"+
"\t}\n"+
"\n"+
"\n"+
"\tfunction toggleGroup(group) {\n"+
"\t  const content = document.getElementById(group + 'Bands');\n"+
"\t  const header = content.previousElementSibling; // bandHeader davor\n"+
"\n"+
"\t  if (content.style.display === 'none' || content.style.display === '') {\n"+
"\t\tcontent.style.display = 'table';\n"+
"\t\theader.classList.remove('collapsed');\n"+
"\t  } else {\n"+
"\t\tcontent.style.display = 'none';\n"+
"\t\theader.classList.add('collapsed');\n"+
"\t  }\n"+
"\t}\n"+
"\n"+
"\n"+
"  function toggleAll(group) {\n"+
"    const allChecked = document.getElementById('toggleAll' + group.toUpperCase()).checked;\n"+
"    bandGroups[group].forEach(band => {\n"+
"      const cb = document.getElementById(band);\n"+
"      if (cb) {\n"+
"        cb.checked = allChecked;\n"+
"        cb.dispatchEvent(new Event(\"change\"));\n"+
"      }\n"+
"    });\n"+
"  }\n"+
"\n"+
"  function updateLines() {\n"+
"    lineGroup.clearLayers();\n"+
"    if (!document.getElementById(\"toggleLines\").checked) return;\n"+
"    Object.entries(bandData).forEach(([band, points]) => {\n"+
"      if (!document.getElementById(band) || !document.getElementById(band).checked) return;\n"+
"      const color = bandColors[band];\n"+
"      points.forEach(({ lat, lon }) => {\n"+
"        const line = L.polyline([centralCoord, [lat, lon]], { color, weight: 2 });\n"+
"        lineGroup.addLayer(line);\n"+
"      });\n"+
"    });\n"+
"  }\n"+
"\n"+
"\tfunction createTableRow(band, groupDivId) {\n"+
"\t  const table = document.getElementById(groupDivId);\n"+
"\n"+
"\t  // Erster Aufruf: Kopfzeile einf\u00fcgen, falls noch nicht da\n"+
"\t  if (table.rows.length === 0) {\n"+
"\t\tconst header = table.createTHead();\n"+
"\t\tconst headerRow = header.insertRow();\n"+
"\t\t[\"Pin\", \"Band\", \"Linie\", \"Pin-Auswahl\"].forEach(text => {\n"+
"\t\t  const th = document.createElement(\"th\");\n"+
"\t\t  th.textContent = text;\n"+
"\t\t  headerRow.appendChild(th);\n"+
"\t\t});\n"+
"\t  }\n"+
"\n"+
"\t  const row = table.insertRow();\n"+
"\n"+
"\t  // Spalte A: Pin Bild\n"+
"\t  const cellPin = row.insertCell();\n"+
"\t  const img = document.createElement(\"img\");\n"+
"\t  img.src = \"https://www.cqgma.org/pins/\" + bandIcons[band] + \".png\";\n"+
"\t  img.alt = band;\n"+
"\t  img.style.width = \"24px\";\n"+
"\t  img.style.height = \"24px\";\n"+
"\t  cellPin.appendChild(img);\n"+
"\n"+
"\t  // Spalte B: Checkbox mit Label (Bandname)\n"+
"\t  const cellCheckbox = row.insertCell();\n"+
"\t  const label = document.createElement(\"label\");\n"+
"\t  label.htmlFor = band;\n"+
"\t  label.style.cursor = \"pointer\";\n"+
"\n"+
"\t  const checkbox = document.createElement(\"input\");\n"+
"\t  checkbox.type = \"checkbox\";\n"+
"\t  checkbox.id = band;\n"+
"\t  checkbox.checked = true;\n"+
"\t  label.appendChild(checkbox);\n"+
"\n"+
"\t  // Dynamische Anzeige des Farbnamens anstelle von Dateinamen\n"+
"\t  const colorDescription = pinDescriptions[bandIcons[band]] || bandIcons[band];\n"+
"\t  label.appendChild(document.createTextNode(band));\n"+
"\t  cellCheckbox.appendChild(label);\n"+
"\n"+
"\t  // Spalte C: Farb-Picker\n"+
"\t  const cellColor = row.insertCell();\n"+
"\t  const colorInput = document.createElement(\"input\");\n"+
"\t  colorInput.type = \"color\";\n"+
"\t  colorInput.className = \"colorPicker\";\n"+
"\t  colorInput.value = bandColors[band];\n"+
"\t  colorInput.title = \"Linienfarbe \u00e4ndern\";\n"+
"\t  colorInput.onchange = () => {\n"+
"\t\tbandColors[band] = colorInput.value;\n"+
"\t\tupdateLines();\n"+
"\t  };\n"+
"\t  cellColor.appendChild(colorInput);\n"+
"\n"+
"\t  // Spalte D: Pin Dropdown\n"+
"\t  const cellDropdown = row.insertCell();\n"+
"\t  const dropdown = document.createElement(\"select\");\n"+
"\t  dropdown.className = \"dropdown\";\n"+
"\t  availablePins.forEach(pin => {\n"+
"\t\tconst opt = document.createElement(\"option\");\n"+
"\t\topt.value = pin;\n"+
"\t\topt.textContent = pinDescriptions[pin] || pin; // Anzeigename verwenden\n"+
"\t\tif (pin === bandIcons[band]) opt.selected = true;\n"+
"\t\tdropdown.appendChild(opt);\n"+
"\t  });\n"+
"\t  dropdown.title = \"Pin ausw\u00e4hlen\";\n"+
"\t  dropdown.onchange = () => {\n"+
"\t\tbandIcons[band] = dropdown.value;\n"+
"\t\timg.src = \"https://www.cqgma.org/pins/\" + dropdown.value + \".png\";\n"+
"\t\tupdateMap();\n"+
"\t  };\n"+
"\t  cellDropdown.appendChild(dropdown);\n"+
"\n"+
"\t  // Checkbox Event: Marker Ein/Aus\n"+
"\t  checkbox.onchange = () => {\n"+
"\t\tif (checkbox.checked) {\n"+
"\t\t  markerGroups[band].addTo(map);\n"+
"\t\t} else {\n"+
"\t\t  map.removeLayer(markerGroups[band]);\n"+
"\t\t}\n"+
"\t\tupdateLines();\n"+
"\t  };\n"+
"\t}\n"+
"\n"+
"\n"+
"\tfunction getBandsAtLocation(lat, lon) {\n"+
"\t  const bands = [];\n"+
"\n"+
"\t  Object.entries(bandData).forEach(([band, points]) => {\n"+
"\t    points.forEach(p => {\n"+
"\t      if (p.lat === lat && p.lon === lon) {\n"+
"\t        bands.push(band);\n"+
"\t      }\n"+
"\t    });\n"+
"\t  });\n"+
"\n"+
"\t  // Duplikate entfernen:\n"+
"\t  const uniqueBands = [...new Set(bands)];\n"+
"\n"+
"\t  // Optional: nach bandIcons-Reihenfolge sortieren:\n"+
"\t  return uniqueBands.sort((a, b) => getBandSortIndex(a) - getBandSortIndex(b));\n"+
"\t}\n"+
"\n"+
"\n"+
"\n"+
"\tfunction updateMap() {\n"+
"\t  Object.keys(markerGroups).forEach(function(band) {\n"+
"\t    map.removeLayer(markerGroups[band]);\n"+
"\t  });\n"+
"\n"+
"\t  const allLatLngs = [];\n"+
"\n"+
"\t  Object.entries(bandData).forEach(function([band, points]) {\n"+
"\t    const group = L.layerGroup();\n"+
"\t    points.forEach(function({ lat, lon, name }) {\n"+
"\t      const bandsHere = getBandsAtLocation(lat, lon);\n"+
"\n"+
"\t      const sortedBands = bandsHere.sort((a, b) => getBandSortIndex(a) - getBandSortIndex(b));\n"+
"\t      const bandList = sortedBands.join(\", \");\n"+
"\n"+
"\t      const popupText = \"<b>\" + name + \"</b><br>B\u00e4nder: \" + bandList;\n"+
"\n"+
"\t      const marker = L.marker([lat, lon], {\n"+
"\t        icon: L.icon({\n"+
"\t          iconUrl: \"https://www.cqgma.org/pins/\" + bandIcons[band] + \".png\",\n"+
"\t          iconSize: [24, 24],\n"+
"\t          iconAnchor: [12, 24]\n"+
"\t        })\n"+
"\t      }).bindPopup(popupText, {\n"+
"\t\t\t\t\t\toffset: L.point(0, -15)  // x- und y-Versatz in Pixel\n"+
"\t\t\t\t\t\t});\n"+
"\t      group.addLayer(marker);\n"+
"\t      allLatLngs.push([lat, lon]);\n"+
"\t    });\n"+
"\t    markerGroups[band] = group;\n"+
"\n"+
"\t    const checkbox = document.getElementById(band);\n"+
"\t    if (checkbox && checkbox.checked) {\n"+
"\t      group.addTo(map);\n"+
"\t    }\n"+
"\t  });\n"+
"\n"+
"\t  updateLines();\n"+
"\n"+
"\t  if (allLatLngs.length > 0) {\n"+
"\t    const bounds = L.latLngBounds(allLatLngs);\n"+
"\t    map.fitBounds(bounds, { padding: [50, 50] });\n"+
"\t  }\n"+
"\t}\n"+
"\n"+
"// Init: nur B\u00e4nder mit Daten anzeigen, Gruppen ohne Daten ausblenden\n"+
"\tObject.entries(bandGroups).forEach(([group, bands]) => {\n"+
"\t  const tableId = group + \"Bands\";\n"+
"\t  const groupDiv = document.getElementById(tableId).parentElement;\n"+
"\t  const hasData = bands.some(band => bandData.hasOwnProperty(band));\n"+
"\n"+
"\t  if (hasData) {\n"+
"\t    bands.forEach(band => {\n"+
"\t      if (bandData.hasOwnProperty(band)) {\n"+
"\t        createTableRow(band, tableId);\n"+
"\t      }\n"+
"\t    });\n"+
"\t  } else {\n"+
"\t    groupDiv.style.display = \"none\";\n"+
"\t  }\n"+
"\t});\n"+
"\n"+
"  document.getElementById(\"toggleLines\").onchange = () => updateLines();\n"+
"\n"+
"  updateMap();\n"+
"\n"+
"// Initial: alle Gruppen anzeigen und Header ohne \"collapsed\"\n"+
"\tObject.keys(bandGroups).forEach(group => {\n"+
"\t  const content = document.getElementById(group + 'Bands');\n"+
"\t  const header = content.previousElementSibling;\n"+
"\t  content.style.display = 'table';\n"+
"\t  header.classList.remove('collapsed');\n"+
"\t});\n"+
"\n"+
"  \n"+
"  // Locator-Gitter Checkbox Event\n"+
"\tdocument.getElementById(\"toggleLocatorGrid\").onchange = function () {\n"+
"\t  if (this.checked) {\n"+
"\t\tcreateLocatorGrid(map.getZoom()); // Gitter basierend auf der aktuellen Zoom-Stufe erstellen\n"+
"\t\tlocatorGrid.addTo(map); // Gitter zur Karte hinzuf\u00fcgen\n"+
"\t  } else {\n"+
"\t\tmap.removeLayer(locatorGrid); // Gitter entfernen\n"+
"\t  }\n"+
"\t};\n"+
"\n"+
"\t// Zoom-Event Listener\n"+
"\tmap.on(\"zoomend moveend\", function () {\n"+
"\t  if (document.getElementById(\"toggleLocatorGrid\").checked) {\n"+
"\t\tcreateLocatorGrid(map.getZoom());\n"+
"\t  }\n"+
"\t});\n"+
"</script>\n"+
"\n"+
"</body>\n"+
"</html>";
// Created unopened; _callliste opens it on calls.db.
_sql_calls = new SQL();
_mode_map = new anywheresoftware.b4a.objects.collections.Map();
_mode_cbr = new anywheresoftware.b4a.objects.collections.Map();
_mode_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_cbr = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Applies the geometry stored under _key in _formMap to _form, then pulls the window back onto a
 * screen. Any exception while reading or converting a value is only logged, and the form keeps
 * what was applied before the failing step; if the height cannot be converted, left, top and width
 * are already set and the screen check is skipped.
 */
public static String  _setformfrommap(anywheresoftware.b4a.objects.collections.Map _formMap,anywheresoftware.b4j.objects.Form _form,String _key) throws Exception{
JFX.ScreenWrapper _screen = null;
BA.IterableList _screens;
int _index;
int _count;
boolean _left = false;
boolean _top = false;
Common.LogImpl("593126660","+++++++++++++++++++++++++++++++++++++++\nSetFrom Map: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_key))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_formMap.getObject()),0);
// The four values are applied before the screen check, so the check tests the restored geometry
// and not the form's previous one.
try { _form.setWindowLeft(BA.ObjectToNumber(_formMap.Get((Object)(_key+"_left"))));
_form.setWindowTop(BA.ObjectToNumber(_formMap.Get((Object)(_key+"_top"))));
_form.setWindowWidth(BA.ObjectToNumber(_formMap.Get((Object)(_key+"_width"))));
_form.setWindowHeight(BA.ObjectToNumber(_formMap.Get((Object)(_key+"_height"))));
// Each flag becomes true once any screen contains the coordinate; the two are tested separately,
// so left may match one screen and top another.
_left = false;
_top = false;
// the window position must lie on one of the screens, otherwise it is reset to 0
_screen = new JFX.ScreenWrapper();
_screens = _fx.getScreens();
_index = 0;
// With no screens reported the loop is skipped, both flags stay false, and the window is moved to
// 0, 0.
_count = _screens.getSize();
for (;_index < _count;_index++) {
_screen.setObject((javafx.stage.Screen)(_screens.Get(_index)));
// Boundaries count as inside: with screens spanning X 0 to 1920 and 1920 to 3840, a left of 2500
// matches the second, and 1920 matches both.
if (_form.getWindowLeft()>=_screen.getMinX() && _form.getWindowLeft()<=_screen.getMaxX()) { 
_left = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("593126681","Left",0);
Common.LogImpl("593126682","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMinX()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMaxX())),0);
 };
if (_form.getWindowTop()>=_screen.getMinY() && _form.getWindowTop()<=_screen.getMaxY()) { 
_top = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("593126687","Top",0);
Common.LogImpl("593126688","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMinY()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.getMaxY())),0);
 };
// Height is compared with the screen's maximum Y coordinate and set to 50 below it, so 1200 on a
// screen ending at 1080 becomes 1030; the test runs for every screen in turn, so later screens see
// the already clamped value.
if (_form.getWindowHeight()>_screen.getMaxY()) { 
_form.setWindowHeight(_screen.getMaxY()-50);
Common.LogImpl("593126693","Hight",0);
 };
// Width is clamped the same way to 20 below the maximum X, so 2000 on a screen ending at 1920
// becomes 1900.
if (_form.getWindowWidth()>_screen.getMaxX()) { 
_form.setWindowWidth(_screen.getMaxX()-20);
Common.LogImpl("593126698","Width",0);
 };
 }
;
// A left edge found on no screen is reset to 0; top is handled the same way below, each on its
// own.
if (anywheresoftware.b4a.keywords.Common.Not(_left)) { 
_form.setWindowLeft(0);
Common.LogImpl("593126703","Left 1",0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_top)) { 
_form.setWindowTop(0);
Common.LogImpl("593126707","Top 1",0);
 };
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
Common.LogImpl("593126710","Fehler beim einlesen von "+_key,0);
// LastException(ba) returns the exception stored just above, so the log shows the actual error.
Common.LogImpl("593126711",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Only the exact key setup_page adds a log line with the final height; any other key just logs the
// closing separator.
switch (BA.switchObjectToInt(_key,"setup_page")) {
case 0: {
Common.LogImpl("593126716","Info: "+BA.NumberToString(_form.getWindowHeight()),0);
 break; }
}
;
Common.LogImpl("593126719","-------------------------------------------------------",0);
return "";
}
/**
 * Fills the shared lists and maps in a fixed order and must run after _process_globals, because it
 * calls Initialize and AddAll on the objects created there. Reads inside try blocks fall back to
 * empty or built-in data; the others, such as bergliste.txt and the _readmapnamen calls, let their
 * exceptions leave the method and skip every later step.
 */
public static String  _start_genlisten() throws Exception{
String _s = "";
anywheresoftware.b4a.objects.collections.List _readlistetemp = null;
String[] _w = null;
int _b = 0;
String _firstline = "";
String[] _wort = null;
// Initialize empties each list before it is filled, so running the method again rebuilds the data
// instead of appending a second copy.
_varprefixlist.Initialize();
_varprefixlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
// Initialize2 wraps the given list in place of an empty one.
_vartplist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// Initialize2 replaces what the two lines above added, so the list ends with each of the seven
// codes once.
_variotalist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist_2.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
_varcountryassoz.Initialize();
try { Common.LogImpl("593061142","Lese ContryAssoz File",0);
// ReadMap replaces the empty map from the line above; on failure that empty map is kept.
_varcountryassoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
Common.LogImpl("593061145","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try { _sota_assoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e25) {
			ba.setLastException(e25);
Common.LogImpl("593061155","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// The Initialize above is overwritten by the map that _readmapnamen returns; these three calls sit
// outside any try, so a failure here ends the whole method.
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
try { Common.LogImpl("593061181","Referenzliste wird geladen, File: gma_references.txt",0);
_readlistetemp = new anywheresoftware.b4a.objects.collections.List();
_readlistetemp = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_references.txt");
// each line has the form "prefix:group"
{
// Iterates over every line; an empty file gives no iteration and leaves all seven lists empty,
// because the backup values are used only when an exception occurs.
final int step41 = 1;
final int limit41 = (int) (_readlistetemp.getSize()-1);
for (_b = (int) (0) ; (step41 > 0 && _b <= limit41) || (step41 < 0 && _b >= limit41); _b = ((int)(0 + _b + step41)) ) {
_s = BA.ObjectToString(_readlistetemp.Get(_b));
// A line DL:2 splits into DL and 2 and lands in _varrefprefix_2; only the first two parts are
// used, so DL:2:x is treated the same.
_w = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_s);
// Lines without a colon, or whose group is not one of the seven codes, are skipped.
if (_w.length>1) { 
switch (BA.switchObjectToInt(_w[(int) (1)],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0: {
_varrefprefix_1.Add((Object)(_w[(int) (0)]));
 break; }
case 1: {
_varrefprefix_2.Add((Object)(_w[(int) (0)]));
 break; }
case 2: {
_varrefprefix_3.Add((Object)(_w[(int) (0)]));
 break; }
case 3: {
_varrefprefix_2_a.Add((Object)(_w[(int) (0)]));
 break; }
case 4: {
_varrefprefix_2_b.Add((Object)(_w[(int) (0)]));
 break; }
case 5: {
_varrefprefix_3_a.Add((Object)(_w[(int) (0)]));
 break; }
case 6: {
_varrefprefix_3_b.Add((Object)(_w[(int) (0)]));
 break; }
}
;
 };
 }
};
 } 
       catch (Exception e74) {
			ba.setLastException(e74);
Common.LogImpl("593061198","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
// The backup values are appended, so entries added before the failure stay and may then appear
// twice.
_varrefprefix_1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// When the radio button is selected, bergliste.txt comes from the Listen folder under the log
// path, otherwise from the assets; neither read is guarded, so a missing file ends the method
// here.
if (_main._setuppage._rb_listen_extern.getSelected()) { 
Common.LogImpl("593061221","Lade Interne Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","bergliste.txt");
 }else {
Common.LogImpl("593061224","Lade exteren Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergliste.txt");
 };
// a first line containing "#" holds the version of the list
if (_liste_berge.getSize()>0) { 
// An empty list skips this block and leaves _vers_bergliste as it was.
_firstline = "";
_firstline = BA.ObjectToString(_liste_berge.Get((int) (0)));
// contains finds # anywhere in the line; substring(2) then drops the first two characters, so a
// line "# 17" yields "Bergliste, Vers. 17" and is removed from the data.
if (_firstline.contains("#")) { 
_vers_bergliste = "Bergliste, Vers. "+_firstline.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
// A first line without # stays in the list as data.
_vers_bergliste = " ";
 };
 };
// Invokes _callliste through the name registered in the static block; it completes before the GMA
// map below is loaded.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,getObject(),"CallListe");
// Starts empty, and if the read below fails this empty map remains.
_liste_gma.Initialize();
// get_gma_refs and gpx_service write the updated list to _liste_gma_pos; once it is there it is read from there.
try { _liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.Exists(_liste_gma_pos,"gma_locator.txt") ? _liste_gma_pos : anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e132) {
			ba.setLastException(e132);
Common.LogImpl("593061255","Err mit Liste gma_locator",0);
 };
// The localized header is split on ';' and copied into _colnamealias slot by slot, starting at 0.
_wort = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_main._loc._localize("txt_LogHead"));
{
final int step154 = 1;
final int limit154 = (int) (_wort.length-1);
for (_b = (int) (0) ; (step154 > 0 && _b <= limit154) || (step154 < 0 && _b >= limit154); _b = ((int)(0 + _b + step154)) ) {
_colnamealias[_b] = _wort[_b];
 }
};
_servicemodul._datumformatservice();
_mreplace.Initialize();
// Keys and values alternate in the array: each accented or special letter maps to a plain ASCII
// spelling, with umlauts and ligatures expanded, for example Ä to AE, ö to oe, ß to ss and Œ to
// OE.
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("À"),(Object)("A"),(Object)("Á"),(Object)("A"),(Object)("Â"),(Object)("A"),(Object)("Ã"),(Object)("A"),(Object)("Ä"),(Object)("AE"),(Object)("Å"),(Object)("A"),(Object)("Ā"),(Object)("A"),(Object)("Ă"),(Object)("A"),(Object)("Ą"),(Object)("A"),(Object)("Ǎ"),(Object)("A"),(Object)("Ǻ"),(Object)("A"),(Object)("Æ"),(Object)("AE"),(Object)("Ǽ"),(Object)("AE"),(Object)("Ç"),(Object)("C"),(Object)("Ć"),(Object)("C"),(Object)("Ĉ"),(Object)("C"),(Object)("Ċ"),(Object)("C"),(Object)("Č"),(Object)("C"),(Object)("Ð"),(Object)("D"),(Object)("Ď"),(Object)("D"),(Object)("Đ"),(Object)("D"),(Object)("È"),(Object)("E"),(Object)("É"),(Object)("E"),(Object)("Ê"),(Object)("E"),(Object)("Ë"),(Object)("E"),(Object)("Ē"),(Object)("E"),(Object)("Ĕ"),(Object)("E"),(Object)("Ė"),(Object)("E"),(Object)("Ę"),(Object)("E"),(Object)("Ě"),(Object)("E"),(Object)("Ĝ"),(Object)("G"),(Object)("Ġ"),(Object)("G"),(Object)("Ģ"),(Object)("G"),(Object)("Ğ"),(Object)("G"),(Object)("Ĥ"),(Object)("H"),(Object)("Ħ"),(Object)("H"),(Object)("Ì"),(Object)("I"),(Object)("Í"),(Object)("I"),(Object)("Î"),(Object)("I"),(Object)("Ï"),(Object)("I"),(Object)("Ĩ"),(Object)("I"),(Object)("Ī"),(Object)("I"),(Object)("Ĭ"),(Object)("I"),(Object)("Į"),(Object)("I"),(Object)("İ"),(Object)("I"),(Object)("Ǐ"),(Object)("I"),(Object)("Ĳ"),(Object)("J"),(Object)("Ĵ"),(Object)("J"),(Object)("Ķ"),(Object)("K"),(Object)("Ĺ"),(Object)("L"),(Object)("Ļ"),(Object)("L"),(Object)("Ľ"),(Object)("L"),(Object)("Ŀ"),(Object)("L"),(Object)("Ł"),(Object)("L"),(Object)("Ń"),(Object)("N"),(Object)("Ņ"),(Object)("N"),(Object)("Ň"),(Object)("N"),(Object)("Ñ"),(Object)("N"),(Object)("Ò"),(Object)("O"),(Object)("Ó"),(Object)("O"),(Object)("Ô"),(Object)("O"),(Object)("Õ"),(Object)("O"),(Object)("Ö"),(Object)("OE"),(Object)("Ø"),(Object)("O"),(Object)("Ō"),(Object)("O"),(Object)("Ŏ"),(Object)("O"),(Object)("Ő"),(Object)("O"),(Object)("Ơ"),(Object)("O"),(Object)("Ǒ"),(Object)("O"),(Object)("Ǿ"),(Object)("O"),(Object)("Ŕ"),(Object)("R"),(Object)("Ŗ"),(Object)("R"),(Object)("Ř"),(Object)("R"),(Object)("Ś"),(Object)("S"),(Object)("Ŝ"),(Object)("S"),(Object)("Ş"),(Object)("S"),(Object)("Š"),(Object)("S"),(Object)("Ţ"),(Object)("T"),(Object)("Ť"),(Object)("T"),(Object)("Ŧ"),(Object)("T"),(Object)("Ũ"),(Object)("U"),(Object)("Ū"),(Object)("U"),(Object)("Ŭ"),(Object)("U"),(Object)("Ů"),(Object)("U"),(Object)("Ű"),(Object)("U"),(Object)("Ų"),(Object)("U"),(Object)("Ù"),(Object)("U"),(Object)("Ú"),(Object)("U"),(Object)("Û"),(Object)("U"),(Object)("Ü"),(Object)("UE"),(Object)("Ư"),(Object)("U"),(Object)("Ǔ"),(Object)("U"),(Object)("Ǖ"),(Object)("U"),(Object)("Ǘ"),(Object)("U"),(Object)("Ǚ"),(Object)("U"),(Object)("Ǜ"),(Object)("U"),(Object)("ß"),(Object)("ss"),(Object)("Ŵ"),(Object)("W"),(Object)("Ý"),(Object)("Y"),(Object)("Ŷ"),(Object)("Y"),(Object)("Ÿ"),(Object)("Y"),(Object)("Ź"),(Object)("Z"),(Object)("Ż"),(Object)("Z"),(Object)("Ž"),(Object)("Z"),(Object)("à"),(Object)("a"),(Object)("á"),(Object)("a"),(Object)("â"),(Object)("a"),(Object)("ã"),(Object)("a"),(Object)("ä"),(Object)("ae"),(Object)("å"),(Object)("a"),(Object)("ā"),(Object)("a"),(Object)("ă"),(Object)("a"),(Object)("ą"),(Object)("a"),(Object)("ǎ"),(Object)("a"),(Object)("ǻ"),(Object)("a"),(Object)("æ"),(Object)("ae"),(Object)("œ"),(Object)("oe"),(Object)("ǽ"),(Object)("ae"),(Object)("ć"),(Object)("c"),(Object)("ĉ"),(Object)("c"),(Object)("ċ"),(Object)("c"),(Object)("č"),(Object)("c"),(Object)("ç"),(Object)("c"),(Object)("ď"),(Object)("d"),(Object)("đ"),(Object)("d"),(Object)("è"),(Object)("e"),(Object)("é"),(Object)("e"),(Object)("ê"),(Object)("e"),(Object)("ë"),(Object)("e"),(Object)("ē"),(Object)("e"),(Object)("ĕ"),(Object)("e"),(Object)("ė"),(Object)("e"),(Object)("ę"),(Object)("e"),(Object)("ě"),(Object)("e"),(Object)("ſ"),(Object)("f"),(Object)("ƒ"),(Object)("f"),(Object)("ĝ"),(Object)("g"),(Object)("ğ"),(Object)("g"),(Object)("ġ"),(Object)("g"),(Object)("ģ"),(Object)("g"),(Object)("ĥ"),(Object)("h"),(Object)("ħ"),(Object)("h"),(Object)("ì"),(Object)("i"),(Object)("í"),(Object)("i"),(Object)("î"),(Object)("i"),(Object)("ï"),(Object)("i"),(Object)("ı"),(Object)("i"),(Object)("į"),(Object)("i"),(Object)("ĭ"),(Object)("i"),(Object)("ī"),(Object)("i"),(Object)("ĩ"),(Object)("i"),(Object)("ǐ"),(Object)("i"),(Object)("ĳ"),(Object)("j"),(Object)("ĵ"),(Object)("j"),(Object)("ķ"),(Object)("k"),(Object)("ŀ"),(Object)("l"),(Object)("ľ"),(Object)("l"),(Object)("ļ"),(Object)("l"),(Object)("ĺ"),(Object)("l"),(Object)("ł"),(Object)("l"),(Object)("ñ"),(Object)("n"),(Object)("ň"),(Object)("n"),(Object)("ņ"),(Object)("n"),(Object)("ń"),(Object)("n"),(Object)("ŉ"),(Object)("n"),(Object)("ò"),(Object)("o"),(Object)("ó"),(Object)("o"),(Object)("ô"),(Object)("o"),(Object)("õ"),(Object)("o"),(Object)("ö"),(Object)("oe"),(Object)("ø"),(Object)("o"),(Object)("ǿ"),(Object)("o"),(Object)("ō"),(Object)("o"),(Object)("ŏ"),(Object)("o"),(Object)("ő"),(Object)("o"),(Object)("ơ"),(Object)("o"),(Object)("ǒ"),(Object)("o"),(Object)("ŕ"),(Object)("r"),(Object)("ŗ"),(Object)("r"),(Object)("ř"),(Object)("r"),(Object)("ś"),(Object)("s"),(Object)("ŝ"),(Object)("s"),(Object)("ş"),(Object)("s"),(Object)("š"),(Object)("s"),(Object)("ţ"),(Object)("t"),(Object)("ť"),(Object)("t"),(Object)("ŧ"),(Object)("t"),(Object)("ù"),(Object)("u"),(Object)("ú"),(Object)("u"),(Object)("û"),(Object)("u"),(Object)("ü"),(Object)("ue"),(Object)("ū"),(Object)("u"),(Object)("ũ"),(Object)("u"),(Object)("ŭ"),(Object)("u"),(Object)("ů"),(Object)("u"),(Object)("ű"),(Object)("u"),(Object)("ų"),(Object)("u"),(Object)("ǜ"),(Object)("u"),(Object)("ǚ"),(Object)("u"),(Object)("ǘ"),(Object)("u"),(Object)("ǖ"),(Object)("u"),(Object)("ǔ"),(Object)("u"),(Object)("ư"),(Object)("u"),(Object)("ŵ"),(Object)("w"),(Object)("ý"),(Object)("y"),(Object)("ŷ"),(Object)("y"),(Object)("ÿ"),(Object)("y"),(Object)("ź"),(Object)("z"),(Object)("ż"),(Object)("z"),(Object)("ž"),(Object)("z"),(Object)("Œ"),(Object)("OE")});
_s = "";
// printable ASCII characters map to themselves
{
final int step335 = 1;
final int limit335 = (int) (126);
// Adds the printable ASCII range 32 to 126 as identity entries, so code 65, "A", maps to "A";
// characters in neither set, such as a tab (9), have no entry.
for (_b = (int) (32) ; (step335 > 0 && _b <= limit335) || (step335 < 0 && _b >= limit335); _b = ((int)(0 + _b + step335)) ) {
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_b));
_mreplace.Put((Object)(_s),(Object)(_s));
 }
};
Common.LogImpl("593061301","Ende starter",0);
return "";
}
}
