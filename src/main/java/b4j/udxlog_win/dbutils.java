/*
 * Static helpers that run SQLite statements through the B4J SQL wrapper, which every method takes
 * as a parameter. They create, alter, drop and version tables, insert maps as rows, update or
 * delete rows matched by equality conditions, and read query results into maps, string arrays, CSV
 * lines, JSON-ready maps or styled HTML tables. The type names _db_text, _db_integer and _db_real
 * and the stylesheet _htmlcss are empty until _process_globals fills them, so it must run before
 * _executejson, _getdbversion or the HTML builders. Date formatting and comment splitting are
 * handed to _servicemodul. _sql_to_sql copies rows between two open connections, while
 * _sql_to_sql_qsl attaches a source database file and copies in one INSERT ... SELECT.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.SQL.ResultSetWrapper;

public class dbutils {
	public static dbutils mostCurrent = new dbutils();
	public static BA ba;

	static {
		// Builds this module's FxBA and registers its subs; only when that object's class name
		// ends in ShellBA are the SHELL and CREATE events raised.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
		ba.loadHtSubs(dbutils.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dbutils", ba);
		}
	}

	public static Class<?> getObject() {
		return dbutils.class;
	}

public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Column type names compared and written by _executejson and _getdbversion; they stay empty until
 * _process_globals sets them to "REAL", "INTEGER" and "TEXT".
 */
public static String _db_real = "";
public static String _db_integer = "";
public static String _db_text = "";
/**
 * Stylesheet placed in the style element of every HTML table built here; it defines the odd row
 * class and the col_hid and col_nowarp ids used in the cells.
 */
public static String _htmlcss = "";
/**
 * References to the program's other modules, all null here; of them, the methods below call only
 * _servicemodul.
 */
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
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
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
public static String  _addcolumnstotable(SQL _sql1,String _tablename,Map _fields) throws Exception{
ResultSetWrapper _rs = null;
String _sql2 = "";
Map _currentelements = null;
int _i = 0;
Common.LogImpl("516711681","AddColumnsToTable",0);
_rs = new ResultSetWrapper();
_sql2 = "";
_currentelements = new Map();
_currentelements.Initialize();
_rs = _sql1.ExecQuery(("PRAGMA table_info ('"+_tablename+"')"));
while (_rs.NextRow()) {
_currentelements.Put(_rs.GetString2((int) (1)),(Object)("-"));
 }
;
_rs.Close();
{
final int step7 = 1;
final int limit7 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
// Each key of _fields not found among the existing names is added with its map value as type; e.g.
// a table with ID and Call plus _fields {Call: TEXT, Band: TEXT} gets only Band added. An empty
// _fields gives a limit of -1, so nothing runs.
for (;_i <= limit7 ;_i = _i + step7 ) {
// The lookup compares names exactly as the map stores them.
if (_currentelements.ContainsKey(_fields.GetKeyAt(_i))==anywheresoftware.b4a.keywords.Common.False) {
_sql1.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+BA.ObjectToString(_fields.GetKeyAt(_i))+" "+BA.ObjectToString(_fields.GetValueAt(_i)));
 };
 }
};
Common.LogImpl("516711708","AddColumnsToTable Fin",0);
return "";
}
public static String  _addcolumntotable(SQL _sql1,String _tablename,String _spalte,String _columntyp) throws Exception{
ResultSetWrapper _rs = null;
String _s = "";
int _i = 0;
boolean _sp = false;
_rs = new ResultSetWrapper();
_s = "";
_i = 0;
_sp = false;
// Single-column form of _addcolumnstotable: each existing column is logged as name:type and the
// scan stops at the first exact name match, so ALTER TABLE runs only when no row matched.
_rs = _sql1.ExecQuery(("PRAGMA table_info ('"+_tablename+"')"));
while (_rs.NextRow()) {
Common.LogImpl("516646162",_rs.GetString2((int) (1))+":"+_rs.GetString2((int) (2)),0);
if ((_rs.GetString2((int) (1))).equals(_spalte)) { 
_sp = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
;
_rs.Close();
if (_sp==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+_spalte+" "+_columntyp);};
return "";
}
public static String  _createtable(SQL _sql1,String _tablename,Map _fields,String _primarykey) throws Exception{
StringBuilderWrapper _sb1 = null;
int _i = 0;
String _fieldname = "";
String _fieldtype = "";
String _sql2 = "";
String _thesql = "";
// Builds "(name type, ...)" in the map's key order, adding PRIMARY KEY after the one field whose
// name equals _primarykey; e.g. {ID: INTEGER, Call: TEXT} with key "ID" gives ([ID] INTEGER
// PRIMARY KEY, [Call] TEXT).
_sb1 = new StringBuilderWrapper();
_i = 0;
_sb1.Initialize();
_sb1.Append("(");
{
final int step3 = 1;
final int limit3 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_fieldname = "";
_fieldtype = "";
_sql2 = "";
_fieldname = BA.ObjectToString(_fields.GetKeyAt(_i));
_fieldtype = BA.ObjectToString(_fields.GetValueAt(_i));
// A separator goes before every field except the first, so the list never starts or ends with a
// comma.
if (_i>0) { 
_sb1.Append(", ");};
_sb1.Append("[").Append(_fieldname).Append("] ").Append(_fieldtype);
if ((_fieldname).equals(_primarykey)) { 
_sb1.Append(" PRIMARY KEY");};
 }
};
_sb1.Append(")");
_sql2 = "";
_thesql = "";
// IF NOT EXISTS leaves an existing table, with its current columns, untouched and raises no error.
_thesql = ("CREATE TABLE IF NOT EXISTS ["+_tablename+"] "+_sb1.ToString());
Common.LogImpl("515335439",("CreateTable: "+_thesql),0);
_sql1.ExecNonQuery(_thesql);
return "";
}
public static boolean  _dbtableexists(SQL _sql1,String _tablename_sql) throws Exception{
int _i = 0;
boolean _isexist = false;
ResultSetWrapper _cur = null;
_i = 0;
_isexist = anywheresoftware.b4a.keywords.Common.False;
_cur = new ResultSetWrapper();
// The table name is bound as a parameter and matched against sqlite_master entries of type
// 'table', so a view or index of that name does not count.
try { _cur = _sql1.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_tablename_sql}));
if (_cur.IsInitialized()) { 
{
// Both loops have a limit of zero and so run exactly once; together they wrap a single NextRow
// check: no row closes the cursor and returns false, a row sets the result to true.
final int step6 = 1;
final int limit6 = (int) (0);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
{
final int step7 = 1;
final int limit7 = (int) (0);
_i = _i ;
for (;_i <= limit7 ;_i = _i + step7 ) {
// no row: the table does not exist
if (_cur.NextRow()==anywheresoftware.b4a.keywords.Common.False) { 
_cur.Close();
if (true) return _isexist;};
 }
};
_isexist = anywheresoftware.b4a.keywords.Common.True;
_cur.Close();
 }
};
 };
 } 
       catch (Exception e12) {
			// Any failure is logged and swallowed, and the value reached so far is returned, which
			// is false when the query itself failed.
			ba.setLastException(e12);Common.LogImpl("516842771","DBTableExists failed.\n"+Common.LastException(ba).getMessage(),0);
 };
