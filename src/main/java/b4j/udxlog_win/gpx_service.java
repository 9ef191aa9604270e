/*
 * Imports summit waypoints from a GPX file into the SQLite table Berge in BergePos.db, and builds
 * a name-to-locator map that is saved next to it. _service_start either calls get_gma_refs or
 * parses the file named by _parsfile_pfad and _parsfile_datei. _startdownload fetches _gpx_target
 * into the temp folder and passes that file to the same parser. The parser's resumable state
 * machine parses, batches the inserts, writes the map, closes the database and reports through
 * GPX_Service_Fin. All routines share the static fields: _sql_g_in is the single connection, and
 * _gpx_prog_txt is written by the workers and shown by the one-second timer tick.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class gpx_service  extends  Object{

	public static gpx_service mostCurrent = new gpx_service();
	/**
	 * Runtime context passed to every call below; WaitFor, Sleep and the timer use it to send
	 * events back into this class.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);
	public static Common __c;
	/**
	 * Created in _process_globals, set to tick every 1000 ms in _service_create, and switched on
	 * and off by _starttimer and _endtimer.
	 */
	public static Timer _timer_dl;
	/**
	 * Read by _service_start only when _dowhat is "Parse".
	 */
	public static String _parsfile_pfad;
	public static String _parsfile_datei;
	public static String _dowhat;
	/**
	 * Total waypoints queued for insert in the current parse; _gpx_count_tmp counts only up to 10
	 * and then resets, which throttles the progress text.
	 */
	public static long _gpx_count;
	public static long _gpx_count_tmp;
	/**
	 * One connection shared by every parse run; it is opened at the start of ParseGPXFile and
	 * closed after a successful batch.
	 */
	public static SQL _sql_g_in;
	public static String _query_gpx;
	/**
	 * _gpx_target is the download URL used by StartDownload; _gpx_target_neu is passed to
	 * _getdatendb instead.
	 */
	public static String _gpx_target;
	public static String _gpx_target_neu;
	/**
	 * Progress text written by the workers and read by _timer_dl_tick; _msg_txt_old holds the last
	 * text the tick actually displayed.
	 */
	public static String _gpx_prog_txt;
	public static String _msg_txt_old;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static starter _starter;
	public static karte _karte;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_modul _gpx_modul;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

static {
// Registers this class's subs so events and CallSub can find them by name; the SHELL and CREATE
// events are raised only when the BA class name ends in ShellBA.
ba.loadHtSubs(gpx_service.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
}
// Gives every field a null or empty default; _timer_dl and _sql_g_in stay null until
// _process_globals runs, so it must run before any other routine here.
__c = null;
_timer_dl = null;
_parsfile_pfad = "";
_parsfile_datei = "";
_dowhat = "";
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_sql_g_in = null;
_query_gpx = "";
_gpx_target = "";
_gpx_target_neu = "";
_gpx_prog_txt = "";
_msg_txt_old = "";
_cssutils = null;
_dateutils = null;
_main = null;
_servicemodul = null;
_dbutils = null;
_service_zusatz_info = null;
_starter = null;
_karte = null;
_comaputilities = null;
_dxcc_modul = null;
_eqsl_upload = null;
_get_gma_refs = null;
_gpx_modul = null;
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
return gpx_service.class;
}

/**
 * Called from the download failure branch so the tick stops overwriting the progress dialog.
 */
public static String  _endtimer() throws Exception{
_timer_dl.setEnabled(false);
return "";
}
 
/**
 * Keeps its locals as fields so their values survive each return from resume at a WaitFor or
 * Sleep.
 */
public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
public ResumableSub_ParseGPXFile(b4j.udxlog_win.gpx_service parent,String _gpx_pfad,String _gpx_file) {
this.parent = parent;
this._gpx_pfad = _gpx_pfad;
this._gpx_file = _gpx_file;
}
b4j.udxlog_win.gpx_service parent;
String _gpx_pfad;
String _gpx_file;
String _tmperr = "";
long _varmesstime = 0L;
xml2map _xm = null;
boolean _fehler = false;
anywheresoftware.b4a.objects.collections.Map _parseddata = null;
String _lon = "";
String _lat = "";
String _name = "";
String _cmt = "";
String _ele = "";
anywheresoftware.b4a.objects.collections.Map _gpx = null;
anywheresoftware.b4a.objects.collections.List _wpt = null;
anywheresoftware.b4a.objects.collections.Map _colwpt = null;
anywheresoftware.b4a.objects.collections.Map _attributes = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
String _loc = "";
anywheresoftware.b4a.objects.collections.Map _loc_m = null;
long _varmesstimediff = 0L;
long _varmessende = 0L;
Object _senderfilter = null;
boolean _success = false;
/**
 * Loop state for iterating the waypoint list across several cases of the switch.
 */
