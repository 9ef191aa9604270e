/*
 * Checks one or more SQLite log files for suspect QSO rows and walks the user through each hit in
 * the log view. _logcheck_start asks whether to check the file named by servicemodul._gendateiname
 * or to pick .db files, and stores the choice as [folder, name] pairs in _listelogcheck. It then
 * waits for _runlogcheck, which opens each file through _checklog and files it under _l_0, _l_err
 * or _l_suc by the code the check sends back. _checklog runs four queries and, for each hit, sets
 * starter._varfilter and waits for the log view to build its table and for a dups_weiter answer.
 * The three state machines talk only through delayed named calls (CheckLog_Fin, RunLogCheck_fin)
 * and shared static fields such as _poslogcheck, _poslogcheckfile, _varchecklogrun and _sql_check.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

public class logcheck {
	public static logcheck mostCurrent = new logcheck();
	/**
	 * Context that Sleep, WaitFor and CallSubDelayed2 in this module are tied to; each state
	 * machine below suspends and resumes through it.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);

/**
 * Target object for CallSubDelayed2, so delayed calls such as CheckLog_Fin and RunLogCheck_fin are
 * looked up among this module's subs.
 */
public static Class<?> getObject() {
return logcheck.class;
}

/**
 * Starts the check of the file named by _mypfad and _myfile and runs it until its first Sleep or
 * WaitFor. Callers here ignore the returned wrapper and wait for the checklog_fin event sent by
 * _sendfin instead; the wrapper itself only completes when the state machine reaches state -1.
 */