if (true) return _isexist;
return false;
}
public static String  _deleterecord(SQL _sql1,String _tablename,Map _where) throws Exception{
StringBuilderWrapper _sb = null;
List _parameters = null;
int _i = 0;
_sb = new StringBuilderWrapper();
_parameters = new List();
_i = 0;
_sb.Initialize();
// Builds "DELETE FROM [t] WHERE [k1] = ? AND [k2] = ?" with the values bound in key order; e.g.
// {a: 1, b: "x"} binds [1, "x"].
_sb.Append("DELETE FROM [").Append(_tablename).Append("] WHERE ");
// An empty condition map returns before any statement runs, so this method never deletes without a
// WHERE condition.
if (_where.getSize()==0) { 
Common.LogImpl("516449542","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_parameters.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_where.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
Common.LogImpl("516449548",BA.ObjectToString(_where.GetKeyAt(_i))+"-"+BA.ObjectToString(_where.GetValueAt(_i))+"-",0);
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_where.GetKeyAt(_i))).Append("] = ?");
_parameters.Add(_where.GetValueAt(_i));
 }
};
Common.LogImpl("516449554",("DeleteRecord: "+_sb.ToString()),0);
_sql1.ExecNonQuery2(_sb.ToString(),_parameters);
return "";
}
public static String  _deleterecordneu(SQL _sql1,String _tablename,Map _where) throws Exception{
StringBuilderWrapper _sb = null;
List _parameters = null;
int _i = 0;
_sb = new StringBuilderWrapper();
_parameters = new List();
_i = 0;
_sb.Initialize();
// Unlike _deleterecord, names are not bracketed and values are bound as strings.
_sb.Append("DELETE FROM ").Append(_tablename).Append(" WHERE ");
if (_where.getSize()==0) { 
Common.LogImpl("516384005","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_parameters.Initialize();
{
final int step8 = 1;
final int limit8 = (int) (_where.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
// conditions with an empty value are skipped
if (_where.GetValueAt(_i) != null && (_where.GetValueAt(_i)).equals((Object)("")) == false) { 
// The separator depends on how many values were bound, not on the loop index, so skipped entries
// leave no stray AND; e.g. {a: "1", b: "", c: "3"} gives "a = ? AND c = ?" with ["1", "3"].
if (_parameters.getSize()>0) { 
_sb.Append(" AND ");};
_sb.Append(BA.ObjectToString(_where.GetKeyAt(_i))).Append(" = ?");
_parameters.Add(BA.ObjectToString(_where.GetValueAt(_i)));
 };
 }
};
Common.LogImpl("516384017",("DeleteRecord: "+_sb.ToString()),0);
_sql1.ExecNonQuery2(_sb.ToString(),_parameters);
return "";
}
public static String  _droptable(SQL _sql1,String _tablename) throws Exception{
String _sql2 = "";
_sql2 = "";
// IF EXISTS makes dropping a missing table a no-op instead of an error.
_sql2 = "DROP TABLE IF EXISTS ["+_tablename+"]";
Common.LogImpl("515400963",("DropTable: "+_sql2),0);
_sql1.ExecNonQuery(_sql2);
return "";
}
public static String  _executehtml(SQL _sql1,String _sql2,String[] _args,int _limit,boolean _linkifrows) throws Exception{
ResultSetWrapper _rs = null;
int _currentindex = 0;
StringBuilderWrapper _sb = null;
_currentindex = 0;
_rs = new ResultSetWrapper();
// A null _args runs the query unparameterised; otherwise the strings are bound to its placeholders
// in order.
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("516187405",("ExecuteHtml: "+_sql2),0);
_sb = new StringBuilderWrapper();
_sb.Initialize();
// The page is the CSS, one header row of column names, then one row per result row; the last
// column's header and cells get the col_hid id that the CSS collapses.
_sb.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append(("<style type='text/css'>"+_htmlcss+"</style>")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step9 = 1;
final int limit9 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit9 ;_currentindex = _currentindex + step9 ) {
// the last column is hidden
if (_currentindex==_rs.getColumnCount()-1) { 
_sb.Append("<th id='col_hid'>").Append(_rs.GetColumnName(_currentindex)).Append("</th>");
 }else {
_sb.Append("<th>").Append(_rs.GetColumnName(_currentindex)).Append("</th>");
 };
 }
};
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
int _j = (int) (0);
// _limit 0 means no limit; otherwise at most _limit rows are written, e.g. 2 stops after the
// second row.
while (_rs.NextRow() && (_j<_limit || _limit==0)) {
_j = (int) (_j+1);
// Integer division makes this true only for even _j, so rows 1, 3, 5 get class odd and rows 2, 4
// plain rows.
if (_j==_j/2*2) { 
_sb.Append("<tr>");
 }else {
_sb.Append("<tr class='odd'>");
 };
{
final int step22 = 1;
final int limit22 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit22 ;_currentindex = _currentindex + step22 ) {
// The last column's cell is written with no value, only its hidden td.
if (_currentindex==_rs.getColumnCount()-1) { 
_sb.Append("<td id='col_hid'>");
 }else {
_sb.Append("<td>");
if (_linkifrows) { 
_sb.Append(("<a href='http://"+BA.NumberToString(_currentindex)+"."+BA.NumberToString(_j)+".com'>"+_rs.GetString2(_currentindex)+"</a>"));
 }else {
_sb.Append(_rs.GetString2(_currentindex));
 };
 };
_sb.Append("</td>");
 }
};
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
;
_rs.Close();
_sb.Append("</table></body></html>");
if (true) return _sb.ToString();
return "";
}
public static String  _executehtmldatum(SQL _sql1,String _sql2,String[] _args,int _limit,boolean _linkifrows,byte _datumcolumn) throws Exception{
ResultSetWrapper _rs = null;
String _fullcomment = "";
int _currentindex = 0;
StringBuilderWrapper _sb = null;
String _kom = "";
String _comment = "";
Common.LogImpl("516515073","DBUtils, ExecuteHTMLDatum",0);
_rs = new ResultSetWrapper();
_fullcomment = "";
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("516515085",("ExecuteHtml: "+_sql2),0);
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append(("<style type='text/css'>"+_htmlcss+"</style>")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// one header more than columns: the hidden "Full Comment" column
{
final int step23 = 1;
final int limit23 = (int) (_rs.getColumnCount());
_currentindex = (int) (0) ;
// The loop runs to getColumnCount itself, so with n columns indices 0 to n are visited and index n
// produces the extra header cell.
for (;_currentindex <= limit23 ;_currentindex = _currentindex + step23 ) {
if (_currentindex==_rs.getColumnCount()-1) { 
_sb.Append("<th id='col_hid'>").Append(_rs.GetColumnName(_currentindex)).Append("</th>");
 }else if(_currentindex==_rs.getColumnCount()) { 
_sb.Append("<th id='col_hid'>").Append("Full Comment").Append("</th>");
 }else {
// columns 7, 8 and the date column do not wrap
if ((_currentindex==(int) (7)) || (_currentindex==(int) (8)) || (_currentindex==_datumcolumn)) { 
_sb.Append("<th id='col_nowarp'>").Append(_rs.GetColumnName(_currentindex)).Append("</th>");
 }else {
_sb.Append("<th>").Append(_rs.GetColumnName(_currentindex)).Append("</th>");
 };
 };
 }
};
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
int _j = (int) (0);
while (_rs.NextRow() && (_j<_limit || _limit==0)) {
_j = (int) (_j+1);
if (_j==_j/2*2) { 
_sb.Append("<tr>");
 }else {
_sb.Append("<tr class='odd'>");
 };
{
final int step40 = 1;
final int limit40 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit40 ;_currentindex = _currentindex + step40 ) {
if (_currentindex==_rs.getColumnCount()-1) { 
_sb.Append("<td id='col_hid'>");
 }else {
_kom = "";
// A value at _datumcolumn exactly 8 characters long is passed through
// _servicemodul._datumformatieren; any other length is shown unchanged.
if (_currentindex==_datumcolumn) { 
if (_rs.GetString2(_currentindex).length()==8) { 
_kom = _servicemodul._datumformatieren(_rs.GetString2(_currentindex));
 }else {
_kom = _rs.GetString2(_currentindex);
 };
 }else {
// comment column: ADIF comments show their first part, others go to the hidden column
if (_currentindex==_rs.getColumnCount()-2) { 
_kom = "";
_fullcomment = "";
_comment = _rs.GetString2(_currentindex);
// When _chkcommentcontadif accepts the text, the visible cell gets _trenncomment(comment, 2) and
// the hidden cell stays empty; otherwise the visible cell is empty and the whole text goes to the
// hidden cell.
if (_servicemodul._chkcommentcontadif(_comment)) { 
_kom = _servicemodul._trenncomment(_comment,(byte) (2));
 }else {
_fullcomment = _comment;
 };
 }else {
_kom = _rs.GetString2(_currentindex);
 };
 };
if ((_currentindex==(int) (7)) || (_currentindex==(int) (8)) || (_currentindex==_datumcolumn)) { 
_sb.Append("<td id='col_nowarp'>");
 }else {
_sb.Append("<td>");
 };
if (_linkifrows) { 
_sb.Append(("<a href='http://"+BA.NumberToString(_currentindex)+"."+BA.NumberToString(_j)+".com'>"+_kom+"</a>"));
 }else {
_sb.Append(_kom);
 };
 };
_sb.Append("</td>");
 }
};
// This hidden cell matches the extra Full Comment header, keeping every row one cell longer than
// the result has columns.
_sb.Append("<td id='col_hid'>").Append(_fullcomment).Append("</td>");
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
;
_rs.Close();
_sb.Append("</table></body></html>");
Common.LogImpl("516515171","DBUtils, ExecuteHTMLDatum Fin",0);
if (true) return _sb.ToString();
return "";
}
public static String  _executehtmldatum_full(SQL _sql1,String _sql2,String[] _args,int _limit,boolean _linkifrows,byte _datumcolumn) throws Exception{
ResultSetWrapper _rs = null;
int _currentindex = 0;
long _lo = 0L;
StringBuilderWrapper _sb = null;
String _kom = "";
String _comment = "";
_rs = new ResultSetWrapper();
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("516580621",("ExecuteHtml: "+_sql2),0);
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append(("<style type='text/css'>"+_htmlcss+"</style>")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
// Every column is shown here, with no hidden or nowrap ids, plus a DateTime header for the extra
// cell at the end of each row.
final int step24 = 1;
final int limit24 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit24 ;_currentindex = _currentindex + step24 ) {
_sb.Append("<th>").Append(_rs.GetColumnName(_currentindex)).Append("</th>");
}
};
_sb.Append("<th>").Append("DateTime").Append("</th>");
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
int _j = (int) (0);
while (_rs.NextRow()) {
_j = (int) (_j+1);
if (_j==_j/2*2) { 
_sb.Append("<tr>");
 }else {
_sb.Append("<tr class='odd'>");
 };
_lo = 0L;
{
final int step35 = 1;
final int limit37 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit37 ;_currentindex = _currentindex + step35 ) {
// the last column holds the timestamp shown in the extra DateTime cell
if (_currentindex==_rs.getColumnCount()-1) { 
// The last column is read as a long for the extra DateTime cell and is also written as a normal
// cell below.
_lo = _rs.GetLong2(_currentindex);
 };
_kom = "";
if (_currentindex==_datumcolumn) { 
if (_rs.GetString2(_currentindex).length()==8) { 
_kom = _servicemodul._datumformatieren(_rs.GetString2(_currentindex));
 }else {
_kom = _rs.GetString2(_currentindex);
 };
 }else {
// comment column: only ADIF comments are shown
if (_currentindex==_rs.getColumnCount()-2) { 
_kom = "";
_comment = _rs.GetString2(_currentindex);
if (_comment.contains("<gridsquare:") && _comment.contains(">") && (_kom).equals("") == false) { 
_kom = _kom+", ";};
// A comment that _chkcommentcontadif accepts is shown whole; any other comment leaves its cell
// empty.
if (_servicemodul._chkcommentcontadif(_comment)) { 
_kom = _comment;
 };
 }else {
_kom = _rs.GetString2(_currentindex);
 };
 };
_sb.Append("<td>");
if (_linkifrows) { 
_sb.Append(("<a href='http://"+BA.NumberToString(_currentindex)+"."+BA.NumberToString(_j)+".com'>"+_kom+"</a>"));
 }else {
_sb.Append(_kom);
 };
_sb.Append("</td>");
 }
};
_sb.Append("<td>");
// The extra cell shows the raw number, then DateTime.Date and DateTime.Time of it, joined with
// hyphens.
_sb.Append((BA.NumberToString(_lo)+"-"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_lo)+"-"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_lo)));
_sb.Append("</td>");
_sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
;
_rs.Close();
_sb.Append("</table></body></html>");
if (true) return _sb.ToString();
return "";
}
/**
 * Returns a map whose only key "root" holds a list with one map per row, keyed by column name,
 * ready to be serialised as JSON. _columntypes needs one entry per result column.
 */