BA.IterableList wptGroup;
int wptIndex;
int wptCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// The outer loop together with the catch below turns a Java exception into a jump to catchState,
// so the try blocks at cases 13, 36 and 53 behave like structured try/catch.
while (true) {
try {

    while (true) {
        // state selects the next step; -1 ends the sub, and each "if (true) break" leaves the
        // switch and loops to the newly set state.
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
parent.__c.LogImpl("5111476737","GPX Service ParseGPXFile",0);
_tmperr = "";
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_GPX_Verarbeite"),parent._main._setuppage._root);
if (true) break;

case 1:
//if
this.state = 12;
// A missing database file is created together with its Berge table; an existing file is only
// opened.
if (parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db")==parent.__c.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
parent.__c.LogImpl("5111476745","Datei wird angelegt (BergePos.db)",0);
// The third argument asks SQLite to create the file.
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
parent.__c.LogImpl("5111476750","Datei wird geöffnet",0);
 if (true) break;

case 6:
//if
this.state = 11;
// Opens the existing file only when the shared connection is not already initialized, so an open
// connection is reused.
if (parent._sql_g_in.IsInitialized()==parent.__c.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
// Millisecond timestamp used for the two DiffTime log lines.
_varmesstime = parent.__c.DateTime.getNow();
parent.__c.LogImpl("5111476758","StartTime: "+BA.NumberToString(_varmesstime),0);
_xm = new xml2map();
_xm._initialize(ba);
_fehler = parent.__c.False;
if (true) break;

case 13:
//try
this.state = 18;
// From here until case 18 resets it, any exception raised in case 15 resumes at case 17 instead of
// escaping.
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_parseddata = new anywheresoftware.b4a.objects.collections.Map();
_parseddata = _xm._parse2(parent.__c.File.OpenInput(_gpx_pfad,_gpx_file));
_fehler = parent.__c.False;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_fehler = parent.__c.True;
parent.__c.LogImpl("5111476770","Fehler bei Parsing",0);
// This text is what case 60 passes to the Setup page when parsing failed.
_tmperr = BA.ObjectToString(parent.__c.LastException(ba));
parent.__c.LogImpl("5111476772",_tmperr,0);
 if (true) break;

case 18:
//if
this.state = 61;
this.catchState = 0;
if (_fehler==parent.__c.False) { 
this.state = 20;
}else {
this.state = 60;
}if (true) break;

case 20:
this.state = 21;
parent.__c.LogImpl("5111476776","Parsen Finish",0);
_lon = "";
_lat = "";
_name = "";
_cmt = "";
_ele = "";
_gpx = new anywheresoftware.b4a.objects.collections.Map();
_wpt = new anywheresoftware.b4a.objects.collections.List();
// The parsed tree has a root key "gpx" holding a "wpt" list; each element is a map with an
// "Attributes" map (lat, lon) plus child entries name, cmt and ele.
_gpx = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_parseddata.Get((Object)("gpx"))));
_wpt = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_gpx.Get((Object)("wpt"))));
if (true) break;

case 21:
//for
this.state = 52;
_colwpt = new anywheresoftware.b4a.objects.collections.Map();
this.wptGroup = _wpt;
this.wptIndex = 0;
// The count is fixed once, before the first waypoint is processed.
this.wptCount = wptGroup.getSize();
this.state = 62;
if (true) break;

case 62:
//for
this.state = 52;
// When all waypoints are done, control goes to case 52 to run the batch; otherwise the body starts
// at case 23 and comes back through case 63.
if (this.wptIndex < this.wptCount) {
this.state = 23;
_colwpt = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(this.wptGroup.Get(this.wptIndex)));
}if (true) break;