public static Common.ResumableSubWrapper  _checklog() throws Exception{
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Step-wise state machine for one file: each case of resume is one step, and a return after
 * setting state suspends it until Sleep or WaitFor calls resume again. Every local that must
 * survive a wait is a field. It is built with a null parent, which works because every member
 * reached through parent is static, and Java resolves static access without dereferencing the
 * reference.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {

public ResumableSub_CheckLog(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
/**
 * Result rows of the queries; the code casts each element to String[], one entry per selected
 * column in SELECT order, so index 0 is Datum, 2 is Call, 7 is vomBerg and 8 is zumBerg for the
 * first three lists.
 */
anywheresoftware.b4a.objects.collections.List _listedups = null;
anywheresoftware.b4a.objects.collections.List _listefehlt = null;
anywheresoftware.b4a.objects.collections.List _listetief = null;
anywheresoftware.b4a.objects.collections.List _listegt = null;
anywheresoftware.b4a.objects.collections.List _listetmp = null;
/**
 * Set when opening the database, the duplicate query or a result walk fails; it is cleared again
 * before the Fehlt and Tiefenprüfung walks, and if still set at the end it sends code 1.
 */
boolean _varerr = false;
boolean _tiefepruefung = false;
anywheresoftware.b4a.objects.collections.List _listevon = null;
int _a = 0;
String[] _str = null;
/**
 * Maps from servicemodul._ext_ref_map for the trimmed vomBerg and zumBerg text, read by keys such
 * as SOTA, GMA, IOTA and WWFF; a key that is absent yields an empty column in LogCheck.
 */
anywheresoftware.b4a.objects.collections.Map _vonmap = null;
anywheresoftware.b4a.objects.collections.Map _zummap = null;
String _vongma = "";
String _zumgma = "";
int _d = 0;
String[] _varstr = null;
boolean _tbl_res = false;
boolean _success = false;
String _vberg = "";
String _zberg = "";
int _z = 0;
/**
 * Step and limit of each counting loop are kept as fields because a loop body can suspend in
 * WaitFor and must find its bounds again on resume; every step is 1 here.
 */
int step55;
int limit55;
int step98;
int limit98;
int step134;
int limit134;
int step138;
int limit138;
int step174;
int limit174;
int step178;
int limit178;
int step210;
int limit210;
int step215;
int limit215;
int step221;
int limit221;
/**
 * Guards _sendfin so only one result code per check reaches runLogCheck, even though several paths
 * below call it.
 */
boolean _finsent = false;

/**
 * Sends the result code of this check. runLogCheck waits for one code per file, so only the first
 * code of a check is sent; later ones are dropped.
 */
private void _sendfin(int _code) {
if (_finsent) return;
_finsent = true;
// CallSubDelayed2 queues the call, so the code arrives only after this resume returns and
// runLogCheck's WaitFor("checklog_fin") is already registered.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"CheckLog_Fin",(Object)(_code));
}

/**
 * Loops over the state switch until a step returns; an exception thrown in a step is routed by the
 * catch at the bottom to the handler state held in catchState.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
// Completes the wrapper that _checklog returned, after which this object is not resumed again.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639425","CheckLog: "+parent._mypfad+"; "+parent._myfile,0);
// Fresh lists for every check, so rows from an earlier file never carry over.
_listedups = new anywheresoftware.b4a.objects.collections.List();
_listefehlt = new anywheresoftware.b4a.objects.collections.List();
_listetief = new anywheresoftware.b4a.objects.collections.List();
_listegt = new anywheresoftware.b4a.objects.collections.List();
_listetmp = new anywheresoftware.b4a.objects.collections.List();
_varerr = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
// Entering a guarded block: catchState 5 makes an exception during the open jump to the handler in
// state 5, then go on to state 6.
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639437","Init...",0);
// The False argument keeps SQLite from creating a missing file; a missing or unreadable file
// throws, the handler logs it and sets _varerr, and all queries are skipped.
parent._sql_check.InitializeSQLite(parent._mypfad,parent._myfile,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("5113639439","...erfolgt",0);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639441",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
// Initialize leaves each list empty, so a query that fails below still leaves a usable list with
// size 0 for the counts and tests further on.
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
if (true) break;

case 7:
this.state = 61;
// With the database not opened, every query is skipped and control jumps to the counts in state
// 61, which then end with code 1.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639453","F\u00fclle Liste Dups",0);
// Yields one row per group of QSOs with the same Datum, Call, Band, Mode, vomBerg and zumBerg that
// occurs more than once. Zeit, Send, Recive and Kommentar are not grouped, so SQLite takes them
// from one row of the group. Example: three contacts with one call on one day, band and mode and
// the same references give a single row here.
_listedups.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
 if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639456",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
// Only a failure of this first query sets _varerr; failures of the Fehlt, Tiefenprüfung and
// LogCheck queries are just logged.
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
if (true) break;

case 17:
this.state = 20;
this.catchState = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639461","F\u00fclle Liste Fehlt",0);
// Rows with an empty Mode, Band or Call; a NULL in those columns does not match = '' in SQLite, so
// only empty strings are found.
_listefehlt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639464",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
 if (true) break;

case 20:
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639468","F\u00fclle Liste Tiefenpr\u00fcfung ",0);
// LOWER makes the comparison case-insensitive, so vomBerg "abc" and zumBerg "ABC" count as the
// same reference.
_listetief.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE LOWER(vomBerg) = LOWER(zumBerg)",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639471",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
 if (true) break;

case 25:
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639475","Erg\u00e4nze Liste Tiefenpr\u00fcfung ",0);
// Appends to _listetief instead of replacing it, so this list holds both the equal-reference rows
// and the rows whose Call starts or ends with a slash.
parent._dbutils._executememorytable_add(parent._sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0),_listetief);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639481",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// Set just before the test, so the LogCheck step always runs whenever the database was opened.
_tiefepruefung = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 31:
this.state = 60;
if (_tiefepruefung) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 59;
this.catchState = 58;
this.state = 36;
if (true) break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new anywheresoftware.b4a.objects.collections.List();
// Trimmed references come first: index 0 is vomBerg, 1 zumBerg, 2 ID, then Datum, Call, Band and
// Mode at 3 to 6, which the insert below binds in that order.
_listevon.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
// The helper table lives inside the checked log file, and dropping it first makes every check
// rebuild it from the current rows only.
parent._sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
// Pauses 100 ms; the step resumes at state 226, where the table is created.
anywheresoftware.b4a.keywords.Common.Sleep(parent.ba,this,100);
this.state = 226;
return;
case 226:
this.state = 37;
// helper table holding the split references of every QSO
parent._dbutils._createtable(parent._sql_check,"LogCheck",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ID"),(Object)(parent._dbutils._db_integer),(Object)("Datum"),(Object)(parent._dbutils._db_text),(Object)("Call"),(Object)(parent._dbutils._db_text),(Object)("Band"),(Object)(parent._dbutils._db_text),(Object)("Mode"),(Object)(parent._dbutils._db_text),(Object)("V_IOTA"),(Object)(parent._dbutils._db_text),(Object)("V_WCA"),(Object)(parent._dbutils._db_text),(Object)("V_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("V_ILLW"),(Object)(parent._dbutils._db_text),(Object)("V_WWFF"),(Object)(parent._dbutils._db_text),(Object)("V_COTA"),(Object)(parent._dbutils._db_text),(Object)("V_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("V_STPW"),(Object)(parent._dbutils._db_text),(Object)("V_GMA"),(Object)(parent._dbutils._db_text),(Object)("Z_IOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_WCA"),(Object)(parent._dbutils._db_text),(Object)("Z_WLOTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ILLW"),(Object)(parent._dbutils._db_text),(Object)("Z_WWFF"),(Object)(parent._dbutils._db_text),(Object)("Z_COTA"),(Object)(parent._dbutils._db_text),(Object)("Z_ARLHS"),(Object)(parent._dbutils._db_text),(Object)("Z_STPW"),(Object)(parent._dbutils._db_text),(Object)("Z_GMA"),(Object)(parent._dbutils._db_text)}),"ID");
if (true) break;

case 37:
this.state = 56;
this.step55 = 1;
// An empty _listevon gives a limit of -1, so the test in state 227 fails at once and no row is
// inserted.
this.limit55 = (int) (_listevon.getSize()-1);
_a = (int) (0) ;
this.state = 227;
if (true) break;
case 227:
this.state = 56;
// Loop test written for either step sign; with step 1 it runs while _a is at most the limit.
if ((step55 > 0 && _a <= limit55) || (step55 < 0 && _a >= limit55)) this.state = 39;
if (true) break;

case 39:
this.state = 40;
_str = (String[])(_listevon.Get(_a));
_vonmap = new anywheresoftware.b4a.objects.collections.Map();
_vonmap = parent._servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new anywheresoftware.b4a.objects.collections.Map();
_zummap = parent._servicemodul._ext_ref_map(_str[(int) (1)]);
 if (true) break;

case 40:
this.state = 55;
// Rows whose references split into nothing in both maps get no LogCheck row and so can never be
// reported through _listegt.
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_vongma = "";
 if (true) break;

case 43:
this.state = 48;
// SOTA is preferred over GMA for the V_GMA column: when both keys are present, the SOTA value is
// stored and the GMA value is ignored.
if (_vonmap.ContainsKey((Object)("SOTA"))) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA")));
 if (true) break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 48:
this.state = 49;
_zumgma = "";
 if (true) break;

case 49:
this.state = 54;
if (_zummap.ContainsKey((Object)("SOTA"))) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA")));
 if (true) break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
 if (true) break;

case 54:
this.state = 55;
// Twenty-three columns get twenty-three placeholders; each value passes through
// SmartStringFormatter with an empty format, so it is bound as text and absent map keys become
// empty strings.
parent._sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (2)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (3)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (4)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (5)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_str[(int) (6)])),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("IOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WCA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WLOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ILLW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WWFF"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("COTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ARLHS"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("STPW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vongma)),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("IOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WCA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WLOTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ILLW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WWFF"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("COTA"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ARLHS"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_zummap.GetDefault((Object)("STPW"),(Object)(""))),
anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zumgma))}));
 if (true) break;

case 55:
this.state = 228;
 if (true) break;

case 228:
this.state = 227;
_a = (int) (0 + _a + step55);
 if (true) break;

case 56:
this.state = 59;
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
// A failure while filling LogCheck is only logged; state 59 still runs its grouped query over
// whatever was inserted.
anywheresoftware.b4a.keywords.Common.LogImpl("5113639531",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
// Groups LogCheck rows by date, call, band, mode and all split reference columns, leaving ID out.
// This finds duplicates whose raw vomBerg or zumBerg differed only in ways removed by trim and
// splitting, for example " X" and "X". Columns come back as Datum 0, Call 1, Band 2, Mode 3, V_* 4
// to 12 and Z_* 13 to 21.
_listegt.Initialize2(parent._dbutils._executememorytable(parent._sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int)(0)));
 if (true) break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639538","+-+-++-+-+-++-+-+-+-+",0);
 if (true) break;

case 61:
this.state = 62;
// _listegt is counted in the tests below but is not logged here.
anywheresoftware.b4a.keywords.Common.LogImpl("5113639554","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("5113639555","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("5113639556","Anzahl Tiefenpr\u00fcfung: "+BA.NumberToString(_listetief.getSize()),0);
 if (true) break;

case 62:
this.state = 65;
// Nothing found in any list and no error: 0 is reported at once, and the check ends after closing
// the database (state 253), without showing the log view.
if (_varerr==anywheresoftware.b4a.keywords.Common.False && _listedups.getSize()+_listefehlt.getSize()+_listetief.getSize()+_listegt.getSize()==0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 253;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639560","Call CheckLogFin 0",0);
// From here control goes straight to state 253, closing the database without the 100 ms pause; the
// later code 0 in state 224 is then dropped by _sendfin.
_sendfin(0);
 if (true) break;

case 65:
this.state = 66;
// Prepares the log view with _settodups and points it at the file under check before any result
// loop uses it. This runs unless nothing was found and no error occurred (state 64).
parent._b4xpages._showpage("Logview Page");
parent._main._page_logview._settodups();
parent._main._page_logview._alterlogfile = anywheresoftware.b4a.keywords.Common.True;
parent._main._page_logview._alterphat = parent._mypfad;
parent._main._page_logview._alterfile = parent._myfile;
parent._main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 66:
this.state = 101;
// Each of the four walks below runs only when its list has rows.
if (_listedups.getSize()>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
// Each section starts its walk from the first row; the inner loop reads this field as its start
// value.
parent._poslogcheck = (int) (0);
if (true) break;

case 69:
this.state = 96;
// An earlier error from opening the database or from the duplicate query skips this walk; state 97
// then sends code 1.
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 95;
this.catchState = 94;
this.state = 74;
if (true) break;

case 74:
this.state = 75;
this.catchState = 94;
if (true) break;

case 75:
// resumes at the last processed position
this.state = 92;
this.step98 = 1;
this.limit98 = (int) (_listedups.getSize()-1);
_d = parent._poslogcheck ;
this.state = 229;
if (true) break;
case 229:
this.state = 92;
if ((step98 > 0 && _d <= limit98) || (step98 < 0 && _d >= limit98)) this.state = 77;
if (true) break;

case 77:
this.state = 78;
// Written before any wait, so the module field always holds the row currently in work. The same
// _poslogcheck serves all four result loops; each section sets it to 0 before its walk.
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639583","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listedups.Get(_d));
// Zeit is left out so every QSO of the duplicate group matches. Each value goes through _sqltext,
// which doubles single quotes so it cannot end the SQL literal: a value a'b is embedded as 'a''b'.
// LIKE without wildcards acts as an equality test that ignores case for ASCII letters in SQLite.
parent._starter._varfilter = "Datum = '"+_sqltext((Object)(_varstr[(int) (0)]))+"' AND Call LIKE '"+_sqltext((Object)(_varstr[(int) (2)]))+"' AND vomBerg  LIKE '"+_sqltext((Object)(_varstr[(int) (7)]))+"' AND ZumBerg LIKE '"+_sqltext((Object)(_varstr[(int) (8)]))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
 if (true) break;

case 78:
this.state = 91;
// Runs the filter against the log first; zero matches, or a failing query that _count_cl turns
// into 0, skips the row without waiting on the log view.
if (parent._count_cl()>0) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
// The sender filter is the wrapper returned by _generate_tbl, so only the Complete of that call
// resumes this step, with its Boolean result in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.ba, this, parent._main._page_logview._generate_tbl());
this.state = 231;
return;
case 231:
this.state = 81;
_tbl_res = (Boolean) result[0];
// Closes the progress dialog after each table build, whether it succeeded or not.
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 81:
this.state = 90;
if (_tbl_res) { 
this.state = 83;
}else {
this.state = 89;
}if (true) break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639594","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Suspends until a dups_weiter call arrives; its Boolean result decides whether the walk goes on
// (true) or the check is aborted (false).
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", parent.ba, this, null);
this.state = 232;
return;
case 232:
this.state = 84;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113639597","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 84:
this.state = 87;
if (_success) { 
}else {
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
// Code 3 makes runLogCheck stop processing files; setting state 92 leaves this walk only, and the
// later sections still run, but _sendfin sends nothing more for this check.
_sendfin(3);
this.state = 92;
if (true) break;

case 87:
this.state = 90;
 if (true) break;

case 89:
this.state = 90;
// A failed table build sends 1, yet the walk goes on with the next row; any code sent later for
// this check is dropped.
_sendfin(1);
 if (true) break;

case 90:
this.state = 91;
 if (true) break;

case 91:
this.state = 230;
 if (true) break;

case 230:
this.state = 229;
_d = (int) (0 + _d + step98);
 if (true) break;

case 92:
this.state = 95;
 if (true) break;

case 94:
this.state = 95;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639609",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
// An exception anywhere in the walk, including while waiting, ends it and turns into code 1 in
// state 99.
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 95:
this.state = 96;
this.catchState = 0;
 if (true) break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639613","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 97:
this.state = 100;
if (_varerr) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
_sendfin(1);
 if (true) break;

case 100:
this.state = 101;
 if (true) break;

case 101:
this.state = 102;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639621","Fehlt...",0);
if (true) break;

case 102:
this.state = 137;
if (_listefehlt.getSize()>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639623","...ja 1",0);
// Cleared so an error from the duplicate section does not keep this walk from running; this
// section's own failures set it again in state 133.
_varerr = anywheresoftware.b4a.keywords.Common.False;
parent._poslogcheck = (int) (0);
 if (true) break;

case 105:
// The outer loop runs once per row of _listefehlt, and each pass starts the inner walk at
// _poslogcheck rather than at 0; the inner walk moves that field forward as it goes.
this.state = 136;
this.step134 = 1;
this.limit134 = (int) (_listefehlt.getSize()-1);
_a = (int) (0) ;
this.state = 233;
if (true) break;
case 233:
this.state = 136;
if ((step134 > 0 && _a <= limit134) || (step134 < 0 && _a >= limit134)) this.state = 107;
if (true) break;

case 107:
this.state = 108;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639626",BA.ObjectToString(_listefehlt.Get(_a)),0);
 if (true) break;

case 108:
this.state = 135;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
if (true) break;

case 111:
this.state = 134;
this.catchState = 133;
this.state = 113;
if (true) break;

case 113:
this.state = 114;
this.catchState = 133;
if (true) break;

case 114:
this.state = 131;
this.step138 = 1;
this.limit138 = (int) (_listefehlt.getSize()-1);
_d = parent._poslogcheck ;
this.state = 235;
if (true) break;
case 235:
this.state = 131;
if ((step138 > 0 && _d <= limit138) || (step138 < 0 && _d >= limit138)) this.state = 116;
if (true) break;

case 116:
this.state = 117;
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639632","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listefehlt.Get(_d));
// Unlike the duplicate filter, Zeit is included, so only QSOs with the same date and time as the
// listed row match.
parent._starter._varfilter = "Datum = '"+_sqltext((Object)(_varstr[(int) (0)]))+"' AND Zeit = '"+_sqltext((Object)(_varstr[(int) (1)]))+"' AND Call LIKE '"+_sqltext((Object)(_varstr[(int) (2)]))+"' AND vomBerg  LIKE '"+_sqltext((Object)(_varstr[(int) (7)]))+"' AND ZumBerg LIKE '"+_sqltext((Object)(_varstr[(int) (8)]))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
anywheresoftware.b4a.keywords.Common.LogImpl("5113639638","aa",0);
 if (true) break;

case 117:
this.state = 130;
if (parent._count_cl()>0) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639640","bb",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.ba, this, parent._main._page_logview._generate_tbl());
this.state = 237;
return;
case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 120:
this.state = 129;
if (_tbl_res) { 
this.state = 122;
}else {
this.state = 128;
}if (true) break;

case 122:
this.state = 123;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639646","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", parent.ba, this, null);
this.state = 238;
return;
case 238:
this.state = 123;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113639649","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 123:
this.state = 126;
if (_success) { 
}else {
this.state = 125;
}if (true) break;

case 125:
this.state = 126;
_sendfin(3);
this.state = 131;
if (true) break;

case 126:
this.state = 129;
 if (true) break;

case 128:
this.state = 129;
_sendfin(1);
 if (true) break;

case 129:
this.state = 130;
 if (true) break;

case 130:
this.state = 236;
 if (true) break;

case 236:
this.state = 235;
_d = (int) (0 + _d + step138);
 if (true) break;

case 131:
this.state = 134;
 if (true) break;

case 133:
this.state = 134;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639661",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
 if (true) break;

case 135:
this.state = 234;
 if (true) break;

case 234:
this.state = 233;
_a = (int) (0 + _a + step134);
 if (true) break;

case 136:
this.state = 137;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639666","Fin Fehlt",0);
 if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639671","Tiefenpr\u00fcfung...",0);
if (true) break;

case 138:
this.state = 173;
if (_listetief.getSize()>0) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639673","...ja 2",0);
// Same reset as in the Fehlt section, so only errors raised by this walk stop it.
_varerr = anywheresoftware.b4a.keywords.Common.False;
parent._poslogcheck = (int) (0);
 if (true) break;

case 141:
this.state = 172;
this.step174 = 1;
this.limit174 = (int) (_listetief.getSize()-1);
_a = (int) (0) ;
this.state = 239;
if (true) break;
case 239:
this.state = 172;
if ((step174 > 0 && _a <= limit174) || (step174 < 0 && _a >= limit174)) this.state = 143;
if (true) break;

case 143:
this.state = 144;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639676",BA.ObjectToString(_listetief.Get(_a)),0);
 if (true) break;

case 144:
this.state = 171;
if (_varerr==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 146;
}if (true) break;

case 146:
this.state = 147;
if (true) break;

case 147:
this.state = 170;
this.catchState = 169;
this.state = 149;
if (true) break;

case 149:
this.state = 150;
this.catchState = 169;
if (true) break;

case 150:
this.state = 167;
this.step178 = 1;
this.limit178 = (int) (_listetief.getSize()-1);
_d = parent._poslogcheck ;
this.state = 241;
if (true) break;
case 241:
this.state = 167;
if ((step178 > 0 && _d <= limit178) || (step178 < 0 && _d >= limit178)) this.state = 152;
if (true) break;

case 152:
this.state = 153;
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639682","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listetief.Get(_d));
// Same filter shape as in the Fehlt walk: date, time, call and both raw reference fields of the
// listed row.
parent._starter._varfilter = "Datum = '"+_sqltext((Object)(_varstr[(int) (0)]))+"' AND Zeit = '"+_sqltext((Object)(_varstr[(int) (1)]))+"' AND Call LIKE '"+_sqltext((Object)(_varstr[(int) (2)]))+"' AND vomBerg  LIKE '"+_sqltext((Object)(_varstr[(int) (7)]))+"' AND ZumBerg LIKE '"+_sqltext((Object)(_varstr[(int) (8)]))+"'";
parent._main._page_logview._varsort = "Datum, Zeit";
 if (true) break;

case 153:
this.state = 166;
if (parent._count_cl()>0) { 
this.state = 155;
}if (true) break;

case 155:
this.state = 156;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.ba, this, parent._main._page_logview._generate_tbl());
this.state = 243;
return;
case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 156:
this.state = 165;
if (_tbl_res) { 
this.state = 158;
}else {
this.state = 164;
}if (true) break;

case 158:
this.state = 159;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639694","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", parent.ba, this, null);
this.state = 244;
return;
case 244:
this.state = 159;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113639697","Fehlt Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 159:
this.state = 162;
if (_success) { 
}else {
this.state = 161;
}if (true) break;

case 161:
this.state = 162;
_sendfin(3);
this.state = 167;
if (true) break;

case 162:
this.state = 165;
 if (true) break;

case 164:
this.state = 165;
_sendfin(1);
 if (true) break;

case 165:
this.state = 166;
 if (true) break;

case 166:
this.state = 242;
 if (true) break;

case 242:
this.state = 241;
_d = (int) (0 + _d + step178);
 if (true) break;

case 167:
this.state = 170;
 if (true) break;

case 169:
this.state = 170;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639709",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 170:
this.state = 171;
this.catchState = 0;
 if (true) break;

case 171:
this.state = 240;
 if (true) break;

case 240:
this.state = 239;
_a = (int) (0 + _a + step174);
 if (true) break;

case 172:
this.state = 173;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639714","Fin Tiefenpr\u00fcfung",0);
 if (true) break;

case 173:
this.state = 215;
// Unlike the three walks before it, this walk is skipped when any earlier walk left _varerr set.
if (_varerr==anywheresoftware.b4a.keywords.Common.False && _listegt.getSize()>0) { 
this.state = 175;
}if (true) break;

case 175:
this.state = 176;
parent._poslogcheck = (int) (0);
if (true) break;

case 176:
this.state = 214;
this.catchState = 213;
this.state = 178;
if (true) break;

case 178:
this.state = 179;
this.catchState = 213;
if (true) break;

case 179:
this.state = 211;
this.step210 = 1;
this.limit210 = (int) (_listegt.getSize()-1);
_d = parent._poslogcheck ;
this.state = 245;
if (true) break;
case 245:
this.state = 211;
if ((step210 > 0 && _d <= limit210) || (step210 < 0 && _d >= limit210)) this.state = 181;
if (true) break;

case 181:
this.state = 182;
parent._poslogcheck = _d;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639723","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[])(_listegt.Get(_d));
_vberg = "";
_zberg = "";
if (true) break;

case 182:
// first non-empty V_* column (indices 4..12)
this.state = 189;
this.step215 = 1;
this.limit215 = (int) (12);
_z = (int) (4) ;
this.state = 247;
if (true) break;
case 247:
this.state = 189;
if ((step215 > 0 && _z <= limit215) || (step215 < 0 && _z >= limit215)) this.state = 184;
if (true) break;

case 184:
this.state = 185;
if (true) break;

case 185:
this.state = 188;
// The first non-empty column wins, and state 189 leaves the scan at once. Example: with V_IOTA
// empty and V_WCA "X", _vberg becomes "X", and later V_* columns are not read.
if ((_varstr[_z]).equals("") == false) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
this.state = 189;
if (true) break;

case 188:
this.state = 248;
 if (true) break;

case 248:
this.state = 247;
_z = (int) (0 + _z + step215);
 if (true) break;

case 189:
// first non-empty Z_* column (indices 13..21)
this.state = 196;
this.step221 = 1;
this.limit221 = (int) (21);
_z = (int) (13) ;
this.state = 249;
if (true) break;
case 249:
this.state = 196;
if ((step221 > 0 && _z <= limit221) || (step221 < 0 && _z >= limit221)) this.state = 191;
if (true) break;

case 191:
this.state = 192;
if (true) break;

case 192:
this.state = 195;
if ((_varstr[_z]).equals("") == false) { 
this.state = 194;
}if (true) break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
this.state = 196;
if (true) break;

case 195:
this.state = 250;
 if (true) break;

case 250:
this.state = 249;
_z = (int) (0 + _z + step221);
 if (true) break;

case 196:
this.state = 197;
// The split reference is matched as a substring of the raw field. When no V_* or Z_* column is
// set, the value stays empty and the pattern becomes '%%', which matches any non-null vomBerg or
// zumBerg.
parent._starter._varfilter = "Datum = '"+_sqltext((Object)(_varstr[(int) (0)]))+"' AND Call LIKE '"+_sqltext((Object)(_varstr[(int) (1)]))+"' AND vomBerg  LIKE '%"+_sqltext((Object)(_vberg))+"%' AND zumBerg LIKE '%"+_sqltext((Object)(_zberg))+"%'";
parent._main._page_logview._varsort = "Datum, Zeit";
 if (true) break;

case 197:
this.state = 210;
if (parent._count_cl()>0) { 
this.state = 199;
}if (true) break;

case 199:
this.state = 200;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.ba, this, parent._main._page_logview._generate_tbl());
this.state = 251;
return;
case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 200:
this.state = 209;
if (_tbl_res) { 
this.state = 202;
}else {
this.state = 208;
}if (true) break;

case 202:
this.state = 203;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639746","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
anywheresoftware.b4a.keywords.Common.WaitFor("dups_weiter", parent.ba, this, null);
this.state = 252;
return;
case 252:
this.state = 203;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113639749","Dups Sucess: "+BA.ObjectToString(_success),0);
if (true) break;

case 203:
this.state = 206;
if (_success) { 
}else {
this.state = 205;
}if (true) break;

case 205:
this.state = 206;
_sendfin(3);
this.state = 211;
if (true) break;

case 206:
this.state = 209;
 if (true) break;

case 208:
this.state = 209;
_sendfin(1);
 if (true) break;

case 209:
this.state = 210;
 if (true) break;

case 210:
this.state = 246;
 if (true) break;

case 246:
this.state = 245;
_d = (int) (0 + _d + step210);
 if (true) break;

case 211:
this.state = 214;
 if (true) break;

case 213:
this.state = 214;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639761",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.ba)),0);
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 214:
this.state = 215;
this.catchState = 0;
 if (true) break;

case 215:
this.state = 216;
// Sends 1 here when the grouped-reference walk failed; otherwise the final code is chosen in state
// 220.
anywheresoftware.b4a.keywords.Common.LogImpl("5113639765","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
if (true) break;

case 216:
this.state = 219;
if (_varerr) { 
this.state = 218;
}if (true) break;

case 218:
this.state = 219;
_sendfin(1);
 if (true) break;

case 219:
this.state = 220;
// Pauses 100 ms before closing the database; the step resumes at state 253.
anywheresoftware.b4a.keywords.Common.Sleep(parent.ba,this,100);
this.state = 253;
return;
case 253:
this.state = 220;
// Also the entry point of the nothing-found path from state 64, so the database is closed on every
// path that reaches it.
parent._sql_check.Close();
if (true) break;

case 220:
this.state = 225;
// Reports 4 when any of the first three lists had rows and 0 otherwise, so findings in _listegt
// alone still give 0. After an earlier 0, 1 or 3 of this check, _sendfin sends nothing.
if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}if (true) break;

case 222:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639776","Call CheckLogFin 4",0);
_sendfin(4);
 if (true) break;

case 224:
this.state = 225;
anywheresoftware.b4a.keywords.Common.LogImpl("5113639779","Call CheckLogFin 0",0);
_sendfin(0);
 if (true) break;

case 225:
// Ends the state machine; state -1 completes the wrapper returned by _checklog.
this.state = -1;
if (true) break;

default:
if (true) break;
            }
        } catch (Exception e) {
            // With no handler active (catchState 0) the exception leaves resume; otherwise control
            // continues in the handler state, and setLastException makes LastException return this
            // exception there.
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
 * Turns any value into its text form and doubles each single quote so it can sit inside a quoted
 * SQL literal of the filter: O'X becomes O''X.
 */
private static String _sqltext(Object _o) {
return anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_o).replace("'","''");
}
/**
 * Empty bodies: a delayed call under these names resumes a matching Wait For, and when nothing is
 * waiting the call lands here and has no effect.
 */
public static void  _complete(boolean _success) throws Exception{
}
public static void  _dups_weiter(boolean _success) throws Exception{
}
/**
 * Counts log rows matching starter._varfilter, which is appended verbatim after WHERE. Any
 * failure, such as a broken filter or an unopened database, is logged and yields 0, so the caller
 * skips that row.
 */
public static int  _count_cl() throws Exception{
double _count = 0;
try {
// ExecQuerySingleResult returns the count as text, which is parsed as a double and cast back to
// int on return.
_count = (double)(Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+_starter._varfilter)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5113704966",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return (int) (_count);
}
//Sub Process_Globals
public static Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static B4XViewWrapper.XUI _xui = null;
/**
 * One database handle shared by all checks: CheckLog opens it for each file and closes it at the
 * end, and _logcheck_start closes it before a new selection.
 */
public static SQL _sql_check = null;
/**
 * Folder and name of the file under check, set by runLogCheck before each call to _checklog and
 * read by the log view setup in state 65.
 */
public static String _mypfad = "";
public static String _myfile = "";
/**
 * Result lists of one run, each entry "folder; name": _l_0 nothing found, _l_err errors, _l_suc
 * rows walked without abort.
 */
public static anywheresoftware.b4a.objects.collections.List _l_0 = null;
public static anywheresoftware.b4a.objects.collections.List _l_err = null;
public static anywheresoftware.b4a.objects.collections.List _l_suc = null;
/**
 * True while a run is active; runLogCheck skips every file while it is false, and _logcheck_start
 * clears it when the run ends.
 */
public static boolean _varchecklogrun = false;
/**
 * Row position within the current result walk, reset to 0 at the start of each section and before
 * each new file.
 */
public static int _poslogcheck = 0;
/**
 * Selected files, each value a [folder, name] array, read by position in runLogCheck.
 */
public static anywheresoftware.b4a.objects.collections.Map _listelogcheck = null;
/**
 * Index of the file being processed; runLogCheck starts its loop at this value and updates it for
 * each file.
 */
public static int _poslogcheckfile = 0;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

static {
// Builds the table of subs that name-based calls such as CallSubDelayed2 look up.
ba.loadHtSubs(logcheck.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
}
__c = null;
_fx = null;
_xui = null;
_sql_check = null;
_mypfad = "";
_myfile = "";
_l_0 = null;
_l_err = null;
_l_suc = null;
_varchecklogrun = false;
_poslogcheck = 0;
_listelogcheck = null;
_poslogcheckfile = 0;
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
_gpx_service = null;
_loc_service = null;
_merge_service = null;
_setup = null;
_b4xcollections = null;
_b4xpages = null;
_httputils2service = null;
_xuiviewsutils = null;
}

/**
 * Empty targets for the delayed calls RunLogCheck_fin and CheckLog_Fin; the values reach the
 * waiting state machines through WaitFor.
 */
public static void  _runlogcheck_fin(boolean _abbruch) throws Exception{
}
public static void  _checklog_fin(int _result) throws Exception{
}
/**
 * Entry point of a whole check run; it returns after the first wait and the rest runs as the
 * dialogs answer.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
/**
 * State machine that asks for the files, runs the checks and shows the summary; like CheckLog it
 * holds a null parent and reaches only static members through it.
 */
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(b4j.udxlog_win.logcheck parent) {
this.parent = parent;
}
b4j.udxlog_win.logcheck parent;
boolean _success = false;
int _result = 0;
anywheresoftware.b4a.objects.collections.Map _listselect = null;
String _vardatei = "";
anywheresoftware.b4a.objects.collections.List _filelist = null;
String _tmppfad = "";
String _tmpdatei = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String[] _tmpdaten = null;
int _r = 0;
int step23;
int limit23;
int step50;
int limit50;
int step66;
int limit66;
int step82;
int limit82;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = anywheresoftware.b4a.keywords.Common.False;
// Positive button, no cancel button (empty text) and a negative button; any answer other than
// positive, including closing the dialog, leads to the file browser.
parent._xui.Msgbox2Async(parent.ba,parent._main._loc._localize("txt_LogCheck_F"),parent._main._loc._localize("txt_LogCheck_T"),parent._main._loc._localize("txt_LogCheck_C"),"",parent._main._loc._localize("txt_LogCheck_A"),(Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.ba, this, null);
this.state = 107;
return;
case 107:
this.state = 1;
_result = (Integer) result[0];
parent._servicemodul._progdiagalt("Lade Daten, suche Fehler",parent._main._page_logview._root);
// Sleep(0) yields once to the message loop so the progress dialog can appear before the work
// continues.
anywheresoftware.b4a.keywords.Common.Sleep(parent.ba,this,(int) (0));
this.state = 108;
return;
case 108:
this.state = 1;
// Closes any connection left from an earlier check before CheckLog opens the next file.
parent._sql_check.Close();
_listselect = new anywheresoftware.b4a.objects.collections.Map();
_listselect.Initialize();
if (true) break;

case 1:
this.state = 22;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 11;
}
if (true) break;

case 3:
this.state = 4;
// A generated file name looked up in the configured log folder; if that file does not exist,
// success stays false and the no-selection message is shown.
_vardatei = parent._servicemodul._gendateiname();
if (true) break;

case 4:
this.state = 9;
if (File.Exists(parent._main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.True;
// The key is 1 but runLogCheck reads entries by position through GetValueAt, so only insertion
// order matters.
_listselect.Put((Object)(1),(Object)(new String[]{parent._main._setuppage._varlogpfad,_vardatei}));
 if (true) break;

case 8:
this.state = 9;
_success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 9:
this.state = 22;
 if (true) break;

case 11:
this.state = 12;
_filelist = new anywheresoftware.b4a.objects.collections.List();
_filelist = parent._servicemodul._browse_file_multi(parent._main._setuppage._varlogpfad,"db",parent._main._mainform);
 if (true) break;

case 12:
this.state = 21;
// An uninitialized list from the browser sets success false; an initialized but empty list counts
// as success and runs zero files, ending with an empty summary.
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 15:
this.state = 18;
this.step23 = 1;
this.limit23 = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 109;
if (true) break;
case 109:
this.state = 18;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 17;
if (true) break;

case 17:
this.state = 110;
_tmppfad = File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = File.GetName(BA.ObjectToString(_filelist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("5113508388",_tmppfad+"; "+_tmpdatei,0);
// Keys are the list indexes, so the map keeps the browser's order, and GetValueAt(z) in
// runLogCheck returns the z-th chosen file.
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
 if (true) break;

case 110:
this.state = 109;
_i = (int) (0 + _i + step23);
 if (true) break;

case 18:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 20:
this.state = 21;
_success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = 106;
if (_success) { 
this.state = 24;
}else {
this.state = 105;
}if (true) break;

case 24:
this.state = 25;
// Run state is reset before the loop starts: the flag lets runLogCheck process files, and both
// positions start at 0.
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.True;
parent._l_0.Initialize();
parent._l_err.Initialize();
parent._l_suc.Initialize();
parent._listelogcheck = _listselect;
parent._poslogcheck = (int) (0);
parent._poslogcheckfile = (int) (0);
// The call returns at its first wait; the RunLogCheck_fin call is delayed, so the WaitFor on the
// next line is registered before that event can arrive.
_runlogcheck(parent._listelogcheck);
anywheresoftware.b4a.keywords.Common.WaitFor("runlogcheck_fin", parent.ba, this, null);
this.state = 111;
return;
case 111:
this.state = 25;
_success = (Boolean) result[0];
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 25:
this.state = 44;
if (parent._l_0.getSize()>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
// Each section is a localized heading plus one line per folder. Example: sorted entries "C:\a;
// x.db", "C:\a; y.db" and "C:\b; z.db" become the lines "C:\a; x.db, y.db" and "C:\b; z.db".
_sb.Append(parent._main._loc._localize("txt_dups_noErr")).Append("\n");
_tmppfad = "";
// Sorting puts entries of one folder next to each other, which the folder grouping below needs.
parent._l_0.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 28:
this.state = 43;
this.step50 = 1;
this.limit50 = (int) (parent._l_0.getSize()-1);
_i = (int) (0) ;
this.state = 112;
if (true) break;
case 112:
this.state = 43;
if ((step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50)) this.state = 30;
if (true) break;

case 30:
this.state = 31;
// Splits "folder; name" at the separator used when entries were added, giving the folder at index
// 0 and the file name as the last element.
_tmpdaten = Regex.Split("; ",BA.ObjectToString(parent._l_0.Get(_i)));
if (true) break;

case 31:
// a new folder starts a new line, further files of the same folder are appended
this.state = 42;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 33;
}else {
this.state = 41;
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
_sb.Append("\n");
 if (true) break;

case 39:
this.state = 42;
_sb.Append(BA.ObjectToString(parent._l_0.Get(_i)));
 if (true) break;

case 41:
this.state = 42;
// Same folder as the previous entry: only the file name is appended after a comma.
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 42:
this.state = 113;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 113:
this.state = 112;
_i = (int) (0 + _i + step50);
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = 69;
if (parent._l_suc.getSize()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
// A blank line separates this section from text already in the builder.
if (_sb.getLength()>1) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 52;
_sb.Append("\n").Append("\n");
 if (true) break;

case 52:
this.state = 53;
_sb.Append(parent._main._loc._localize("txt_dups_Suc")).Append("\n");
_tmppfad = "";
parent._l_suc.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 53:
this.state = 68;
this.step66 = 1;
this.limit66 = (int) (parent._l_suc.getSize()-1);
_i = (int) (0) ;
this.state = 114;
if (true) break;
case 114:
this.state = 68;
if ((step66 > 0 && _i <= limit66) || (step66 < 0 && _i >= limit66)) this.state = 55;
if (true) break;

case 55:
this.state = 56;
_tmpdaten = Regex.Split("; ",BA.ObjectToString(parent._l_suc.Get(_i)));
if (true) break;

case 56:
this.state = 67;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 58;
}else {
this.state = 66;
}if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 64;
// The _i test skips the newline for the first entry, because the heading already ended with one.
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_sb.Append("\n");
 if (true) break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(parent._l_suc.Get(_i)));
 if (true) break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 67:
this.state = 115;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 115:
this.state = 114;
_i = (int) (0 + _i + step66);
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

case 69:
this.state = 94;
if (parent._l_err.getSize()>0) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
_sb.Append("\n").Append("\n");
 if (true) break;

case 77:
this.state = 78;
_sb.Append(parent._main._loc._localize("txt_dups_err")).Append("\n");
_tmppfad = "";
parent._l_err.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 78:
this.state = 93;
this.step82 = 1;
this.limit82 = (int) (parent._l_err.getSize()-1);
_i = (int) (0) ;
this.state = 116;
if (true) break;
case 116:
this.state = 93;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 80;
if (true) break;

case 80:
this.state = 81;
_tmpdaten = Regex.Split("; ",BA.ObjectToString(parent._l_err.Get(_i)));
if (true) break;

case 81:
this.state = 92;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 83;
}else {
this.state = 91;
}if (true) break;

case 83:
this.state = 84;
if (true) break;

case 84:
this.state = 89;
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 89;
_sb.Append("\n");
 if (true) break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(parent._l_err.Get(_i)));
 if (true) break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
 if (true) break;

case 92:
this.state = 117;
_tmppfad = _tmpdaten[(int) (0)];
 if (true) break;

case 117:
this.state = 116;
_i = (int) (0 + _i + step82);
 if (true) break;

case 93:
this.state = 94;
 if (true) break;

case 94:
// success holds the abort flag reported by runLogCheck_fin
this.state = 103;
// An abort by the user adds a localized note at the end of the summary.
if (_success) { 
this.state = 96;
}if (true) break;

case 96:
this.state = 97;
if (true) break;

case 97:
this.state = 102;
if (_sb.getLength()>0) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 102;
_sb.Append("\n").Append("\n");
 if (true) break;

case 102:
this.state = 103;
_sb.Append(parent._main._loc._localize("txt_dups_abb"));
 if (true) break;

case 103:
this.state = 106;
parent._servicemodul._progdiagalt_off();
// Shows the summary; the pressed button is read but not used.
parent._xui.MsgboxAsync(parent.ba,_sb.ToString(),parent._main._loc._localize("txt_dups_end"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.ba, this, null);
this.state = 118;
return;
case 118:
this.state = 106;
_r = (Integer) result[0];
if (true) break;

case 105:
this.state = 106;
parent._servicemodul._progdiagalt_off();
parent._xui.MsgboxAsync(parent.ba,parent._main._loc._localize("txt_dups_noSel"),parent._main._loc._localize("txt_noselect_file"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.ba, this, null);
this.state = 119;
return;
case 119:
this.state = 106;
_r = (Integer) result[0];
 if (true) break;

case 106:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("5113508481","Beende Dup Check",0);
// Runs on every exit path, so a new check can start and the log view page is closed.
parent._varchecklogrun = anywheresoftware.b4a.keywords.Common.False;
parent._b4xpages._closepage(parent._main._page_logview);
if (true) break;

default:
if (true) break;
            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Creates the shared objects and empty collections when the module is set up, before any check
 * runs.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_xui = new B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new anywheresoftware.b4a.objects.collections.List();
_l_err = new anywheresoftware.b4a.objects.collections.List();
_l_suc = new anywheresoftware.b4a.objects.collections.List();
_varchecklogrun = false;
_poslogcheck = 0;
_listelogcheck = new anywheresoftware.b4a.objects.collections.Map();
_poslogcheck = (int) (0);
_poslogcheckfile = 0;
return "";
}
/**
 * Walks the selected files one after another; the wrapper is returned, but _logcheck_start waits
 * for the RunLogCheck_fin call instead.
 */
public static Common.ResumableSubWrapper  _runlogcheck(anywheresoftware.b4a.objects.collections.Map _listselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listselect);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * File loop state machine: for each file it runs one CheckLog, waits for its code and sorts the
 * file into a result list.
 */
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(b4j.udxlog_win.logcheck parent,anywheresoftware.b4a.objects.collections.Map _listselect) {
this.parent = parent;
this._listselect = _listselect;
}
b4j.udxlog_win.logcheck parent;
anywheresoftware.b4a.objects.collections.Map _listselect;
boolean _varabbruch = false;
int _z = 0;
String[] _varstr = null;
int _result = 0;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);return;
            case 0:
this.state = 1;
_varabbruch = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
// resumes at the last processed file
this.state = 25;
this.step2 = 1;
this.limit2 = (int) (_listselect.getSize()-1);
_z = parent._poslogcheckfile ;
this.state = 26;
if (true) break;
case 26:
this.state = 25;
if ((step2 > 0 && _z <= limit2) || (step2 < 0 && _z >= limit2)) this.state = 3;
if (true) break;

case 3:
this.state = 4;
parent._poslogcheckfile = _z;
if (true) break;

case 4:
this.state = 19;
// While _varchecklogrun is false the file is skipped and no result entry is added for it.
if (parent._varchecklogrun==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_varstr = (String[])(_listselect.GetValueAt(_z));
parent._mypfad = _varstr[(int) (0)];
parent._myfile = _varstr[(int) (1)];
// The wrapper returned by _checklog is ignored; the code comes through CheckLog_Fin, which is
// queued, so the WaitFor below is always registered first.
parent._checklog();
anywheresoftware.b4a.keywords.Common.WaitFor("checklog_fin", parent.ba, this, null);
this.state = 28;
return;
case 28:
this.state = 7;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5113573901","result: "+BA.NumberToString(_result),0);
if (true) break;

case 7:
this.state = 18;
// Maps codes 0 to 4 onto the cases; any other value matches none, and the file is recorded
// nowhere. _sendfin in this module sends only 0, 1, 3 or 4, and both 2 and 4 go to _l_suc.
switch (BA.switchObjectToInt(_result,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
this.state = 9;
break; }
case 1: {
this.state = 11;
break; }
case 2: {
this.state = 13;
break; }
case 3: {
this.state = 15;
break; }
case 4: {
this.state = 17;
break; }
}
if (true) break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113573905","nix gefunden in : "+parent._mypfad+"; "+parent._myfile,0);
parent._l_0.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 11:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113573909","Fehler gefunden bei verarbeiten: "+parent._mypfad+"; "+parent._myfile,0);
parent._l_err.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 13:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113573913","(ohne Fehler beendet), n\u00e4chste Datei",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113573917","Abbruch gedr\u00fcckt",0);
// Code 3 is the user's abort: the file is listed nowhere, and state 19 ends the loop.
_varabbruch = anywheresoftware.b4a.keywords.Common.True;
this.state = 18;
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("5113573922","ohne Fehler beendet bzw. korrigiert",0);
parent._l_suc.Add((Object)(parent._mypfad+"; "+parent._myfile));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 24;
if (_varabbruch==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
// Leaves the file loop, so later files in the selection are not checked.
this.state = 25;
 if (true) break;

case 24:
this.state = 27;
// Each file's section walks start again from row 0.
parent._poslogcheck = (int) (0);
 if (true) break;

case 25:
this.state = -1;
// Delayed call that resumes _logcheck_start with the abort flag as its result.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(logcheck.getObject()),"RunLogCheck_fin",(Object)(_varabbruch));
if (true) break;

case 27:
this.state = 26;
_z = (int) (0 + _z + step2);
 if (true) break;

default:
if (true) break;
            }
        }
    }
}
}
