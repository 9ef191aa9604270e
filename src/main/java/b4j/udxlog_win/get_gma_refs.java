/*
 * Keeps a local SQLite file, BergePos.db, whose Berge table holds one row per reference entry: a '
 * ;'-joined list of reference codes plus coordinates, name, locator and height. Resumable subs
 * download JSON from web endpoints by area, by single reference or by reference list, build each
 * entry's code list and write rows with INSERT OR REPLACE, matching existing rows by their text.
 * The bulk updates drive a progress dialog through servicemodul and report to the Setup page
 * through GPX_Service_Fin. The database routines share one static SQL object created in
 * _process_globals, open it on demand (creating file and table when missing) and close it at the
 * end of a successful run. RefInfo_Abfragen chains SingleRefToDB, which in turn chains
 * GetSingleRef.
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
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

// Loads reference data (summits, COTA, lighthouses, mills) from the web service into the local BergePos.db.
public class get_gma_refs {
public static get_gma_refs mostCurrent = new get_gma_refs();
/**
 * Event context for this module: resumable subs resume on it, and the Sleep, WaitFor and CallSub
 * calls below go through it.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
public static Common __c = null;
/**
 * Records written so far in the running bulk update; it is the numerator of the progress
 * percentage and the count shown in the final label.
 */
public static long _gpx_count = 0L;
/**
 * Records written since the last progress update; once it reaches 20 the percentage is recomputed,
 * and it goes back to 0 only when a larger percentage is shown.
 */
public static long _gpx_count_tmp = 0L;
/**
 * Last percentage sent to the progress dialog. A new value is shown only when it is larger, and a
 * byte is enough because the value stays within 0 to 100.
 */
public static byte _gpx_procount = (byte)0;
/**
 * Single SQLite connection shared by every database routine in this module. It is created once in
 * _process_globals and then opened and closed repeatedly against BergePos.db, so a routine must
 * check IsInitialized before using it.
 */
public static SQL _sql_g_in = null;
/**
 * SQL text of the statement being run; each routine overwrites it just before executing, so it
 * only ever holds the latest statement.
 */
public static String _query_gpx = "";
/**
 * Label of the spinner dialog, built from the localized txt_GPX_Save pattern; it is reset to '-'
 * when a bulk update completes successfully.
 */
public static String _gpx_prog_txt = "";
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static servicemodul _servicemodul = null;
public static dbutils _dbutils = null;
public static service_zusatz_info _service_zusatz_info = null;
public static starter _starter = null;
public static karte _karte = null;
public static comaputilities _comaputilities = null;
public static dxcc_modul _dxcc_modul = null;
public static eqsl_upload _eqsl_upload = null;
public static gpx_modul _gpx_modul = null;
public static gpx_service _gpx_service = null;
public static loc_service _loc_service = null;
public static logcheck _logcheck = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;

static {
ba.loadHtSubs(get_gma_refs.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
}
}

/**
 * Returns the module class. It is passed as the target to httpjob._initialize, so each job's
 * completion event is raised on this module, where the waiting sub's WaitFor picks it up.
 */
public static Class<?> getObject() {
return get_gma_refs.class;
}

// Logs every reference ID that occurs more than once in the Berge table.
public static String  _cleandb() throws Exception{
SQL.ResultSetWrapper _rs = null;
List _l = null;
int _i = 0;
Common.LogImpl("5110362625","Clean DB",0);
// When the file is missing, InitializeSQLite with create set to True makes the file. Berge is then
// created with id as INTEGER PRIMARY KEY, which the INSERT OR REPLACE statements elsewhere rely on
// to get a fresh id when their subselect finds no row.
if (!File.Exists(_starter._pfad_service,"BergePos.db")) { 
Common.LogImpl("5110362628","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",Common.True);
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
 }else {
Common.LogImpl("5110362633","Datei wird geöffnet",0);
// When the file exists, the shared connection is initialized only if it is not already open from
// an earlier call.
if (!_sql_g_in.IsInitialized()) { 
_sql_g_in.InitializeSQLite(_starter._pfad_service,"BergePos.db",Common.True);
 };
 };
_rs = _sql_g_in.ExecQuery("Select\n"+"    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n"+"    COUNT(*) As Anzahl\n"+"FROM \n"+"    Berge\n"+"WHERE \n"+"    Berg LIKE '%;%'\n"+"GROUP BY \n"+"    Berg_ID\n"+"HAVING \n"+"    COUNT(*) > 1;");
_l = new List();
_l.Initialize();
// The IDs are collected first and then logged with their index. An empty result logs nothing,
// because limit13 becomes -1 and the loop body never runs.
while (_rs.NextRow()) {
_l.Add((Object)(_rs.GetString("Berg_ID")));
 }
;
{
final int step13 = 1;
final int limit13 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
Common.LogImpl("5110362657",BA.NumberToString(_i)+": "+BA.ObjectToString(_l.Get(_i)),0);
 }
};
_sql_g_in.Close();
return "";
}
/**
 * Creates the sub with a null parent and resumes it at once, so it runs up to its first WaitFor
 * before this method returns the wrapper; callers can then wait for its 'complete' event. The sub
 * reaches the module's static members through the null parent, and Java resolves static member
 * access on a null reference by type without dereferencing it.
 */
public static Common.ResumableSubWrapper _cota_lh_get_ar(String _tabelle) throws Exception{
ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null,_tabelle);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads a list of text entries for the table named in _tabelle and hands it to the Setup
 * page's GetDatenDB_AR_List_Fin together with a success flag. Unlike the other routines, it never
 * touches the database.
 */
public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
public ResumableSub_COTA_LH_Get_AR(get_gma_refs parent,String _tabelle) {
this.parent = parent;
this._tabelle = _tabelle;
}
get_gma_refs parent;
String _tabelle;
List _ar_list = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
String[] _tmparry = null;
int _i = 0;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine: each case is one step. 'break' loops to the state just set, 'return' suspends
    // until a WaitFor or Sleep calls resume again, and state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5110034945","COTA_LH_Get_AR",0);