case 63:
this.state = 62;
this.wptIndex++;
if (true) break;

case 23:
this.state = 24;
_attributes = new anywheresoftware.b4a.objects.collections.Map();
_attributes = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_colwpt.Get((Object)("Attributes"))));
_lon = BA.ObjectToString(_attributes.Get((Object)("lon")));
_lat = BA.ObjectToString(_attributes.Get((Object)("lat")));
_name = BA.ObjectToString(_colwpt.Get((Object)("name")));
_cmt = BA.ObjectToString(_colwpt.Get((Object)("cmt")));
_ele = BA.ObjectToString(_colwpt.Get((Object)("ele")));
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_loc = "";
// Matches two capital letters, two digits and two capital letters anywhere in the comment.
_matcher = parent.__c.Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}",_cmt);
if (true) break;

case 24:
//do while
this.state = 27;
// Loops through all matches and keeps the last one; for cmt "AB12CD x EF34GH", _loc ends as
// "EF34GH".
if (_matcher.Find()) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 24;
_loc = _matcher.getMatch();
 if (true) break;

case 27:
//if
this.state = 30;
// With no match in the comment, the locator comes from the "norm" entry of _latlon2loc for the
// waypoint's coordinates.
if (_loc.equals("")) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_loc_m = new anywheresoftware.b4a.objects.collections.Map();
_loc_m.Initialize();
_loc_m = parent._loc_service._latlon2loc(Double.parseDouble(_lat),Double.parseDouble(_lon));
_loc = BA.ObjectToString(_loc_m.Get((Object)("norm")));
 if (true) break;

case 30:
//if
this.state = 35;
// Only waypoints with a locator enter _liste_gma; a repeated name overwrites the earlier entry.
if (_loc.equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
parent._starter._liste_gma.Put((Object)(_name),(Object)(_loc));
 if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
//try
this.state = 47;
this.catchState = 46;
this.state = 38;
if (true) break;

case 38:
this.state = 39;
this.catchState = 46;
if (true) break;

case 39:
//if
this.state = 44;
// a non-numeric elevation ends up in the catch branch
if (Double.parseDouble(_ele)<=1) { 
// For example, an ele of "0.5" or "1" is stored empty, while "1234" is kept.
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_ele = "";
if (true) break;

case 44:
this.state = 47;
if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
// The counter is increased only after this point, so the first waypoint logs as #0.
parent.__c.LogImpl("5111476816","Fehler Höhe bei Datensatz #"+BA.NumberToString(parent._gpx_count),0);
parent.__c.LogImpl("5111476817",_name+", "+_lat+", "+_lon+", "+_cmt.replace(_loc,"")+", "+_loc,0);
_ele = "";
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
// reuses the id of a summit with the same name, so its row gets replaced
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The first parameter is the uppercased name for the sub-select. If no row matches, id is NULL and
// SQLite assigns a new rowid. The comment is stored with the locator text removed.
parent._sql_g_in.AddNonQueryToBatch(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_lat),(Object)(_lon),(Object)(_cmt.replace(_loc,"")),(Object)(_loc),(Object)(_ele)}));
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 48:
//if
this.state = 51;
// Example: after the 10th and 20th waypoint the text becomes "Lade Summit # 10" and then "Lade
// Summit # 20", and the tmp counter goes back to 0.
if (parent._gpx_count_tmp>=10) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
parent._gpx_prog_txt = "Lade Summit # "+BA.NumberToString(parent._gpx_count);
parent._gpx_count_tmp = (long) (0);
parent.__c.LogImpl("5111476830",parent._gpx_prog_txt,0);
 if (true) break;

case 51:
this.state = 63;
 if (true) break;