public static Map  _executejson(SQL _sql1,String _sql2,String[] _args,int _limit,List _columntypes) throws Exception{
List _root = null;
ResultSetWrapper _rs = null;
int _j = 0;
Map _m = null;
int _currentindex = 0;
Map _data = null;
_root = new List();
_j = 0;
_m = new Map();
_currentindex = 0;
_rs = new ResultSetWrapper();
_data = new Map();
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("516121864",("ExecuteJSON: "+_sql2),0);
_root.Initialize();
while (_rs.NextRow() && (_j<_limit || _limit==0)) {
_j = (int) (_j+1);
// Initialize gives _m a fresh underlying map for each row, so the map objects already added to
// _root are not overwritten.
_m.Initialize();
{
final int step7 = 1;
final int limit7 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit7 ;_currentindex = _currentindex + step7 ) {
// switchObjectToInt gives the position of the matching type name: text reads a string, integer a
// long, real a double; any other value is logged and that column is left out of the row map.
switch (BA.switchObjectToInt(_columntypes.Get(_currentindex),_db_text,_db_integer,_db_real)) {
case 0:
_m.Put((Object)(_rs.GetColumnName(_currentindex)),(Object)(_rs.GetString2(_currentindex)));
 break;
case 1:
_m.Put((Object)(_rs.GetColumnName(_currentindex)),(Object)(_rs.GetLong2(_currentindex)));
 break;
case 2:
_m.Put((Object)(_rs.GetColumnName(_currentindex)),(Object)(_rs.GetDouble2(_currentindex)));
 break;
default:
Common.LogImpl("516121886","Invalid type: "+BA.ObjectToString(_columntypes.Get(_currentindex)),0);
 break;
}
;
 }
};
_root.Add(_m.getObject());
 }