_ar_list = new List();
_ar_list.Initialize();
servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://refs.example/api/Get_COTA_LH_AR.php?Tabelle="+parent.__c.SmartStringFormatter("",(Object)(_tabelle))+"");
// Suspends here. When the job raises jobdone, resume is called with the finished job in result[0],
// and state 17 stores it.
parent.__c.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 17;
return;
case 17:
this.state = 1;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 16;
// A failed download goes to state 15, which reports False together with the list, still empty from
// state 0.
if (_getrefsinfo._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("5110034963","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
Common.LogImpl("5110034964",BA.NumberToString(_tempstring.length()),0);
_ar_list = new List();
_ar_list.Initialize();
// Splits the body on '<br>'. For example, 'A<br> B <br><br>' gives pieces that trim to 'A' and
// 'B'; blank pieces are dropped in state 7.
_tmparry = parent.__c.Regex.Split("<br>",_tempstring);
Common.LogImpl("5110034969",BA.NumberToString(_tmparry.length),0);
if (true) break;

case 4:
this.state = 13;
step2 = 1;
limit2 = (int) (_tmparry.length-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 13;
// Loop test for _i running from 0 to limit2; once it fails, control goes to state 13 and the
// result is reported.
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 6;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step2)) ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// A blank piece goes to state 9, which jumps straight to the increment in state 19 and so skips
// the Add in state 12.
if ((_tmparry[_i].trim()).equals("")) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 12;
this.state = 19;
if (true) continue;
if (true) break;

case 12:
this.state = 19;
_ar_list.Add((Object)(_tmparry[_i].trim()));
 if (true) break;

case 13:
this.state = 16;
_getrefsinfo._release();
// Releases the job, then passes True and the collected entries to the Setup page. The page is
// looked up by its name in b4xpages.
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GetDatenDB_AR_List_Fin",(Object)(parent.__c.True),(Object)(_ar_list));
 if (true) break;

case 15:
this.state = 16;
_getrefsinfo._release();
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GetDatenDB_AR_List_Fin",(Object)(parent.__c.False),(Object)(_ar_list));
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Empty. Every download in this module is awaited with WaitFor on this event name, which resumes
 * the waiting sub with the finished job in result[0].
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Same start pattern as _cota_lh_get_ar; _dxcc is sent as the dxcc parameter of the tv_cota
 * request.
 */
public static Common.ResumableSubWrapper _cota_update(String _dxcc) throws Exception{
ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads all COTA entries for one area, writes one Berge row per entry and updates the spinner
 * as it goes. Each row's Berg is the ' ;'-joined set of ref, cota1 and cota2, Cmt is the name, and
 * Ele is left empty. It reports the outcome through GPX_Service_Fin.
 */
public static class ResumableSub_COTA_Update extends BA.ResumableSub {
public ResumableSub_COTA_Update(get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
get_gma_refs parent;
String _dxcc;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _ref = "";
String _latitude = "";
String _ref_name = "";
String _locator = "";
String _cota2 = "";
String _longitude = "";
String _cota1 = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
BA.IterableList group33;
int index33;
int groupLen33;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // An exception in a state whose catchState is set sends control to that catch state and
        // stores the exception for LastException; with catchState 0 it propagates out of resume.
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5110231553","GetDatenDB_COTA",0);
_tmperr = "";
servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// Same open-or-create step as in _cleandb. Afterwards the counters are reset for this run in state
// 12.
if (parent.__c.Not(parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("5110231561","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("5110231566","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent.__c.Not(parent._sql_g_in.IsInitialized())) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// The counters are module-wide statics, so every bulk update resets them here, and two runs going
// on at once would share them and the connection.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("5110231573","Sub COTA, Rufe php auf:"+parent.__c.CRLF+"https://refs.example/api/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+parent.__c.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://refs.example/api/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+parent.__c.SmartStringFormatter("",(Object)(_dxcc))+"");
parent.__c.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;
case 89:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 87;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("5110231585","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 16:
this.state = 85;
// The body counts as data only if it is longer than 20 characters and does not contain 'failed';
// otherwise state 84 reports False. A body of '[]', which is 2 characters long, therefore counts
// as failure.
if (_tempstring.length()>20 && parent.__c.Not(_tempstring.contains("failed"))) { 
this.state = 18;
}else {
this.state = 84;
}if (true) break;

case 18:
this.state = 19;
Common.LogImpl("5110231588","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
// Expects a top-level JSON array of objects; its size becomes the 100 % mark for the progress
// percentage.
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("5110231596","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_COTA")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("5110231599","gestartet 3",0);
Common.LogImpl("5110231600",parent._gpx_prog_txt,0);
// Sleep(0) yields once, so the spinner can be drawn before the loop starts; state 90 continues
// from here.
Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 19;
if (true) break;

case 19:
this.state = 76;
_coljroot = new Map();
// Iterates over the parsed array by index; state 92 increments index33, and state 76 runs once
// index33 reaches groupLen33.
group33 = _jroot;
index33 = 0;
groupLen33 = group33.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 76;
if (index33 < groupLen33) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group33.Get(index33));
}if (true) break;

case 92:
this.state = 91;
index33++;
if (true) break;

case 21:
this.state = 22;
// Reads every field as text from the map; each one is then tested for emptiness and for the text
// 'null' before it is used.
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_cota2 = BA.ObjectToString(_coljroot.Get((Object)("cota2")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_cota1 = BA.ObjectToString(_coljroot.Get((Object)("cota1")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 37;
// ref, cota1 and cota2 are each appended inside their own try. An exception logs the text built so
// far and moves on to the next code, so one bad field does not drop the record.
this.catchState = 36;
this.state = 24;
if (true) break;

case 24:
this.state = 25;
this.catchState = 36;
if (true) break;

case 25:
this.state = 34;
// A code is added only if it is not empty, is not 'null' in any letter case, and is not already a
// substring of the builder. For example, ref 'A1', cota1 'B2' and cota2 'A1' give 'A1 ;B2'.
// Because the test matches substrings, 'A1' is also skipped after 'A12'.
if (!(_ref).equals("") && !(_ref.toLowerCase()).equals("null") && !_sb.ToString().contains(_ref)) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 33;
// The ' ;' separator is written only when the builder already holds text, so the name does not
// start with a separator.
if (_sb.getLength()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;");
 if (true) break;

case 33:
this.state = 34;
_sb.Append(_ref);
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
// Logs the partial name and the exception message; the record is still written in state 67 with
// whatever the builder holds.
Common.LogImpl("5110231623","Error bei ref, "+_sb.ToString()+", "+BA.ObjectToString(parent.__c.LastException(ba).getMessage()),0);
 if (true) break;

case 37:
this.state = 52;
this.catchState = 0;
this.catchState = 51;
this.state = 39;
if (true) break;

case 39:
this.state = 40;
this.catchState = 51;
if (true) break;

case 40:
this.state = 49;
if (!(_cota1).equals("") && !(_cota1.toLowerCase()).equals("null") && !_sb.ToString().contains(_cota1)) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
 if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota1);
 if (true) break;

case 49:
this.state = 52;
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
Common.LogImpl("5110231632","Error bei cota1, "+_sb.ToString()+", "+BA.ObjectToString(parent.__c.LastException(ba).getMessage()),0);
 if (true) break;

case 52:
this.state = 67;
this.catchState = 0;
this.catchState = 66;
this.state = 54;
if (true) break;

case 54:
this.state = 55;
this.catchState = 66;
if (true) break;

case 55:
this.state = 64;
if (!(_cota2).equals("") && !(_cota2.toLowerCase()).equals("null") && !_sb.ToString().contains(_cota2)) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
 if (true) break;

case 58:
this.state = 63;
if (_sb.getLength()>0) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 63;
_sb.Append(" ;");
 if (true) break;

case 63:
this.state = 64;
_sb.Append(_cota2);
 if (true) break;

case 64:
this.state = 67;
 if (true) break;

case 66:
this.state = 67;
this.catchState = 0;
Common.LogImpl("5110231641","Error bei cota2, "+_sb.ToString()+", "+BA.ObjectToString(parent.__c.LastException(ba).getMessage()),0);
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
_name = _sb.ToString();
// An existing row matches only if its whole Berg text, uppercased, equals the uppercased composed
// name. With no match the subselect yields NULL, SQLite gives the INTEGER PRIMARY KEY a new id,
// and the row is added.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (("+"SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
// Sleep(0) after each insert lets the UI process events between records; the counters are advanced
// in state 93.
Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 68;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 68:
this.state = 75;
// Every 20 records the percentage is recomputed. With 250 entries and 40 written, 100*40/250 = 16.
// The value is shown, and _gpx_count_tmp reset, only if it exceeds the last shown value; otherwise
// the check repeats on each later record.
if (parent._gpx_count_tmp>=20) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
// Round2 to 0 digits and then a cast to byte. _gpx_count never exceeds the array size, so the
// value is at most 100 and fits.
_varbyte = (byte) (parent.__c.Round2((double) (100*parent._gpx_count)/(double) (_varcountresult),(int) (0)));
if (true) break;

case 71:
this.state = 74;
if (_varbyte>parent._gpx_procount) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 74;
 if (true) break;

case 74:
this.state = 75;
 if (true) break;

case 75:
this.state = 92;
if (true) break;

case 76:
this.state = 77;
// After the loop, the label is rebuilt with the number of records actually written rather than the
// array size.
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),main._loc._localize("txt_GPX_Save_COTA")}));
servicemodul._progdiagalt_change(parent._gpx_prog_txt,main._setuppage._root);
if (true) break;

case 77:
this.state = 82;
this.catchState = 81;
this.state = 79;
if (true) break;

case 79:
this.state = 82;
this.catchState = 81;
// Writes starter's _liste_gma map to gma_locator.txt in folder _liste_gma_pos. A failure is only
// logged, and the run still completes.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
Common.LogImpl("5110231677","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 82:
this.state = 85;
this.catchState = 0;
// Waits 100 ms, then state 95 closes the connection, resets the label, releases the job and
// reports True with an empty message.
Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.True),(Object)(""));
 if (true) break;

case 84:
this.state = 85;
_getrefsinfo._release();
// Short or 'failed' response: the job is released and GPX_Service_Fin receives False with _tmperr.
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
_getrefsinfo._release();
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 88:
this.state = -1;
if (true) break;

            }
        } catch (Exception e) {
            // A catchState of 0 means no try is active, so the exception leaves resume; otherwise
            // the state jumps to the catch state and the loop continues there.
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
 * Same start pattern as _cota_lh_get_ar; _referenz is sent as the Ref parameter of the summits
 * request.
 */
public static Common.ResumableSubWrapper _getdatendb(String _referenz) throws Exception{
ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null,_referenz);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Bulk download of summit entries for a reference filter, written to Berge with a progress
 * spinner. Unlike the COTA, lh and MILLS updates, it stores height in Ele and matches existing
 * rows by their first reference instead of the whole Berg text. It reports through
 * GPX_Service_Fin.
 */
public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
public ResumableSub_GetDatenDB(get_gma_refs parent,String _referenz) {
this.parent = parent;
this._referenz = _referenz;
}
get_gma_refs parent;
String _referenz;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _gca = "";
String _ref = "";
String _wca = "";
String _wlota = "";
String _height = "";
String _longitude = "";
String _iota = "";
String _ref_name = "";
String _locator = "";
String _latitude = "";
String _gna = "";
String _wff = "";
String _cota = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
BA.IterableList group31;
int index31;
int groupLen31;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5110100481","GetDatenDB",0);
_tmperr = "";
// Shows the loading text in the plain progress dialog; state 18 later closes that dialog before
// the spinner opens.
servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (parent.__c.Not(parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("5110100491","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("5110100496","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent.__c.Not(parent._sql_g_in.IsInitialized())) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("5110100504","Sub GetDatenDB, Rufe Get_Sumits.php auf:"+parent.__c.CRLF+"https://refs.example/api/Get_Sumits.php?Ref="+parent.__c.SmartStringFormatter("",(Object)(_referenz))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://refs.example/api/Get_Sumits.php?Ref="+parent.__c.SmartStringFormatter("",(Object)(_referenz))+"");
Common.LogImpl("5110100514","Wait....",0);
parent.__c.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 107;
return;
case 107:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
Common.LogImpl("5110100516","Fin...",0);
if (true) break;

case 13:
this.state = 106;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 105;
}if (true) break;

case 15:
this.state = 16;
Common.LogImpl("5110100518","und success",0);
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("5110100520","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 16:
this.state = 103;
// Same acceptance rule as in COTA_Update: more than 20 characters and no 'failed', otherwise state
// 102 reports False.
if (_tempstring.length()>20 && parent.__c.Not(_tempstring.contains("failed"))) { 
this.state = 18;
}else {
this.state = 102;
}if (true) break;

case 18:
this.state = 19;
Common.LogImpl("5110100523","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
// Closes the plain progress dialog, then yields with Sleep(0) before the spinner opens in state
// 108, so each change can be drawn.
servicemodul._progdiagalt_off();
Common.Sleep(ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 19;
Common.LogImpl("5110100533","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_Summits")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("5110100536","gestartet 3",0);
Common.LogImpl("5110100537",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,(int) (0));
this.state = 109;
return;
case 109:
this.state = 19;
if (true) break;

case 19:
this.state = 94;
_coljroot = new Map();
group31 = _jroot;
index31 = 0;
groupLen31 = group31.getSize();
this.state = 110;
if (true) break;

case 110:
this.state = 94;
if (index31 < groupLen31) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group31.Get(index31));
}if (true) break;

case 111:
this.state = 110;
index31++;
if (true) break;

case 21:
this.state = 22;
_gca = BA.ObjectToString(_coljroot.Get((Object)("gca")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_height = BA.ObjectToString(_coljroot.Get((Object)("height")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_gna = BA.ObjectToString(_coljroot.Get((Object)("gna")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
// Starts with ref unconditionally. If ref is empty, the builder stays empty and the next code
// added gets no ' ;' in front.
_sb.Append(_ref);
if (true) break;

case 22:
this.state = 31;
// Codes are added in the order wff, gna, cota, wca, gca, wlota, iota, each under the same empty,
// 'null' and substring test; here 'null' is compared case-sensitively. For example, ref 'A1', wff
// 'B2' and iota 'C3' give 'A1 ;B2 ;C3'.
if (!(_wff).equals("") && !(_wff).equals("null") && !_sb.ToString().contains(_wff)) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
 if (true) break;

case 30:
this.state = 31;
_sb.Append(_wff);
 if (true) break;

case 31:
this.state = 40;
if (!(_gna).equals("") && !(_gna).equals("null") && !_sb.ToString().contains(_gna)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_gna);
 if (true) break;

case 40:
this.state = 49;
if (!(_cota).equals("") && !(_cota).equals("null") && !_sb.ToString().contains(_cota)) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
 if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_cota);
 if (true) break;

case 49:
this.state = 58;
if (!(_wca).equals("") && !(_wca).equals("null") && !_sb.ToString().contains(_wca)) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
 if (true) break;

case 52:
this.state = 57;
if (_sb.getLength()>0) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 57;
_sb.Append(" ;");
 if (true) break;

case 57:
this.state = 58;
_sb.Append(_wca);
 if (true) break;

case 58:
this.state = 67;
if (!(_gca).equals("") && !(_gca).equals("null") && !_sb.ToString().contains(_gca)) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
 if (true) break;

case 61:
this.state = 66;
if (_sb.getLength()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
_sb.Append(" ;");
 if (true) break;

case 66:
this.state = 67;
_sb.Append(_gca);
 if (true) break;

case 67:
this.state = 76;
if (!(_wlota).equals("") && !(_wlota).equals("null") && !_sb.ToString().contains(_wlota)) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
 if (true) break;

case 70:
this.state = 75;
if (_sb.getLength()>0) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
_sb.Append(" ;");
 if (true) break;

case 75:
this.state = 76;
_sb.Append(_wlota);
 if (true) break;

case 76:
this.state = 85;
if (!(_iota).equals("") && !(_iota).equals("null") && !_sb.ToString().contains(_iota)) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
 if (true) break;

case 79:
this.state = 84;
if (_sb.getLength()>0) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
_sb.Append(" ;");
 if (true) break;

case 84:
this.state = 85;
_sb.Append(_iota);
 if (true) break;

case 85:
this.state = 86;
_name = _sb.ToString();
// The subselect finds an existing row by its first reference, the text before the first ';' in
// Berg, trimmed and uppercased. Appending ';' lets INSTR find a separator even when Berg holds a
// single reference: 'A1' becomes 'A1;', INSTR gives 3 and SUBSTR keeps 'A1'. For 'A1 ;B2' the kept
// text is 'A1 ', trimmed to 'A1'. _ref is uppercased too. With no match the subselect yields NULL,
// and SQLite then gives the INTEGER PRIMARY KEY a new id, so the row is inserted. With a match,
// the row with that id is replaced.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (("+"SELECT id FROM Berge WHERE UPPER(TRIM(SUBSTR(Berg, 1, INSTR(Berg || ';', ';') - 1))) = UPPER(?)), ?, ?, ?, ?, ?, ?"+")";
// The first parameter is _ref, so the row is keyed on the entry's own ref even though Berg
// receives the whole joined list; _height fills Ele.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_ref),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)(_height)}));
Common.Sleep(ba,this,(int) (0));
this.state = 112;
return;
case 112:
this.state = 86;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 86:
this.state = 93;
// Same progress rule as in COTA_Update: a check every 20 records, with an update only when the
// rounded percentage rises.
if (parent._gpx_count_tmp>=20) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
_varbyte = (byte) (parent.__c.Round2((double) (100*parent._gpx_count)/(double) (_varcountresult),(int) (0)));
if (true) break;

case 89:
this.state = 92;
if (_varbyte>parent._gpx_procount) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 113;
return;
case 113:
this.state = 92;
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 111;
if (true) break;

case 94:
this.state = 95;
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),main._loc._localize("txt_GPX_Save_Summits")}));
servicemodul._progdiagalt_change(parent._gpx_prog_txt,main._setuppage._root);
if (true) break;

case 95:
this.state = 100;
this.catchState = 99;
this.state = 97;
if (true) break;

case 97:
this.state = 100;
this.catchState = 99;
// Same gma_locator.txt write as in COTA_Update; a failure is logged and the sub goes on to state
// 100.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 99:
this.state = 100;
this.catchState = 0;
Common.LogImpl("5110100683","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 100:
this.state = 103;
this.catchState = 0;
Common.Sleep(ba,this,(int) (100));
this.state = 114;
return;
case 114:
this.state = 103;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
// Unlike COTA_Update, the job is not released here; state 106 releases it on every path.
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.True),(Object)(""));
 if (true) break;

case 102:
this.state = 103;
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 103:
this.state = 106;
 if (true) break;

case 105:
this.state = 106;
Common.LogImpl("5110100698","mist, Fehler",0);
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

// Every outcome, success, short response or failed download, passes through here, so the job is
// released exactly once.
case 106:
this.state = -1;
_getrefsinfo._release();
if (true) break;

            }
        } catch (Exception e) {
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
 * Callers wait for this wrapper's 'complete' event and receive the map returned at state 44.
 */
public static Common.ResumableSubWrapper _getsingleref(String _reference) throws Exception{
ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches one reference as a JSON object and returns a map with Referenzen, lat, lon, Ref_Name,
 * locator, ele and Success set to True. On a failed download, a rejected body or a parse error,
 * the map comes back without Success, so callers read it with a False default.
 */
public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
public ResumableSub_GetSingleRef(get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
get_gma_refs parent;
String _reference;
Map _retmap = null;
httpjob _getrefinfo = null;
String _tempstring = "";
JSONParser _parser = null;
Map _jroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
StringBuilderWrapper _sb = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5109838337","GetSingleRef für "+_reference,0);
_retmap = new Map();
_retmap.Initialize();
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// The reference goes into the Ref parameter as is; the same endpoint serves the bulk summit
// download in GetDatenDB.
_getrefinfo._download("http://refs.example/api/Get_Sumits.php?Ref="+parent.__c.SmartStringFormatter("",(Object)(_reference))+"");
parent.__c.WaitFor("jobdone", ba, this, _getrefinfo);
this.state = 45;
return;
case 45:
this.state = 1;
_getrefinfo = (httpjob) result[0];
if (true) break;

case 1:
this.state = 44;
if (_getrefinfo._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
Common.LogImpl("5109838351","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 4:
this.state = 43;
// Same acceptance rule as the bulk routines. A rejected body skips to state 43 and returns the
// empty map.
if (_tempstring.length()>20 && parent.__c.Not(_tempstring.contains("failed"))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 42;
// Parsing and field access run under catchState 41, so malformed JSON or a body that is not an
// object ends at the catch with the map still lacking Success.
this.catchState = 41;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 41;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new Map();
_jroot = _parser.NextObject();
_lat = BA.ObjectToString(_jroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_jroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_jroot.Get((Object)("height")));
_ref = BA.ObjectToString(_jroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_jroot.Get((Object)("wca")));
_wwff = BA.ObjectToString(_jroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_jroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_jroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_jroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_jroot.Get((Object)("name")));
_locator = BA.ObjectToString(_jroot.Get((Object)("locator")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
// Codes are appended after ref in the order wwff, cota, wca, wlota, iota, each only when it is not
// empty, with no 'null' or duplicate test. For example, ref 'A1', wwff 'B2' and all other codes
// empty give 'A1 ;B2'.
_sb.Append(_ref);
if (true) break;

case 10:
this.state = 15;
if ((_wwff).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_sb.Append(" ;").Append(_wwff);
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if ((_cota).equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_sb.Append(" ;").Append(_cota);
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if ((_wca).equals("") == false) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
_sb.Append(" ;").Append(_wca);
 if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if ((_wlota).equals("") == false) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_sb.Append(" ;").Append(_wlota);
 if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 39;
if ((_iota).equals("") == false) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;").Append(_iota);
 if (true) break;

case 39:
this.state = 42;
_retmap.Put((Object)("Referenzen"),(Object)(_sb.ToString()));
_retmap.Put((Object)("lat"),(Object)(_lat));
_retmap.Put((Object)("lon"),(Object)(_lon));
_retmap.Put((Object)("Ref_Name"),(Object)(_ref_name));
_retmap.Put((Object)("locator"),(Object)(_locator));
_retmap.Put((Object)("ele"),(Object)(_ele));
// Success is put only after all other keys, so an exception earlier in the try leaves the map
// without it.
_retmap.Put((Object)("Success"),(Object)(parent.__c.True));
 if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
// Logs the failure and the stored exception; execution continues to state 42 and returns the map
// as it stands.
Common.LogImpl("5109838404","Feler bei GetSingleRef",0);
Common.LogImpl("5109838405",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = -1;
// Releases the job and hands _retmap to the waiter, whatever the outcome. The sub returns from
// here, so state -1 is not reached.
_getrefinfo._release();
Common.ReturnFromResumableSub(this, _retmap);
return;
            }
        } catch (Exception e) {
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
 * Same start pattern as _cota_lh_get_ar; _dxcc selects the area of the request with Tabelle=lh.
 */
public static Common.ResumableSubWrapper _lh_update(String _dxcc) throws Exception{
ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Bulk download of entries from the lh table for one area, written to Berge with a progress
 * spinner. Berg is built from the wlota, arlhs and illw codes, and rows are matched on the whole
 * Berg text. It reports through GPX_Service_Fin.
 */
public static class ResumableSub_LH_Update extends BA.ResumableSub {
public ResumableSub_LH_Update(get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
get_gma_refs parent;
String _dxcc;
String _tmperr = "";
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _latitude = "";
String _longitude = "";
String _wlota = "";
String _ref_name = "";
String _arlhs = "";
String _locator = "";
String _illw = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
BA.IterableList group13;
int index13;
int groupLen13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5110166017","GetDatenDB LH",0);
_tmperr = "";
// Opens the plain progress dialog with the loading text before the database is opened or the
// download started.
servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (parent.__c.Not(parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("5110166025","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("5110166030","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent.__c.Not(parent._sql_g_in.IsInitialized())) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("5110166038","Sub LH_Update, Rufe php auf:"+parent.__c.CRLF+"https://refs.example/api/Get_COTA_LH.php?Tabelle=lh&dxcc="+parent.__c.SmartStringFormatter("",(Object)(_dxcc))+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://refs.example/api/Get_COTA_LH.php?Tabelle=lh&dxcc="+parent.__c.SmartStringFormatter("",(Object)(_dxcc))+"");
parent.__c.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 71;
return;
case 71:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 13:
this.state = 70;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 69;
}if (true) break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("5110166050","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 16:
this.state = 67;
// Same acceptance rule as the other bulk routines; a rejected body goes to state 66.
if (_tempstring.length()>20 && parent.__c.Not(_tempstring.contains("failed"))) { 
this.state = 18;
}else {
this.state = 66;
}if (true) break;

case 18:
this.state = 19;
Common.LogImpl("5110166053","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("5110166061","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_LH")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("5110166064","gestartet 3",0);
Common.LogImpl("5110166065",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,(int) (0));
this.state = 72;
return;
case 72:
this.state = 19;
if (true) break;

case 19:
this.state = 58;
_coljroot = new Map();
group13 = _jroot;
index13 = 0;
groupLen13 = group13.getSize();
this.state = 73;
if (true) break;

case 73:
this.state = 58;
if (index13 < groupLen13) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group13.Get(index13));
}if (true) break;

case 74:
this.state = 73;
index13++;
if (true) break;

case 21:
this.state = 22;
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_arlhs = BA.ObjectToString(_coljroot.Get((Object)("arlhs")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_illw = BA.ObjectToString(_coljroot.Get((Object)("illw")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 22:
this.state = 31;
// No ref field is read, so the name consists only of the wlota, arlhs and illw codes. For example,
// wlota 'L1', arlhs 'R2' and illw empty give 'L1 ;R2'; with all three empty the name is '', which
// matches an existing row whose Berg is ''.
if (!(_wlota).equals("") && !(_wlota).equals("null") && !_sb.ToString().contains(_wlota)) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(" ;");
 if (true) break;

case 30:
this.state = 31;
_sb.Append(_wlota);
 if (true) break;

case 31:
this.state = 40;
if (!(_arlhs).equals("") && !(_arlhs).equals("null") && !_sb.ToString().contains(_arlhs)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_arlhs);
 if (true) break;

case 40:
this.state = 49;
if (!(_illw).equals("") && !(_illw).equals("null") && !_sb.ToString().contains(_illw)) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
 if (true) break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_sb.Append(" ;");
 if (true) break;

case 48:
this.state = 49;
_sb.Append(_illw);
 if (true) break;

case 49:
this.state = 50;
_name = _sb.ToString();
// Same whole-text match as in COTA_Update; Ele is written empty.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (("+"SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
Common.Sleep(ba,this,(int) (0));
this.state = 75;
return;
case 75:
this.state = 50;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 50:
this.state = 57;
// Same progress rule as in COTA_Update: the percentage is rechecked every 20 records and shown
// only when it rises.
if (parent._gpx_count_tmp>=20) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_varbyte = (byte) (parent.__c.Round2((double) (100*parent._gpx_count)/(double) (_varcountresult),(int) (0)));
if (true) break;

case 53:
this.state = 56;
if (_varbyte>parent._gpx_procount) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 76;
return;
case 76:
this.state = 56;
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 74;
if (true) break;

case 58:
this.state = 59;
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),main._loc._localize("txt_GPX_Save_LH")}));
servicemodul._progdiagalt_change(parent._gpx_prog_txt,main._setuppage._root);
if (true) break;

case 59:
this.state = 64;
this.catchState = 63;
this.state = 61;
if (true) break;

case 61:
this.state = 64;
this.catchState = 63;
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
 if (true) break;

case 63:
this.state = 64;
this.catchState = 0;
Common.LogImpl("5110166130","Save GMA_Locator.txt fehlgeschlagen",0);
 if (true) break;

case 64:
this.state = 67;
this.catchState = 0;
Common.Sleep(ba,this,(int) (100));
this.state = 77;
return;
case 77:
this.state = 67;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
// Reports True only after the gma_locator.txt write, the 100 ms wait and the close in the states
// before.
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.True),(Object)(""));
 if (true) break;

case 66:
this.state = 67;
_getrefsinfo._release();
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 67:
this.state = 70;
 if (true) break;

case 69:
this.state = 70;
_getrefsinfo._release();
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 70:
this.state = -1;
if (true) break;

            }
        } catch (Exception e) {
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
 * Same start pattern as _cota_lh_get_ar; _dxcc may carry a second part after starter's separator.
 */
public static Common.ResumableSubWrapper _mills_update(String _dxcc) throws Exception{
ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Bulk download of MILLS entries for an area, and optionally a region within it, written to Berge
 * with a progress spinner. Berg is built from ref, wff and iota, and rows are matched on the whole
 * Berg text. It reports through GPX_Service_Fin.
 */
public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
public ResumableSub_MILLS_Update(get_gma_refs parent,String _dxcc) {
this.parent = parent;
this._dxcc = _dxcc;
}
get_gma_refs parent;
String _dxcc;
String _tmperr = "";
String[] _tmpstr = null;
httpjob _getrefsinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
int _varcountresult = 0;
Map _coljroot = null;
String _iota = "";
String _latitude = "";
String _ref = "";
String _wff = "";
String _ref_name = "";
String _locator = "";
String _longitude = "";
StringBuilderWrapper _sb = null;
String _name = "";
byte _varbyte = (byte)0;
BA.IterableList group43;
int index43;
int groupLen43;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5110297089","GetDatenDB_MILLS",0);
_tmperr = "";
servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"),main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
if (parent.__c.Not(parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("5110297097","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("5110297102","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent.__c.Not(parent._sql_g_in.IsInitialized())) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
// Splits _dxcc with the regular expression held in starter._liste_gma_ar_trenner; the job is
// created here, and state 13 picks the request URL.
_tmpstr = parent.__c.Regex.Split(parent._starter._liste_gma_ar_trenner,_dxcc);
Common.LogImpl("5110297112",BA.NumberToString(_tmpstr.length),0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
Common.LogImpl("5110297117","Sub MILLS Update, Rufe php auf",0);
if (true) break;

case 13:
this.state = 18;
// With two or more parts, the first goes as dxcc and the second as regio; parts 'X' and 'Y' give
// dxcc=X&regio=Y. With a single part, the whole _dxcc is sent.
if (_tmpstr.length>1) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_getrefsinfo._download("https://refs.example/api/Get_MILLS.php?dxcc="+parent.__c.SmartStringFormatter("",(Object)(_tmpstr[(int) (0)]))+"&regio="+parent.__c.SmartStringFormatter("",(Object)(_tmpstr[(int) (1)]))+"");
 if (true) break;

case 17:
this.state = 18;
_getrefsinfo._download("https://refs.example/api/Get_MILLS.php?dxcc="+parent.__c.SmartStringFormatter("",(Object)(_dxcc))+"");
 if (true) break;

case 18:
this.state = 19;
parent.__c.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;
case 89:
this.state = 19;
_getrefsinfo = (httpjob) result[0];
if (true) break;

case 19:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 21;
}else {
this.state = 87;
}if (true) break;

case 21:
this.state = 22;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("5110297130","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 22:
this.state = 85;
if (_tempstring.length()>20 && parent.__c.Not(_tempstring.contains("failed"))) { 
this.state = 24;
}else {
this.state = 84;
}if (true) break;

case 24:
this.state = 25;
Common.LogImpl("5110297133","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("5110297140","StarteSpinner",0);
parent._gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",parent.__c.ArrayToList(new String[]{BA.NumberToString(_varcountresult),main._loc._localize("txt_GPX_Save_MILLS")}));
servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),main._setuppage._root);
Common.LogImpl("5110297143","gestartet 3",0);
Common.LogImpl("5110297144",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 25;
if (true) break;

case 25:
this.state = 82;
_coljroot = new Map();
group43 = _jroot;
index43 = 0;
groupLen43 = group43.getSize();
this.state = 91;
if (true) break;

case 91:
this.state = 82;
if (index43 < groupLen43) {
this.state = 27;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group43.Get(index43));
}if (true) break;

case 92:
this.state = 91;
index43++;
if (true) break;

case 27:
this.state = 28;
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 28:
this.state = 43;
this.catchState = 42;
this.state = 30;
if (true) break;

case 30:
this.state = 31;
this.catchState = 42;
if (true) break;

case 31:
this.state = 40;
// ref, wff and iota are each tested in their own try; the 'null' test ignores letter case, as in
// COTA_Update.
if (!(_ref).equals("") && !(_ref.toLowerCase()).equals("null") && !_sb.ToString().contains(_ref)) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 39;
_sb.Append(" ;");
 if (true) break;

case 39:
this.state = 40;
_sb.Append(_ref);
 if (true) break;

case 40:
this.state = 43;
 if (true) break;

case 42:
this.state = 43;
this.catchState = 0;
Common.LogImpl("5110297183","Error bei ref, "+_sb.ToString()+", "+BA.ObjectToString(parent.__c.LastException(ba).getMessage()),0);
 if (true) break;

case 43:
this.state = 58;
this.catchState = 0;
this.catchState = 57;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 57;
if (true) break;

case 46:
this.state = 55;
// The empty, 'null' and substring test applies to wff too; a code contained in ref, for example,
// is not added a second time.
if (!(_wff).equals("") && !(_wff.toLowerCase()).equals("null") && !_sb.ToString().contains(_wff)) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
 if (true) break;

case 49:
this.state = 54;
if (_sb.getLength()>0) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 54;
_sb.Append(" ;");
 if (true) break;

case 54:
this.state = 55;
_sb.Append(_wff);
 if (true) break;

case 55:
this.state = 58;
 if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
Common.LogImpl("5110297193","Error bei wff, "+_sb.ToString()+", "+BA.ObjectToString(parent.__c.LastException(ba).getMessage()),0);
 if (true) break;

case 58:
this.state = 73;
this.catchState = 0;
this.catchState = 72;
this.state = 60;
if (true) break;

case 60:
this.state = 61;
this.catchState = 72;
if (true) break;

case 61:
this.state = 70;
if (!(_iota).equals("") && !(_iota.toLowerCase()).equals("null") && !_sb.ToString().contains(_iota)) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
 if (true) break;

case 64:
this.state = 69;
if (_sb.getLength()>0) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 69;
_sb.Append(" ;");
 if (true) break;

case 69:
this.state = 70;
_sb.Append(_iota);
 if (true) break;

case 70:
this.state = 73;
 if (true) break;

case 72:
this.state = 73;
this.catchState = 0;
Common.LogImpl("5110297202","Error bei iota, "+_sb.ToString()+", "+BA.ObjectToString(parent.__c.LastException(ba).getMessage()),0);
 if (true) break;

case 73:
this.state = 74;
this.catchState = 0;
_name = _sb.ToString();
// Same whole-text match as in COTA_Update; Ele is written empty.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (("+"SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
Common.Sleep(ba,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 74;
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 74:
this.state = 81;
if (parent._gpx_count_tmp>=20) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_varbyte = (byte) (parent.__c.Round2((double) (100*parent._gpx_count)/(double) (_varcountresult),(int) (0)));
if (true) break;

case 77:
this.state = 80;
if (_varbyte>parent._gpx_procount) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
servicemodul._progdiagspin_value(_varbyte,main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 80;
 if (true) break;

case 80:
this.state = 81;
 if (true) break;

case 81:
this.state = 92;
 if (true) break;

case 82:
this.state = 85;
Common.Sleep(ba,this,(int) (100));
this.state = 95;
return;
case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.True),(Object)(""));
 if (true) break;

case 84:
this.state = 85;
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 85:
this.state = 88;
 if (true) break;

case 87:
this.state = 88;
parent.__c.CallSubNew3(ba,(Object)(b4xpages._getpage("Setup Page")),"GPX_Service_Fin",(Object)(parent.__c.False),(Object)(_tmperr));
 if (true) break;

case 88:
this.state = -1;
// Every path ends here, so the job is released once, after the Setup page has been notified.
_getrefsinfo._release();
if (true) break;

            }
        } catch (Exception e) {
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
 * Resets the module's counters and texts and creates the SQL object. This is the only assignment
 * of _sql_g_in here, and every routine calls IsInitialized or InitializeSQLite on it, so this must
 * run before any of them.
 */
public static String  _process_globals() throws Exception{
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_gpx_procount = (byte)0;
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_prog_txt = "";
return "";
}
/**
 * Returns, through 'complete', a map for the Berge row that matches the reference, downloading and
 * storing the reference first when no row holds it.
 */
public static Common.ResumableSubWrapper _refinfo_abfragen(String _referenzen) throws Exception{
ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Looks a reference up in Berge and, if it is absent, fetches and stores it through SingleRefToDB.
 * It then reads the matching row into a map and closes the connection before returning that map.
 */
public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
public ResumableSub_RefInfo_Abfragen(get_gma_refs parent,String _referenzen) {
this.parent = parent;
this._referenzen = _referenzen;
}
get_gma_refs parent;
String _referenzen;
Map _mapreturn = null;
String _tmpref = "";
String _id = "";
boolean _vorhanden = false;
boolean _r = false;
String _ele = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5109969409","RefInfo Abfragen",0);
_mapreturn = new Map();
if (true) break;

case 1:
this.state = 12;
if (parent.__c.Not(parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("5109969413","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("5109969418","Datei wird geöffnet",0);
 if (true) break;

case 6:
this.state = 11;
if (parent.__c.Not(parent._sql_g_in.IsInitialized())) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// servicemodul._ext_gma_ref turns _referenzen into the code searched for. Because of the '%code%'
// LIKE pattern it can match anywhere in Berg, so 'A1' also finds a row holding 'A12'.
_tmpref = servicemodul._ext_gma_ref(_referenzen);
// The ID is fetched only to decide whether a matching row exists; it is not used afterwards.
_id = parent._sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",parent.__c.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
Common.LogImpl("5109969424","ID: "+parent.__c.SmartStringFormatter("",(Object)(_id))+"",0);
_vorhanden = parent.__c.False;
if (true) break;

case 13:
this.state = 24;
this.catchState = 23;
this.state = 15;
if (true) break;

case 15:
this.state = 16;
this.catchState = 23;
if (true) break;

case 16:
this.state = 21;
// If _id is null, calling equals on it throws; catchState 23 then logs the exception and
// _vorhanden stays False, so the download path is taken.
if (parent.__c.Not(((_id).equals("") || _id== null))) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_vorhanden = parent.__c.True;
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("5109969431",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
Common.LogImpl("5109969434","vorhanden??"+BA.ObjectToString(_vorhanden),0);
if (true) break;

case 25:
this.state = 30;
// An absent reference goes to state 27, which downloads it; a present one goes to state 29, which
// only reads and logs its ele.
if (parent.__c.Not(_vorhanden)) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
// Waits for SingleRefToDB, whose Boolean result tells whether the download and the insert
// succeeded; it replaces _vorhanden.
parent.__c.WaitFor("complete", ba, this, _singlereftodb(_tmpref));
this.state = 31;
return;
case 31:
this.state = 30;
_r = (Boolean) result[0];
_vorhanden = _r;
// singlereftodb closes the database after a successful insert
if (_vorhanden) {
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",Common.True);
}
 if (true) break;

case 29:
this.state = 30;
// ele is only logged; the map returned from state 30 carries the whole row anyway.
_ele = parent._sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ?",parent.__c.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
Common.LogImpl("5109969441","Ele: "+parent.__c.SmartStringFormatter("",(Object)(_ele))+"",0);
 if (true) break;

case 30:
this.state = -1;
// The final lookup runs on every path with the same LIKE pattern. It needs an open connection,
// which is why state 31 reopens it after a successful insert.
_mapreturn = dbutils._executemap(parent._sql_g_in,"SELECT * FROM Berge WHERE Berg  LIKE ?",new String[]{"%"+_tmpref+"%"});
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this, _mapreturn);
return;
            }
        } catch (Exception e) {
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
 * Empty. Resumable subs here wait on this event name with WaitFor, which resumes them with the
 * finished sub's return value in result[0].
 */
public static void  _complete(boolean _done) throws Exception{
}
/**
 * Same start pattern as _cota_lh_get_ar. When the work is done, _target receives RefListe_2_db_Fin
 * with a success flag.
 */
public static Common.ResumableSubWrapper _refliste_2_db(Object _target,List _referenzen) throws Exception{
ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null,_target,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fetches several references in one request and stores each returned entry in Berge, keyed on its
 * first reference. The request, the database writes and the final close all run before the delayed
 * callback to _target.
 */
public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
public ResumableSub_RefListe_2_db(get_gma_refs parent,Object _target,List _referenzen) {
this.parent = parent;
this._target = _target;
this._referenzen = _referenzen;
}
get_gma_refs parent;
Object _target;
List _referenzen;
Map _retmap = null;
boolean _erfolg = false;
StringBuilderWrapper _sb = null;
int _i = 0;
httpjob _getrefinfo = null;
String _tempstring = "";
JSONParser _parser = null;
List _jroot = null;
Map _coljroot = null;
String _lat = "";
String _lon = "";
String _ele = "";
String _ref = "";
String _wca = "";
String _wwff = "";
String _wlota = "";
String _iota = "";
String _cota = "";
String _ref_name = "";
String _locator = "";
StringBuilderWrapper _sbEntry = null;
int step1;
int limit1;
BA.IterableList group18;
int index18;
int groupLen18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5109772801","RefListe_2_db",0);
_retmap = new Map();
_retmap.Initialize();
_erfolg = parent.__c.False;
_sb = new StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 1:
this.state = 10;
step1 = 1;
// Joins the references with commas, so 'A1', 'B2' and 'C3' become 'A1,B2,C3'. An empty list gives
// '', and the request is still sent.
limit1 = (int) (_referenzen.getSize()-1);
_i = (int) (0) ;
this.state = 71;
if (true) break;

case 71:
this.state = 10;
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step1)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// A comma is written before every item except the first.
if (_i>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_sb.Append(",");
 if (true) break;

case 9:
this.state = 72;
_sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
 if (true) break;

case 10:
this.state = 11;
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
// The joined list is sent as the single Ref parameter of the list endpoint.
_getrefinfo._download("http://refs.example/api/Get_Sumits_List.php?Ref="+parent.__c.SmartStringFormatter("",(Object)(_sb.ToString()))+"");
parent.__c.WaitFor("jobdone", ba, this, _getrefinfo);
this.state = 73;
return;
case 73:
this.state = 11;
_getrefinfo = (httpjob) result[0];
if (true) break;

case 11:
this.state = 70;
if (_getrefinfo._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_tempstring = _getrefinfo._getstring();
Common.LogImpl("5109772824","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
 if (true) break;

case 14:
this.state = 69;
// On a failed download or a rejected body the database is not opened and _erfolg stays False;
// control goes straight to state 70.
if (_tempstring.length()>20 && parent.__c.Not(_tempstring.contains("failed"))) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 68;
this.catchState = 67;
this.state = 19;
if (true) break;

case 19:
this.state = 20;
this.catchState = 67;
if (true) break;

case 20:
this.state = 31;
// The open-or-create step runs inside the try, so a failure to open the file jumps to the catch in
// state 67.
if (parent.__c.Not(parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 31;
Common.LogImpl("5109772830","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 24:
this.state = 25;
Common.LogImpl("5109772835","Datei wird geöffnet",0);
 if (true) break;

case 25:
this.state = 30;
if (parent.__c.Not(parent._sql_g_in.IsInitialized())) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
 if (true) break;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 32;
// Expects a JSON array with one object per reference; an empty array writes nothing but still sets
// _erfolg in state 65.
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
if (true) break;

case 32:
this.state = 65;
_coljroot = new Map();
group18 = _jroot;
index18 = 0;
groupLen18 = group18.getSize();
this.state = 74;
if (true) break;

case 74:
this.state = 65;
if (index18 < groupLen18) {
this.state = 34;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group18.Get(index18));
}if (true) break;

case 75:
this.state = 74;
index18++;
if (true) break;

case 34:
this.state = 35;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wwff = BA.ObjectToString(_coljroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sbEntry = new StringBuilderWrapper();
_sbEntry.Initialize();
// Builds each entry the same way as GetSingleRef: ref first, then the non-empty codes among wwff,
// cota, wca, wlota and iota, each after ' ;'.
_sbEntry.Append(_ref);
if (true) break;

case 35:
this.state = 40;
if ((_wwff).equals("") == false) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_sbEntry.Append(" ;").Append(_wwff);
 if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 46;
if ((_cota).equals("") == false) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_sbEntry.Append(" ;").Append(_cota);
 if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
if ((_wca).equals("") == false) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sbEntry.Append(" ;").Append(_wca);
 if (true) break;

case 52:
this.state = 53;
if (true) break;

case 53:
this.state = 58;
if ((_wlota).equals("") == false) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
_sbEntry.Append(" ;").Append(_wlota);
 if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
if ((_iota).equals("") == false) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sbEntry.Append(" ;").Append(_iota);
 if (true) break;

case 64:
this.state = 75;
// A row matches when its first reference, the text before the first ';' in Berg, trimmed and
// uppercased, equals the uppercased reference, as in the area download.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (("+"SELECT id FROM Berge WHERE UPPER(TRIM(SUBSTR(Berg, 1, INSTR(Berg || ';', ';') - 1))) = ?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_ref.toUpperCase()),(Object)(_sbEntry.ToString()),(Object)(_lat),(Object)(_lon),(Object)(_ref_name),(Object)(_locator),(Object)(_ele)}));
// Sleep(100) follows each insert, so 50 entries take at least 5 seconds.
Common.Sleep(ba,this,(int) (100));
this.state = 76;
return;
case 76:
this.state = 75;
 if (true) break;

case 65:
this.state = 68;
// Reached only after every element has been written; an exception at any point skips it and leaves
// _erfolg False.
_erfolg = parent.__c.True;
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
Common.LogImpl("5109772891","Feler bei RefListe_2_db",0);
Common.LogImpl("5109772892",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 68:
this.state = 69;
this.catchState = 0;
// Closes the connection on both the success path and the catch path.
parent._sql_g_in.Close();
 if (true) break;

case 69:
this.state = 70;
 if (true) break;

case 70:
this.state = -1;
_getrefinfo._release();
// CallSubDelayed2 queues the call to _target's RefListe_2_db_Fin instead of running it at once; it
// happens on every outcome, including a failed download.
parent.__c.CallSubDelayed2(ba,_target,"RefListe_2_db_Fin",(Object)(_erfolg));
if (true) break;

            }
        } catch (Exception e) {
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
 * Only logs; this module's state is set up in _process_globals.
 */
public static String  _service_create() throws Exception{
Common.LogImpl("5109707265","create Service Get_GMA_Refs",0);
return "";
}
/**
 * Same start pattern as _cota_lh_get_ar; callers wait for 'complete' and get a Boolean.
 */
public static Common.ResumableSubWrapper _singlereftodb(String _reference) throws Exception{
ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Downloads one reference through GetSingleRef and stores it in Berge. It returns True after a
 * successful insert and False when the map has no Success flag; on the False path the database is
 * not opened.
 */
public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
public ResumableSub_SingleRefToDB(get_gma_refs parent,String _reference) {
this.parent = parent;
this._reference = _reference;
}
get_gma_refs parent;
String _reference;
Map _retm = null;
String _varsuchref = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("5109903873","SingleRefToDB für: "+_reference,0);
parent.__c.WaitFor("complete", ba, this, _getsingleref(_reference));
this.state = 19;
return;
case 19:
this.state = 1;
_retm = (Map) result[0];
if (true) break;

case 1:
this.state = 18;
// GetDefault with False treats the empty map that GetSingleRef returns after a failure as
// unsuccessful.
if (BA.ObjectToBoolean(_retm.GetDefault((Object)("Success"),(Object)(parent.__c.False)))) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if (parent.__c.Not(parent.__c.File.Exists(parent._starter._pfad_service,"BergePos.db"))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
Common.LogImpl("5109903882","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
 if (true) break;

case 8:
this.state = 9;
Common.LogImpl("5109903887","Datei wird geöffnet",0);
 if (true) break;

case 9:
this.state = 14;
if (parent.__c.Not(parent._sql_g_in.IsInitialized())) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",parent.__c.True);
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
_varsuchref = BA.ObjectToString(_retm.Get((Object)("Referenzen")));
// Matches an existing row on its whole Berg text, uppercased, against the uppercased Referenzen
// string; with no match, SQLite gives the row a new id.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (("+"SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,parent.__c.ArrayToList(new Object[]{(Object)(_varsuchref.toUpperCase()),_retm.Get((Object)("Referenzen")),_retm.Get((Object)("lat")),_retm.Get((Object)("lon")),_retm.Get((Object)("Ref_Name")),_retm.Get((Object)("locator")),_retm.Get((Object)("ele"))}));
Common.Sleep(ba,this,(int) (100));
this.state = 20;
return;
case 20:
this.state = 18;
// Closes the shared connection before returning True, so RefInfo_Abfragen has to reopen it to read
// the row.
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this, true);
return;

case 17:
this.state = 18;
Common.ReturnFromResumableSub(this, false);
return;

case 18:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
