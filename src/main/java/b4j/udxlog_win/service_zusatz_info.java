/*
 * Keeps three small SQLite key-value stores of extra per-callsign information, selected by the
 * kind string "QSL", "Locator" or "Name", and mirrors each into a map held by starter.
 * _process_globals must run first, since it creates the SQL object and sets the file names. Every
 * operation then calls _initialize with the kind, which opens the one shared connection on that
 * kind's file, runs its statements, and closes the connection at the end. Writes refresh the
 * starter map through _updatenamen, which rereads the whole table via _readmapnamen. Lookup, save
 * and import run as resumable subs that pause 100 ms before closing, and lookup and import report
 * back to main by callbacks; export writes a KEY:value property file that import can read back.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class service_zusatz_info {
public static service_zusatz_info mostCurrent = new service_zusatz_info();
public static BA ba;
public static Common __c;
/**
 * Single connection shared by every operation; _initialize reopens it on the file of the requested
 * kind, and each operation closes it when done, so it is only usable between those two points.
 */
public static SQL _sql_n;
public static String _fold;
public static String _dateiqsl;
public static String _dateiloc;
public static String _dateiname;
/**
 * File chosen by the last _initialize or _deletedb, which map "QSL", "Locator" and "Name" to
 * _dateiqsl, _dateiloc and _dateiname and leave it unchanged for any other kind.
 */
public static String _dateiinternal;
public static String _ruecksprung;
public static cssutils _cssutils;
public static dateutils _dateutils;
public static main _main;
public static servicemodul _servicemodul;
public static dbutils _dbutils;
public static starter _starter;
public static karte _karte;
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
    // Creates the runtime context for this module and registers its subs for lookup by name.
    ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);
	ba.loadHtSubs(service_zusatz_info.class);
	// SHELL and CREATE are raised only when the runtime class name ends in ShellBA.
	if (ba.getClass().getName().endsWith("ShellBA")) {
		ba.raiseEvent2(null, true, "SHELL", false);
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.service_zusatz_info", ba);
	}
	// Plain defaults; the SQL object and file names are assigned in _process_globals.
	__c = null;
	_sql_n = null;
	_fold = "";
	_dateiqsl = "";
	_dateiloc = "";
	_dateiname = "";
	_dateiinternal = "";
	_ruecksprung = "";
	_cssutils = null;
	_dateutils = null;
	_main = null;
	_servicemodul = null;
	_dbutils = null;
	_starter = null;
	_karte = null;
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
    return service_zusatz_info.class;
}
/**
 * Deletes every row whose key equals the call ignoring case, so call dl1abc removes both DL1ABC
 * and dl1abc; unlike save and lookup, the call is not passed through _getcall. _updatenamen then
 * reloads the starter map and, through _readmapnamen, closes the connection.
 */
public static String  _deletecall(String _was,String _call) throws Exception{
_initialize(_was);
_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?", anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_call.toUpperCase()}));
_updatenamen(_was);
return "";
}
/**
 * Removes the kind's whole database file; the next _initialize for that kind recreates it empty
 * with its Infos table.
 */
public static String  _deletedb(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("517629185","deletDB",0);
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
anywheresoftware.b4a.keywords.Common.File.Delete(_fold,_dateiinternal);
// Clears the cache of the kind deleted.
(_was.equals("QSL") ? _starter._callqsl : _was.equals("Locator") ? _starter._callloc : _starter._callname).Clear();
return "";
}
/**
 * Writes every row as a KEY:value line under two # lines, with the key uppercased, so row (dl1abc,
 * JO31) becomes DL1ABC:JO31, a form that File.ReadMap in _import reads back. Returns false if
 * opening or writing fails; the connection is closed in both cases.
 */