;
_rs.Close();
_data = new Map();
_data.Initialize();
_data.Put((Object)("root"),(Object)(_root.getObject()));
if (true) return _data;
return null;
}
public static Map  _executemap(SQL _sql1,String _sql2,String[] _args) throws Exception{
ResultSetWrapper _rs = null;
int _j = 0;
int _currentindex = 0;
Map _m = null;
String _es = "";
_rs = new ResultSetWrapper();
_j = 0;
_currentindex = 0;
_m = new Map();
_es = "";
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("515990791",("ExecuteMap: "+_sql2),0);
// Only the first row is needed: the loop stops right after the first successful NextRow, leaving
// the cursor on that row.
while (_rs.NextRow()) {
_j = (int) (_j+1);
if (_j>=1) { 
if (true) break;};
 }
;
// no row: an uninitialized map is returned
if (_j==0) { 
Common.LogImpl("515990799","nix gefunden",0);
_rs.Close();
if (true) return _m;
 };
_m.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit12 ;_currentindex = _currentindex + step12 ) {
_es = "";
// Keys are column names in lower case and null values become "", e.g. a row with Call = "X" gives
// {call: "X"}.
_es = _rs.GetString2(_currentindex);
if (_es== null || (_es.toLowerCase()).equals("")) { 
_m.Put((Object)(_rs.GetColumnName(_currentindex).toLowerCase()),(Object)(""));
 }else {
_m.Put((Object)(_rs.GetColumnName(_currentindex).toLowerCase()),(Object)(_rs.GetString2(_currentindex)));
 };
 }
};
_rs.Close();
if (true) return _m;
return null;
}
/**
 * Same lookup as _executemap, without the log lines.
 */