case 52:
this.state = 53;
_varmesstimediff = (long) (parent.__c.DateTime.getNow()-_varmesstime);
_varmessende = parent.__c.DateTime.getNow();
parent.__c.LogImpl("5111476841","EndTime: "+BA.NumberToString(_varmessende),0);
parent.__c.LogImpl("5111476842","DiffTime: "+BA.NumberToString(_varmesstimediff),0);
// Shows the localized save message with the total count while the batch runs.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new Object[]{(Object)(BA.NumberToString(parent._gpx_count)),(Object)(parent._main._loc._localize("txt_GPX_Save_Summits"))}));
// All queued inserts run as one asynchronous batch. resume returns at the next return, and
// re-enters at case 64 when the SQL NonQueryComplete event for this sender arrives; result[0]
// holds its success flag.
_senderfilter = parent._sql_g_in.ExecNonQueryBatch(ba,"SQL");
parent.__c.WaitFor("sql_nonquerycomplete",ba,this,_senderfilter);
this.state = 64;
return;
case 64:
this.state = 53;
_success = (Boolean) result[0];
parent.__c.LogImpl("5111476849","NonQuery: "+BA.ObjectToString(_success),0);
 if (true) break;

case 53:
//try
this.state = 58;
this.catchState = 57;
this.state = 55;
if (true) break;

case 55:
this.state = 58;
this.catchState = 57;
// The locator map is written whatever the batch result, to the folder in _liste_gma_pos.
parent.__c.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
parent.__c.LogImpl("5111476855","Save GMA_Locator.txt fehlgeschlagen",0);
// The exception message goes through _http_err_check with a tag naming this step before it is
// logged.
parent.__c.LogImpl("5111476856",parent._servicemodul._http_err_check(parent.__c.LastException(ba).getMessage(),"GPX_Save_GMA_Locator"),0);
 if (true) break;

case 58:
this.state = 61;
this.catchState = 0;
// Pauses 100 ms before closing the shared connection and signalling completion.
parent.__c.Sleep(ba,this,100);
this.state = 65;
return;
case 65:
this.state = 61;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_varmesstimediff = (long) (parent.__c.DateTime.getNow()-_varmesstime);
_varmessende = parent.__c.DateTime.getNow();
parent.__c.LogImpl("5111476867","EndTime_2: "+BA.NumberToString(_varmessende),0);
parent.__c.LogImpl("5111476868","DiffTime_2: "+BA.NumberToString(_varmesstimediff),0);
// Reports success to the Setup page with an empty message.
parent.__c.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.True),(Object)(""));
if (true) break;

case 60:
this.state = 61;
// Reports the parse failure to the Setup page with the exception text from case 17.
parent.__c.CallSubNew3(ba,(Object)(parent._b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 61:
this.state = -1;
if (true) break;
}
}
} 
       catch (Exception e) {
			// With no active try block, the exception leaves resume; otherwise execution jumps to
			// the catch case and LastException is set for it.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			ba.setLastException(e);
		}
}
}
}
/**
 * Creates the timer and SQL objects and resets the shared state.
 */
public static String  _process_globals() throws Exception{
_timer_dl = new anywheresoftware.b4a.objects.Timer();
_parsfile_pfad = "";
_parsfile_datei = "";
_dowhat = "";
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_sql_g_in = new anywheresoftware.b4j.objects.SQL();
_query_gpx = "";
_gpx_target = "";
_gpx_target_neu = "";
_gpx_prog_txt = "";
_msg_txt_old = "";
return "";
}
/**
 * Both event results are taken by the WaitFor calls in the resumable subs; these subs leave all
 * handling there.
 */
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
public static String  _service_create() throws Exception{
// The event prefix "timer_dl" makes each tick call _timer_dl_tick.
_timer_dl.Initialize(ba,"timer_dl",(long) (1000));
return "";
}
public static String  _service_start() throws Exception{
__c.LogImpl("5111083521","GPX Service Start",0);
// "Download" maps to case 0 and "Parse" to case 1; any other value matches no case and nothing
// runs.
switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
case 0: {
_get_data_from_db();
 break; }
case 1: {
_servicemodul._progdiagalt("Parse File",_main._setuppage._root);
_parsegpxfile(_parsfile_pfad,_parsfile_datei);
 break; }
}
return "";
}
public static String  _get_data_from_db() throws Exception{
__c.LogImpl("5111411201","Get Data from DB",0);
_servicemodul._progdiagalt_change(_main._loc._localize("txt_connect_DB"),_main._setuppage._root);
// This branch hands _gpx_target_neu to get_gma_refs and does not go through _startdownload.
_get_gma_refs._getdatendb(_gpx_target_neu);
return "";
}
public static void  _parsegpxfile(String _gpx_pfad,String _gpx_file) throws Exception{
// parent is null, but every member reached through it is static, so those accesses do not
// dereference it.
ResumableSub_ParseGPXFile rsub = new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file);
// Runs synchronously up to the first WaitFor or Sleep; the caller continues from there.
rsub.resume(ba, null);
}
public static void  _startdownload() throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null);
rsub.resume(ba, null);
}