public static boolean  _export(String _was,String _pfad,String _datei) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
SQL.ResultSetWrapper _rs = null;
boolean _success = false;
anywheresoftware.b4a.keywords.Common.LogImpl("517563649","Namen Service Export",0);
_initialize(_was);
try {
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_pfad,_datei,anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteLine("#Java Property File Format");
_tw.WriteLine("#Call:Name");
_rs = new SQL.ResultSetWrapper();
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos");
while (_rs.NextRow()) {
_tw.WriteLine(_rs.GetString2((int) (0)).toUpperCase()+":"+_rs.GetString2((int) (1)));
 }
;
_success = true;
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("517563666",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_success = false;
 };
// writer and result set are missing when opening the output file failed
if (_rs != null && _rs.IsInitialized()) _rs.Close();
if (_tw != null && _tw.IsInitialized()) _tw.Close();
_sql_n.Close();
return _success;
}
/**
 * The caller gets no value back; the result arrives later at main's get_Z_Info_Fin.
 */
public static void  _get_z_info(String _was,String _call) throws Exception{
// parent is passed as null; every call through it reaches a static member, which Java resolves
// without dereferencing the reference.
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
}
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call) {
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine: each case sets the next state and breaks back into the loop, and catchState
    // names the case an exception jumps to, with 0 meaning the exception is rethrown.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("517235969","get Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_was))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call))+"",0);
parent._initialize(_was);
// If the query throws, _tmploc stays empty, so main receives an empty string.
_tmploc = "";
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// The call is converted by servicemodul._getcall before the lookup; save and import store their
// keys through the same conversion.
_extcall = parent._servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("517235977",_call+"->"+_extcall,0);
// COALESCE yields '-' when no row matches; a stored key dl1abc matches call DL1ABC because both
// sides are uppercased.
_tmploc = _sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos WHERE UPPER(key)= ?), '-') AS ergebnis", anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase()}));
anywheresoftware.b4a.keywords.Common.LogImpl("517235979","Rückgabe tmpLoc: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tmploc))+"",0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("517235981","Get Info Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
// Sleep suspends the sub and returns; after 100 ms the runtime resumes it at state 7, where the
// connection is closed and the looked-up text, '-' or an empty string is passed to main.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 7;
return;
case 7:
this.state = -1;
;
parent._sql_n.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(parent._main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
 if (true) break;

            }
        }
        catch (Exception e) {
            // With no active catch state the exception propagates; otherwise execution continues
            // at the catch state, and the exception is kept for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Imports a property file of call/value pairs into the kind's table and reloads the starter map;
 * the counts go to main's setup page as Z_Info_Service_Import_Fin(good, bad).
 */
public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step13;
int limit13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("517367041","Import Z_Info",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_gc = (int) (0);
_bc = (int) (0);
parent._initialize(_was);
// ReadMap runs while catchState is 0, so an unreadable file ends the sub with an exception and no
// finishing callback.
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad,_datei);
_extname = "";
if (true) break;

case 1:
//for
this.state = 14;
step13 = 1;
// Loop bounds are kept in fields so they survive resumption; an empty map gives limit -1, and
// state 22 goes straight to 14.
limit13 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 22:
this.state = 14;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 3;
if (true) break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + step13)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//try
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_extname = BA.ObjectToString(_m.GetValueAt(_i));
_extcall = parent._servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
 if (true) break;