public static Map  _executemap_nolog(SQL _sql1,String _sql2,String[] _args) throws Exception{
ResultSetWrapper _rs = null;
int _j = 0;
int _currentindex = 0;
Map _m = null;
String _es = "";
_rs = new ResultSetWrapper();
_j = 0;
_currentindex = 0;
_m = new Map();
_es = "";
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
while (_rs.NextRow()) {
_j = (int) (_j+1);
if (_j>=1) { 
if (true) break;};
 }
;
if (_j==0) { 
_rs.Close();
if (true) return _m;
 };
_m.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit12 ;_currentindex = _currentindex + step12 ) {
_es = "";
_es = _rs.GetString2(_currentindex);
if (_es== null || (_es.toLowerCase()).equals("")) { 
_m.Put((Object)(_rs.GetColumnName(_currentindex).toLowerCase()),(Object)(""));
 }else {
_m.Put((Object)(_rs.GetColumnName(_currentindex).toLowerCase()),(Object)(_rs.GetString2(_currentindex)));
 };
 }
};
_rs.Close();
if (true) return _m;
return null;
}
public static List  _executememorytable(SQL _sql1,String _sql2,String[] _args,int _limit) throws Exception{
List _result = null;
ResultSetWrapper _rs = null;
int _j = 0;
String[] _row = null;
int _currentindex = 0;
String _es = "";
Common.LogImpl("515663105",_sql2,0);
_result = new List();
_rs = new ResultSetWrapper();
_j = 0;
// This empty array is only a starting value; each row gets a new array sized to the column count.
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_currentindex = 0;
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("515663112",("ExecuteMemoryTable: "+_sql2),0);
_result.Initialize();
// _limit 0 reads every row; otherwise reading stops after _limit rows.
while (_rs.NextRow() && (_j<_limit || _limit==0)) {
_j = (int) (_j+1);
_row = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_row,"");
{
final int step8 = 1;
final int limit8 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit8 ;_currentindex = _currentindex + step8 ) {
_es = "";
_es = _rs.GetString2(_currentindex);
// Null values and the text "null" in any letter case are stored as "", so every array slot holds a
// string.
try { if (_es== null || (_es.toLowerCase()).equals("null")) { 
_es = "";};
 } 
       catch (Exception e11) {
			ba.setLastException(e11);Common.LogImpl("515663127","Fehler bei ExecutememoryTable, Str. Auslesen",0);
 };
_row[_currentindex] = _es;
 }
};
_result.Add((Object)(_row));
 }
;
_rs.Close();
if (true) return _result;
return null;
}
public static List  _executememorytable_1(SQL _sql1,String _sql2,String[] _args,int _limit) throws Exception{
List _result = null;
ResultSetWrapper _rs = null;
_result = new List();
_rs = new ResultSetWrapper();
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("515728647",("ExecuteMemoryTable: "+_sql2),0);
_result.Initialize();
// only the first column of each row is collected
while (_rs.NextRow()) {
_result.Add((Object)(_rs.GetString2((int) (0))));
 }
;
_rs.Close();
if (true) return _result;
return null;
}
/**
 * Appends one String[] per row to the caller's _targetlist, which must already be initialized;
 * values are stored as read, with no null replacement.
 */
public static String  _executememorytable_add(SQL _sql1,String _sql2,String[] _args,int _limit,List _targetlist) throws Exception{
ResultSetWrapper _rs = null;
String[] _row = null;
int _currentindex = 0;
_rs = new ResultSetWrapper();
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("515794183",("ExecuteMemoryTable: "+_sql2),0);
while (_rs.NextRow()) {
_row = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_row,"");
{
final int step7 = 1;
final int limit7 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit7 ;_currentindex = _currentindex + step7 ) {
_row[_currentindex] = _rs.GetString2(_currentindex);
 }
};
_targetlist.Add((Object)(_row));
 }
;
_rs.Close();
return "";
}
public static List  _executememorytable_csv(SQL _sql1,String _sql2,String[] _args,int _limit,String _delimeter) throws Exception{
List _result = null;
ResultSetWrapper _rs = null;
StringBuilderWrapper _sb_header = null;
StringBuilderWrapper _sb = null;
int _currentindex = 0;
String _es = "";
_result = new List();
_rs = new ResultSetWrapper();
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("515925255",("ExecuteMemoryTable: "+_sql2),0);
_result.Initialize();
_sb_header = new StringBuilderWrapper();
_sb_header.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit4 ;_currentindex = _currentindex + step4 ) {
_sb_header.Append(_rs.GetColumnName(_currentindex));
if (_currentindex<_rs.getColumnCount()-1) { 
_sb_header.Append(_delimeter);};
 }
};
_result.Add((Object)(_sb_header.ToString()));
while (_rs.NextRow()) {
_sb = new StringBuilderWrapper();
_es = "";
_sb.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit12 ;_currentindex = _currentindex + step12 ) {
_es = _rs.GetString2(_currentindex);
// Null values and the text "null" in any case leave the field empty, but its delimiter is still
// written, so every line has the same number of fields.
if (_es!= null && (_es.toLowerCase()).equals("null") == false) { 
_sb.Append(_es);
 };
if (_currentindex<_rs.getColumnCount()-1) { 
_sb.Append(_delimeter);};
 }
};
_result.Add((Object)(_sb.ToString()));
// The header counts toward the list size, so a positive _limit yields _limit data lines; e.g.
// _limit 2 breaks once the list holds header plus two lines.
if (_result.getSize()>_limit && _limit>0) { 
if (true) break;};
 }
;
_rs.Close();
if (true) return _result;
return null;
}
/**
 * Returns one String[] per row like _executememorytable, but with the value at _datumcolumn
 * reformatted when it is 8 characters long; note that _datumcolumn comes before _limit here.
 */