public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(b4j.udxlog_win.gpx_service parent) {
this.parent = parent;
}
b4j.udxlog_win.gpx_service parent;
httpjob _h_dl_gpx = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instr = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _sreturn = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
parent.__c.LogImpl("5111345665","GPX Service StartDL",0);
parent.__c.LogImpl("5111345666",parent._gpx_target,0);
parent._gpx_prog_txt = "Download File";
// StartTimer runs later, after the current code returns to the message loop.
parent.__c.CallSubDelayed(ba,gpx_service.getObject(),"StartTimer");
parent._servicemodul._progdiagalt_change("Download File",parent._main._setuppage._root);
_h_dl_gpx = new httpjob();
// The job reports JobDone to this class, and the WaitFor below receives the finished job as
// result[0].
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(parent._gpx_target);
parent.__c.WaitFor("jobdone",ba,this,(Object)(_h_dl_gpx));
this.state = 10;
return;
case 10:
this.state = 1;
_h_dl_gpx = (httpjob) result[0];
if (true) break;

case 1:
//if
this.state = 4;
if (_h_dl_gpx._success==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
// retries the download once
this.state = 4;
_h_dl_gpx._release();
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(parent._gpx_target);
parent.__c.WaitFor("jobdone",ba,this,(Object)(_h_dl_gpx));
this.state = 11;
return;
case 11:
this.state = 4;
_h_dl_gpx = (httpjob) result[0];
if (true) break;

case 4:
//if
this.state = 9;
// This is the outcome after at most two attempts.
if (_h_dl_gpx._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.__c.LogImpl("5111345693","DL Success!",0);
_instr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_instr = _h_dl_gpx._getinputstream();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// false means overwrite, so every download replaces the previous temp file.
_out = parent.__c.File.OpenOutput(parent.__c.File.getDirTemp(),"DownloadGPXFile.gpx",parent.__c.False);
parent.__c.File.Copy2(_instr.getObject(),_out.getObject());
_out.Close();
// Sleep(0) yields once to the message loop before parsing starts.
parent.__c.Sleep(ba,this,0);
this.state = 12;
return;
case 12:
this.state = 9;
parent.__c.LogImpl("5111345699","Stream/Copy Fin",0);
_parsegpxfile(parent.__c.File.getDirTemp(),"DownloadGPXFile.gpx");
 if (true) break;

case 8:
this.state = 9;
_sreturn = _h_dl_gpx._errormessage;
parent.__c.LogImpl("5111345704","GPX Service Error: "+_sreturn,0);
_h_dl_gpx._release();
_endtimer();
// The download failure is reported to main, while the parse outcomes go to the Setup page.
parent.__c.CallSubNew3(ba,(Object)(main.getObject()),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_sreturn));
 if (true) break;

case 9:
this.state = -1;
if (true) break;
}
}
}
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _starttimer() throws Exception{
_timer_dl.setEnabled(__c.True);
return "";
}
/**
 * Shows the current progress text in the dialog and repeats once per second while the timer is
 * enabled.
 */
public static String  _timer_dl_tick() throws Exception{
String _actmsg = "";
try {
// An empty progress text shows "Download File"; if reading it throws, the exception is logged and
// _actmsg stays empty.
if (_gpx_prog_txt.length()<(double) (1)) { 
_actmsg = "Download File";
 }else {
_actmsg = _gpx_prog_txt;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("5111149069",BA.ObjectToString(__c.LastException(ba)),0);
 };
// The dialog is updated only when the text changed; a text that stays the same over five ticks is
// sent once.
if (__c.Not(_actmsg.equals(_msg_txt_old))) { 
_servicemodul._progdiagalt_change(_actmsg,_main._setuppage._root);
_msg_txt_old = _actmsg;
 };
return "";
}
}