case 7:
this.state = 10;
// Entries whose converted call or value is blank after trimming are not written but still reach
// state 10 and count as good, so three entries with one blank value give _gc 3 and _bc 0.
if ((_extcall.trim()).equals("") == false && (_extname.trim()).equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The subquery reuses the id of a row with the same uppercase key, so INSERT OR REPLACE overwrites
// that row; with no match it yields NULL, and SQLite assigns a new id. The key is stored trimmed
// in its given case, while _save_z_info stores it uppercased; both match later lookups because
// those compare UPPER(key).
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
 if (true) break;

case 10:
this.state = 13;
_gc = (int) (_gc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("517367058","erfolgreich: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_gc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
// A failing entry only increments _bc, and the loop goes on with the next index.
anywheresoftware.b4a.keywords.Common.LogImpl("517367060","Import Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_bc = (int) (_bc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("517367062",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 13:
this.state = 23;
this.catchState = 0;
;
 if (true) break;

case 14:
this.state = 21;
// After the loop, only the starter map of the given kind is rebuilt; any other kind goes straight
// to state 21.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
continue;
}
case 1: {
this.state = 18;
continue;
}
case 2: {
this.state = 20;
continue;
}
default: {
this.state = 21;
continue;
}
}

case 16:
this.state = 21;
parent._starter._callqsl.Clear();
parent._starter._callqsl = parent._readmapnamen("QSL");
 if (true) break;

case 18:
this.state = 21;
parent._starter._callloc.Clear();
parent._starter._callloc = parent._readmapnamen("Locator");
 if (true) break;

case 20:
this.state = 21;
parent._starter._callname.Clear();
parent._starter._callname = parent._readmapnamen("Name");
 if (true) break;

case 21:
this.state = -1;
;
// After the pause, the connection is closed and the counts are sent with CallSubDelayed3, which
// queues the call instead of running it immediately.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 24;
return;
case 24:
this.state = -1;
;
parent._sql_n.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._main._setuppage,"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
 if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
// selects the database file for the given kind and opens it, creating it with its table if missing
public static String  _initialize(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("517104897","Init Service Z_Info: "+_was,0);
// The folder is reread from starter on every call.
_fold = _starter._pfad_service;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
// A missing file is created (third argument True) and given the Infos table; an existing file is
// opened as it is.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_fold,_dateiinternal))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("517104908",_dateiinternal+" wird angelegt",0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.True);
_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("517104912","Open File: "+_dateiinternal,0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Sets up the SQL object and the three file names that _initialize selects from.
 */
public static String  _process_globals() throws Exception{
_sql_n = new SQL();
_fold = "";
_dateiqsl = "QSL_Info.db";
_dateiloc = "CallLoc.db";
_dateiname = "CallName.db";
_dateiinternal = "";
_ruecksprung = "";
return "";
}
/**
 * Reads the whole table into a new map with uppercased keys; rows whose keys differ only in case
 * collapse into one entry, and the later one in key order wins, so (DL1ABC, A) and (dl1abc, B)
 * give DL1ABC -> B.
 */
public static anywheresoftware.b4a.objects.collections.Map  _readmapnamen(String _was) throws Exception{
anywheresoftware.b4a.objects.collections.Map _myreturnmap = null;
SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("517498113","ReadMap:"+_was,0);
_myreturnmap = new anywheresoftware.b4a.objects.collections.Map();
_myreturnmap.Initialize();
_myreturnmap.Clear();
_initialize(_was);
try {
_rs = new SQL.ResultSetWrapper();
_rs = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
while (_rs.NextRow()) {
_myreturnmap.Put((Object)(_rs.GetString2((int) (0)).toUpperCase()),(Object)(_rs.GetString2((int) (1))));
 }
;
_rs.Close();
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("517498127","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// The connection is closed on success and on error, so callers such as _updatenamen also leave it
// closed.
_sql_n.Close();
return _myreturnmap;
}
/**
 * Stores one value under the converted call, replacing any existing value, then reloads the
 * starter map.
 */
public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("517170433","save Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_was))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_information))+"",0);
parent._initialize(_was);
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_extcall = parent._servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("517170439",_call+"->"+_extcall,0);
 if (true) break;

case 4:
this.state = 7;
// Nothing is written when the converted call or the information is empty; no trimming is done
// here, unlike in _import.
if (anywheresoftware.b4a.keywords.Common.Not(_extcall.equals("")) && anywheresoftware.b4a.keywords.Common.Not(_information.equals(""))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// _updatenamen rereads the table through _readmapnamen, which reopens and then closes the
// connection.
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)", anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
parent._updatenamen(_was);
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("517170445","Save Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 11;
return;
case 11:
this.state = -1;
;
parent._sql_n.Close();
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Replaces the kind's starter map with a fresh copy of its table; any other kind leaves all maps
 * untouched.
 */
public static String  _updatenamen(String _was) throws Exception{
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 break; }
case 1: {
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 break; }
case 2: {
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 break; }
}
;
return "";
}
}