public static List  _executememorytable_datum(SQL _sql1,String _sql2,String[] _args,byte _datumcolumn,int _limit) throws Exception{
List _result = null;
ResultSetWrapper _rs = null;
String _kom = "";
String[] _row = null;
int _currentindex = 0;
_result = new List();
_rs = new ResultSetWrapper();
_kom = "";
_row = new String[(int) (0)];
java.util.Arrays.fill(_row,"");
_currentindex = 0;
if (_args!= null) { 
_rs = _sql1.ExecQuery2(_sql2,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sql1.ExecQuery(_sql2);
 };
Common.LogImpl("515859719",("ExecuteMemoryTable: "+_sql2),0);
_result.Initialize();
while (_rs.NextRow()) {
_row = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_row,"");
{
final int step7 = 1;
final int limit8 = (int) (_rs.getColumnCount()-1);
_currentindex = (int) (0) ;
for (;_currentindex <= limit8 ;_currentindex = _currentindex + step7 ) {
if (_currentindex==_datumcolumn) { 
if (_rs.GetString2(_currentindex).length()==8) { 
_kom = _servicemodul._datumformatieren(_rs.GetString2(_currentindex));
 }else {
_kom = _rs.GetString2(_currentindex);
 };
 }else {
_kom = _rs.GetString2(_currentindex);
 };
if (_kom== null || (_kom.toLowerCase()).equals("null")) { 
_kom = "";};
_row[_currentindex] = _kom;
 }
};
_result.Add((Object)(_row));
// Checked after each row is added, so a positive _limit gives exactly that many rows at most; 0
// reads all rows.
if (_result.getSize()>=_limit && _limit>0) { 
if (true) break;};
 }
;
_rs.Close();
if (true) return _result;
return null;
}
public static boolean  _existcolumnintable(SQL _sql1,String _table,String _columnname) throws Exception{
ResultSetWrapper _rs = null;
String _s = "";
int _i = 0;
boolean _result = false;
_rs = new ResultSetWrapper();
_s = "";
_i = 0;
_result = false;
_rs = _sql1.ExecQuery(("PRAGMA table_info ('"+_table+"')"));
while (_rs.NextRow()) {
if ((_rs.GetString2((int) (1))).equals(_columnname)) { 
_result = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
;
_rs.Close();
if (true) return _result;
return false;
}
/**
 * Reads the schema version kept in the single-row DBVersion table; on a database without that
 * table it creates it, stores 1 and returns 1.
 */
public static int  _getdbversion(SQL _sql1) throws Exception{
int _db_version = 0;
Map _fields = null;
_db_version = 0;
// ExecQuerySingleResult returns text, so the count is parsed as a double and cast to int.
if ((int)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'")))>0) { 
_db_version = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT version FROM DBVersion")));
 }else {
_fields = new Map();
_fields.Initialize();
_fields.Put((Object)("version"),(Object)(_db_integer));
// The version column doubles as primary key; its type comes from _db_integer, so _process_globals
// must have run.
_createtable(_sql1,"DBVersion",_fields,"version");
_sql1.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
_db_version = (int) (1);
 };
if (true) return _db_version;
return 0;
}
/**
 * Inserts each map in _rows as one row. The column list comes from that map's keys, so maps may
 * differ in their keys. All inserts run in one transaction; a failed insert rolls all of them back
 * and is thrown to the caller.
 */
public static String  _insertmaps(SQL _sql1,String _table,List _rows) throws Exception{
StringBuilderWrapper _sb = null;
StringBuilderWrapper _sbcols = null;
StringBuilderWrapper _sbq = null;
int _j = 0;
Map _row = null;
int _i = 0;
String _name = "";
Object _value = null;
List _insertargs = null;
_sb = new StringBuilderWrapper();
_sbcols = new StringBuilderWrapper();
_sbq = new StringBuilderWrapper();
_j = 0;
_row = new Map();
_i = 0;
_name = "";
_insertargs = new List();
// Only the first two entries are compared; if they are equal the method logs and returns before
// any insert or transaction.
if (_rows.getSize()>1 && (_rows.Get((int) (0))).equals(_rows.Get((int) (1)))) { 
Common.LogImpl("515466500","Same Map found twice in list. Each item in the list should include a different map object.",0);
if (true) return "";
 };
// All inserts share one transaction: either the whole list is stored or, on any exception,
// everything is rolled back and the exception rethrown.
_sql1.BeginTransaction();
try { {
final int step29 = 1;
final int limit29 = (int) (_rows.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit29 ;_j = _j + step29 ) {
_sb.Initialize();
_sbcols.Initialize();
_sbq.Initialize();
_insertargs.Initialize();
_sb.Append("INSERT INTO ["+_table+"] (");
// Each list entry is wrapped as a Map so its keys and values can be read by index.
_row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _rows.Get(_j));
{
final int step32 = 1;
final int limit32 = (int) (_row.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit32 ;_i = _i + step32 ) {
_name = "";
_name = BA.ObjectToString(_row.GetKeyAt(_i));
_value = _row.GetValueAt(_i);
if (_i>0) { 
_sbcols.Append(", ");
_sbq.Append(", ");};
// Each map yields its own column list and placeholders, e.g. {Call: "A", Band: "20m"} gives INSERT
// INTO [t] ([Call], [Band]) VALUES (?, ?).
_sbcols.Append("[").Append(_name).Append("]");
_sbq.Append("?");
_insertargs.Add(_value);
 }
};
_sb.Append(_sbcols.ToString()).Append(") VALUES (");
_sb.Append(_sbq.ToString()).Append(")");
// Only the first statement is logged, with the total row count, to keep the log short for long
// lists.
if (_j==0) { 
Common.LogImpl("515466531",("InsertMaps (first query out of "+BA.NumberToString(_rows.getSize())+"): "+_sb.ToString()),0);};
_sql1.ExecNonQuery2(_sb.ToString(),_insertargs);
 }
};
// Reached only after every insert succeeded; this ends the transaction with the rows kept. An
// empty list opens and ends a transaction without inserting.
_sql1.TransactionSuccessful();
 } 
       catch (Exception e46) {
			ba.setLastException(e46);
Common.LogImpl("515466542",BA.ObjectToString(Common.LastException(ba)),0);
_sql1.Rollback();
throw e46;
 };
if (true) return "";
return "";
}
public static String  _process_globals() throws Exception{
_db_real = "REAL";
_db_integer = "INTEGER";
_db_text = "TEXT";
// The CSS gives odd rows a background, collapses cells with id col_hid and stops wrapping in cells
// with id col_nowarp.
_htmlcss = "table {width: auto;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }#col_hid { visibility: collapse; }#col_nowarp { white-space:nowrap; }a { text-decoration:none; color: #000;}";
return "";
}
public static String  _setdbversion(SQL _sql1,int _dbversionnew) throws Exception{
// The UPDATE has no WHERE clause, so it sets every row; DBVersion as created by _getdbversion
// holds one row.
_sql1.ExecNonQuery2("UPDATE DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_dbversionnew)}));
return "";
}
/**
 * Copies every row returned by _squery on _sqlvon into the log table of _sqlnach, one INSERT per
 * row without a transaction, so rows already copied stay when a later one fails. The result map
 * holds Error ("0" done, "1" query failed, "2" failure while copying) and Count, the rows read so
 * far.
 */
public static Map  _sql_to_sql(SQL _sqlvon,SQL _sqlnach,String _squery,String _zusatzquelle) throws Exception{
ResultSetWrapper _rs = null;
Map _m_res = null;
String _err = "";
int _a = 0;
String[] _dz = null;
String[] _dw = null;
int _imax = 0;
StringBuilderWrapper _sb_n = null;
StringBuilderWrapper _sb_v = null;
List _values = null;
int _i = 0;
String _saz = "";
String _id = "";
_rs = new ResultSetWrapper();
_m_res = new Map();
_err = "";
_a = 0;
_imax = 0;
_i = 0;
_saz = "";
_id = "";
Common.LogImpl("516908289","SQL_to_SQL",0);
_err = BA.NumberToString(0);
_a = (int) (0);
_m_res.Initialize();
// An empty query copies the whole source log table.
if ((_squery).equals("")) { 
_squery = ("SELECT * FROM log");
 };
try { Common.LogImpl("516908301",("Query: "+_squery),0);
_rs = _sqlvon.ExecQuery(_squery);
 } 
       catch (Exception e17) {
			ba.setLastException(e17);Common.LogImpl("516908304",BA.ObjectToString(Common.LastException(ba)),0);
_err = BA.NumberToString(1);
 };
if ((_err).equals(BA.NumberToString(0))) { 
// Column names go into a fixed array of 20 slots, so a result with more than 20 columns raises an
// index error inside this try and ends as Error "2".
try { _dz = new String[(int) (20)];
java.util.Arrays.fill(_dz,"");
_id = "";
while (_rs.NextRow()) {
_a = (int) (_a+1);
_dw = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_dw,"");
_i = (int) (0);
_imax = (int) (_rs.getColumnCount()-1);
while (_i>_imax==false) {
_dz[_i] = _rs.GetColumnName(_i);
_dw[_i] = _rs.GetString2(_i);
_i = (int) (_i+1);
 }
;
_sb_n = new StringBuilderWrapper();
_sb_v = new StringBuilderWrapper();
_sb_n.Initialize();
_sb_v.Initialize();
_values = new List();
_values.Initialize();
_i = (int) (0);
_imax = (int) (_rs.getColumnCount()-1);
while (_i>_imax==false) {
// Null values and the text "null" are inserted as empty strings.
if (_dw[_i]== null || (_dw[_i]).equals("null")) { 
_dw[_i] = "";};
// the ID column is not copied; it is kept for Quell_ID
if ((_dz[_i].toUpperCase()).equals("ID")) { 
_id = _dw[_i];
 }else {
// Columns are inserted by name, so the target log table needs a column of each copied name; e.g.
// source columns ID, Call, Band give "Call,Band" and "?,?".
_sb_n.Append(_dz[_i]);
_sb_v.Append("?");
_values.Add((Object)(_dw[_i]));
if (_i<_rs.getColumnCount()-1) { 
_sb_n.Append(",");
_sb_v.Append(",");
 };
 };
_i = (int) (_i+1);
 }
;
// With a non-empty _zusatzquelle each copied row also records that source label in Quelle and the
// source row's ID in Quell_ID.
if ((_zusatzquelle).equals("") == false) { 
_sb_n.Append((", Quelle, Quell_ID"));
_saz = _zusatzquelle;
_saz = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_saz)));
_sb_v.Append(",?,?");
_values.Add((Object)(_saz));
_values.Add((Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id)))));
_id = "";
 };
_sqlnach.ExecNonQuery2(("INSERT INTO log ("+BA.ObjectToString(_sb_n)+") VALUES ("+BA.ObjectToString(_sb_v)+")"),_values);
 }
;
_rs.Close();
 } 
       catch (Exception e82) {
			ba.setLastException(e82);Common.LogImpl("516908353",BA.ObjectToString(Common.LastException(ba)),0);
_rs.Close();
_err = BA.NumberToString(2);
 };
 };
_m_res.Put((Object)("Error"),(Object)(_err));
_m_res.Put((Object)("Count"),(Object)(_a));
if (true) return _m_res;
return null;
}
public static void  _sql_to_sql_qsl(SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) throws Exception{
// The sub is started with a null parent; its first resume runs the whole copy synchronously and
// returns at the Sleep, so the caller continues once the data is copied.
ResumableSub_SQL_to_SQL_QSL rsub = new ResumableSub_SQL_to_SQL_QSL(null,_nachsql,_qphat,_qdatei,_squery,_quelle);
rsub.resume(ba, null);
}
/**
 * Two-state resumable sub: state 0 attaches the source file, copies, detaches and schedules a 200
 * ms Sleep; state 1 runs when the Sleep ends and only finishes the sub.
 */
public static class ResumableSub_SQL_to_SQL_QSL extends BA.ResumableSub {
public ResumableSub_SQL_to_SQL_QSL(b4j.udxlog_win.dbutils parent,SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) {
this.parent = parent;
this._nachsql = _nachsql;
this._qphat = _qphat;
this._qdatei = _qdatei;
this._squery = _squery;
this._quelle = _quelle;
}
b4j.udxlog_win.dbutils parent;
SQL _nachsql;
String _qphat;
String _qdatei;
String _squery;
String _quelle;
String _stmpquery = "";
int _sleepms;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// copies the matching rows of the attached source log, mapping frequencies to band names
_nachsql.ExecNonQuery(("ATTACH DATABASE '"+Common.File.Combine(_qphat,_qdatei)+"' AS qDB"));
// The Band value is copied unchanged and a derived value goes into BandCng: a value ending in m
// (also cm) is kept, a number in a listed range becomes that range's name, e.g. 14074 lies in
// 14000 to 14350 and gives '20m'; any other value is kept. The source ID goes to Quell_ID and
// _quelle to Quelle as a quoted literal.
_stmpquery = ("INSERT INTO log \n"+
"      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,Quell_ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,BandCng, Quelle)\n"+
"SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,\n"+
"CASE\n"+
"\tWHEN Band LIKE '%m' then Band\n"+
"\tWHEN CAST(Band as INT) >=1800 AND CAST(Band as INT) <=2000  THEN '160m'\n"+
"\tWHEN CAST(Band as INT) >=3500 AND CAST(Band as INT) <=3800  THEN '80m'\n"+
"\tWHEN CAST(Band as INT) >=5351 AND CAST(Band as INT) <=5366  THEN '60m'\n"+
"\tWHEN CAST(Band as INT) >=7000 AND CAST(Band as INT) <=7200  THEN '40m'\n"+
"\tWHEN CAST(Band as INT) >=10100 AND CAST(Band as INT) <=10150  THEN '30m'\n"+
"\tWHEN CAST(Band as INT) >=14000 AND CAST(Band as INT) <=14350  THEN '20m'\n"+
"\tWHEN CAST(Band as INT) >=18068 AND CAST(Band as INT) <=18168  THEN '17m'\n"+
"\tWHEN CAST(Band as INT) >=21000 AND CAST(Band as INT) <=21450  THEN '15m'\n"+
"\tWHEN CAST(Band as INT) >=24890 AND CAST(Band as INT) <=24990 THEN '12m'\n"+
"\tWHEN CAST(Band as INT) >=28000 AND CAST(Band as INT) <=29700  THEN '10m'\n"+
"\tWHEN CAST(Band as INT) >=50000 AND CAST(Band as INT) <=51000  THEN '6m'\n"+
"\tWHEN CAST(Band as INT) >=70150 AND CAST(Band as INT) <=72800  THEN '4m'\n"+
"\tWHEN CAST(Band as INT) >=144000 AND CAST(Band as INT) <=146000  THEN '2m'\n"+
"\tWHEN CAST(Band as INT) >=430000 AND CAST(Band as INT) <=440000  THEN '70cm'\n"+
"\tWHEN CAST(Band as INT) >=1240000 AND CAST(Band as INT) <=1300000  THEN '23cm'\n"+
"\tWHEN CAST(Band as INT) >=2320000 AND CAST(Band as INT) <=2450000  THEN '13cm'\n"+
"\tWHEN CAST(Band as INT) >=3400000 AND CAST(Band as INT) <=3475000  THEN '9cm'\n"+
"ELSE\n"+
"\tBand\n"+
"END BandChange,\n"+
"'"+Common.SmartStringFormatter("",(Object)(_quelle))+"'\n"+
"FROM qDB.log WHERE "+BA.ObjectToString(Common.SmartStringFormatter("",(Object)(_squery.replace("SELECT * FROM log WHERE", ""))))+"");
// The finally block detaches qDB even when the INSERT throws, so a later call can attach the alias
// again; the exception still leaves resume.
try { _nachsql.ExecNonQuery(_stmpquery);
 } finally { _nachsql.ExecNonQuery("DETACH DATABASE 'qDB'"); }
_sleepms = (int) (200);
Common.Sleep(ba,this,_sleepms);
this.state = 1;
return;
case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _updaterecord(SQL _sql1,String _tablename,String _field,Object _value,Map _where) throws Exception{
StringBuilderWrapper _sb = null;
List _parameters = null;
int _i = 0;
_sb = new StringBuilderWrapper();
_parameters = new List();
_i = 0;
_sb.Initialize();
// The new value is bound first, then the condition values in key order, matching the order of the
// placeholders.
_sb.Append("UPDATE [").Append(_tablename).Append("] SET [").Append(_field).Append("] = ? WHERE ");
// An empty condition map returns without updating, so no call here changes every row.
if (_where.getSize()==0) { 
Common.LogImpl("515532038","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_parameters.Initialize();
_parameters.Add(_value);
{
final int step8 = 1;
final int limit8 = (int) (_where.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_where.GetKeyAt(_i))).Append("] = ?");
_parameters.Add(_where.GetValueAt(_i));
 }
};
Common.LogImpl("515532049",("UpdateRecord: "+_sb.ToString()),0);
_sql1.ExecNonQuery2(_sb.ToString(),_parameters);
if (true) return "";
return "";
}
/**
 * Sets several columns at once; e.g. fields {Band: "20m", Mode: "CW"} with where {ID: 5} gives
 * UPDATE [t] SET [Band]=?,[Mode]=? WHERE [ID] = ? bound as ["20m", "CW", 5]. Either map being
 * empty returns without a statement.
 */
public static String  _updaterecord2(SQL _sql1,String _tablename,Map _fields,Map _where) throws Exception{
StringBuilderWrapper _sb = null;
List _parameters = null;
int _i = 0;
_sb = new StringBuilderWrapper();
_sb.Initialize();
_parameters = new List();
_i = 0;
_i = (int) (0);
if (_where.getSize()==0) { 
Common.LogImpl("515597570","WhereFieldEquals map empty!",0);
if (true) return "";
 };
if (_fields.getSize()==0) { 
Common.LogImpl("515597574","Fields empty",0);
if (true) return "";
 };
_sb.Append("UPDATE [").Append(_tablename).Append("] SET ");
_parameters.Initialize();
{
final int step11 = 1;
final int limit11 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
// Every field but the last is followed by a comma, so the SET list never ends with one.
if (_i!=_fields.getSize()-1) { 
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?,");
 }else {
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?");
 };
_parameters.Add(_fields.GetValueAt(_i));
 }
};
_sb.Append(" WHERE ");
{
final int step17 = 1;
final int limit17 = (int) (_where.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_where.GetKeyAt(_i))).Append("] = ?");
_parameters.Add(_where.GetValueAt(_i));
 }
};
Common.LogImpl("515597599",("UpdateRecord: "+_sb.ToString()),0);
_sql1.ExecNonQuery2(_sb.ToString(),_parameters);
if (true) return "";
return "";
}
}
