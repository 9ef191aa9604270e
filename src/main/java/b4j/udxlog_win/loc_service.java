/*
 * Converts between Maidenhead locators and latitude/longitude, measures great-circle distance and
 * initial bearing, and resolves a typed summit reference or locator to a position for the main
 * page. _searchloc tries the BergePos.db SQLite table first, then the starter's GMA reference
 * list, then the raw input as a locator. _setlocstatus runs as a resumable state machine: it picks
 * start and target positions from the main page and setup page, and may wait for a single
 * reference to be fetched into the database. It then fills the distance label and, when their
 * views are checked, draws the map line and the elevation profile. All state is static and shared
 * through the module fields and the UI pages.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Module holder: every member is static, and the single instance in mostCurrent carries no fields
 * of its own.
 */
public class loc_service {
public static loc_service mostCurrent = new loc_service();
/**
 * Runtime context for this module, created once in the static initializer and used for raising
 * events, recording the last exception and driving the resumable sub.
 */
public static BA ba;
/**
 * References to the runtime keywords and the other program modules; the static initializer sets
 * each to null, and only _fx is assigned again, by _process_globals.
 */
public static Common __c;
public static JFX _fx;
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
public static gpx_service _gpx_service;
public static logcheck _logcheck;
public static merge_service _merge_service;
public static setup _setup;
public static b4xcollections _b4xcollections;
public static b4xpages _b4xpages;
public static httputils2service _httputils2service;
public static xuiviewsutils _xuiviewsutils;
static {
		// Builds the JavaFX context under this package and class name, and loadHtSubs is given
		// this class so the context can look up its subs by name.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);
		ba.loadHtSubs(loc_service.class);
        // SHELL and CREATE are raised only under a shell context, passing the class name and the
        // context itself.
        if (ba.getClass().getName().endsWith("ShellBA")) {
			
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.loc_service", ba);
		}
		__c = null;
		_fx = null;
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
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
}
/**
 * Returns the class rather than an instance, as the module keeps no per-instance state.
 */
public static Class<?> getObject() {
		return loc_service.class;
		
}
/**
 * Accepts only a 6-character locator: the whole upper-cased text must fit two field letters A–R,
 * two digits and two subsquare letters A–X, so "jo62qm" passes while "JO62" or "JS62QM" fail.
 * Empty input returns false before the regex; null throws inside the try and also ends as false.
 */
public static boolean  _chkloc(String _loc) throws Exception{
try {
		if ((_loc).equals((""))) { 
 return false;};
 //Maidenhead-Locator, 6-stellig
 return anywheresoftware.b4a.keywords.Common.Regex.IsMatch("[A-R]{2}[0-9]{2}[A-X]{2}",_loc.toUpperCase());}
 catch (Exception e) {
			// A failure is recorded as the last exception and logged, then reported as an invalid
			// locator.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("5112721929","Error bei ChkLoc",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5112721930",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return false;
}
}
/**
 * Expects "lat" and "lon" in degrees in both maps, as numbers or numeric strings for
 * ObjectToNumber. Returns a new map with "E", the distance in km as text with one decimal, and
 * "R", the course from home to target in whole degrees as text. If either map is uninitialized
 * nothing is added; if a step throws, keys already written stay and the label stays empty.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getdist(anywheresoftware.b4a.objects.collections.Map _mhome,anywheresoftware.b4a.objects.collections.Map _mziel) throws Exception{
double _erdrad_aeq = 0;
double _w = 0;
double _dist = 0;
double _t = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5112590849","getDist",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Cleared first so a skipped or failed calculation leaves no stale value on the main page.
b4xpages._mainpage()._lbl_dist.setText("");
 if (_mhome.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _mziel.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
try {
 //radius in km
_erdrad_aeq = 6378.137;
 //Bestimmung des Winkelabstands zweier Punkte auf einer Kugel (Sphärische Geometrie)
_w = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mhome.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mziel.Get((Object)("lat"))))+anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mhome.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mziel.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mhome.Get((Object)("lon")))-BA.ObjectToNumber(_mziel.Get((Object)("lon")))));
// _w is the central angle in radians from the spherical law of cosines, so multiplying by the
// equatorial radius gives km. Example: home 0°/0° and target 0°/90° give cos w = 0, w = π/2 and
// about 10018.8 km.
_dist = _erdrad_aeq*_w;
 //entfernung in km
_m.Put((Object)("E"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,1,1)));
 
 // The acos formula alone yields a course between 0 and π; the sign of sin(Δlon) tells whether the
 // target lies east (keep it) or west (use 2π minus it), giving a full 0–360° course from north.
 // In the example Δlon = 90°, sin is 1 and t = acos(0) = π/2.
 if (anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mziel.Get((Object)("lon")))-BA.ObjectToNumber(_mhome.Get((Object)("lon"))))>=0) { 
_t = (double)(anywheresoftware.b4a.keywords.Common.ACos((double)((anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mziel.Get((Object)("lat"))))-anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mhome.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_w))/(double)(anywheresoftware.b4a.keywords.Common.Sin(_w)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mhome.Get((Object)("lat"))))))));
}else {
_t = (double)(2*anywheresoftware.b4a.keywords.Common.PI-anywheresoftware.b4a.keywords.Common.ACos((double)((anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mziel.Get((Object)("lat"))))-anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_mhome.Get((Object)("lat"))))*anywheresoftware.b4a.keywords.Common.Cos(_w))/(double)(anywheresoftware.b4a.keywords.Common.Sin(_w)*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_mhome.Get((Object)("lat"))))))));
};
 
// Converts the course from radians to degrees, so π/2 becomes 90; rounding to whole degrees
// happens only in the NumberFormat calls.
_t = (double)(_t*180/anywheresoftware.b4a.keywords.Common.PI*10)/(double)10;
 //r als Winkel zu Norden; Kurswinkel in Grad
_m.Put((Object)("R"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_t,1,0)));

// Label text such as "10,018.8km, 90°", with the same formatting as the "E" and "R" values.
b4xpages._mainpage()._lbl_dist.setText(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,1,1)))+"km, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_t,1,0)))+"°");
 } 
       catch (Exception e42) {
			ba.setLastException(e42);anywheresoftware.b4a.keywords.Common.LogImpl("5112590883",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
  };
 
return _m;
}
/**
 * Distance in km between two locators, using the same law-of-cosines formula as _getdist with
 * subsquare centres from _loc2latlon ("b" latitude, "l" longitude). Locators shorter than six
 * characters convert to 0/0 rather than failing. If the calculation throws, _dist stays 0 and
 * still passes through the final branch.
 */
public static double  _getdistloc(String _locvon,String _loczum,boolean _aufganz) throws Exception{
double _b1 = 0;
double _b2 = 0;
double _l1 = 0;
double _l2 = 0;
double _dist = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5112525313","getDistLoc",0);
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;

_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
try {
_m1.Initialize();
// The map initialized just above is replaced by the map _loc2latlon returns.
_m1 = _loc2latlon(_locvon);
_m2.Initialize();
_m2 = _loc2latlon(_loczum);
if (_m1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _m2.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_b1 = 0;
_b2 = 0;
_dist = 0;
_dist = (double)(6378.137*anywheresoftware.b4a.keywords.Common.ACos((double)((anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m1.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.SinD(BA.ObjectToNumber(_m2.Get((Object)("b")))))+(anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m2.Get((Object)("b"))))*anywheresoftware.b4a.keywords.Common.CosD(BA.ObjectToNumber(_m1.Get((Object)("l")))-BA.ObjectToNumber(_m2.Get((Object)("l"))))))));
};
 } 
       catch (Exception e21) {
			ba.setLastException(e21);anywheresoftware.b4a.keywords.Common.LogImpl("5112525344","getDistLoc Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5112525345",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 // With _aufganz the distance is passed to servicemodul._abrunden and 1 is added. Otherwise it is
 // formatted without decimals, grouping commas are removed and the text is parsed back, e.g.
 // 1234.2 becomes "1,234", then 1234.
 if (_aufganz) {
 return (double)(servicemodul._abrunden(_dist)+1);
 }
 return (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,1,0).replace(",","")));
}
/**
 * Encodes a position in degrees as a locator and returns two forms: "norm" with six characters and
 * "fine" with ten. "fine" continues the same builder, so it always starts with "norm".
 */
public static anywheresoftware.b4a.objects.collections.Map  _latlon2loc(double _lat,double _lon) throws Exception{
double _lq1 = 0;
double _lq2 = 0;
double _l_y = 0;
double _l_x = 0;
double _lv1 = 0;
double _lv2 = 0;
String _char1 = "";
String _char2 = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _loc = null;
anywheresoftware.b4a.objects.collections.Map _locm = null;
String _char3 = "";
String _char4 = "";
String _char5 = "";
String _char6 = "";
 
_locm = new anywheresoftware.b4a.objects.collections.Map();
 
_lq1 = 0;
_lq2 = 0;

_l_y = 0;
_l_x = 0;

_char1 = "";
_char2 = "";
 
_loc = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
 
_locm.Initialize();
_loc.Initialize();

// Shifting makes both coordinates non-negative, longitude 0–360 and latitude 0–180, so each step
// can take the integer part as an index.
_lon = _lon+180;
_lat = _lat+90;

// Fields are 20° of longitude by 10° of latitude; the tiny addend keeps a value lying exactly on a
// boundary from flooring one step low through rounding error.
_lv1 = (double)(_lon/(double)20+0.0000001);
_lv2 = (double)(_lat/(double)10+0.0000001);
 
// Index plus 65 gives 'A' onwards. Example lat 48.1, lon 11.6: lv1 = 191.6/20 = 9.58 gives 'J',
// lv2 = 138.1/10 = 13.81 gives 'N'.
_char1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv1+65))));
_char2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv2+65))));

_loc.Append(_char1).Append(_char2);
 //Jetzt das 10er Feld
 
_lv1 = _lv1-anywheresoftware.b4a.keywords.Common.Floor(_lv1);
_lv2 = _lv2-anywheresoftware.b4a.keywords.Common.Floor(_lv2);

// The fractional part times 10 picks the square digit, 48 being '0': 0.58 gives '5', 0.81 gives
// '8'.
_lv1 = _lv1*10;
_lv2 = _lv2*10;
_char3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv1+48))));
_char4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv2+48))));
_loc.Append(_char3).Append(_char4);

_lv1 = _lv1-anywheresoftware.b4a.keywords.Common.Floor(_lv1);
_lv2 = _lv2-anywheresoftware.b4a.keywords.Common.Floor(_lv2);

// The remaining fraction times 24 picks the subsquare letter: 0.8 gives 19.2 and 'T', 0.1 gives
// 2.4 and 'C', so "norm" is "JN58TC".
_lv1 = _lv1*24;
_lv2 = _lv2*24;
_char5 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv1+65))));
_char6 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv2+65))));
_loc.Append(_char5).Append(_char6);
_locm.Put((Object)("norm"),(Object)(_loc.ToString()));

_lv1 = _lv1-anywheresoftware.b4a.keywords.Common.Floor(_lv1);
_lv2 = _lv2-anywheresoftware.b4a.keywords.Common.Floor(_lv2);
// Two further levels split each subsquare again, by 10 into digits and then by 24 into letters,
// for the extended form.
_lv1 = _lv1*10;
_lv2 = _lv2*10;
_char3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv1+48))));
_char4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor(_lv2+48))));
_loc.Append(_char3).Append(_char4);
_lv1 = _lv1-anywheresoftware.b4a.keywords.Common.Floor(_lv1);
_lv2 = _lv2-anywheresoftware.b4a.keywords.Common.Floor(_lv2);
 //Jetzt das 24er Feld
 
_char5 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor((_lv1*24)+65))));
_char6 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Floor((_lv2*24)+65))));
_loc.Append(_char5).Append(_char6);
_locm.Put((Object)("fine"),(Object)(_loc.ToString()));

return _locm;
}
/**
 * Decodes a locator to the centre of its subsquare in degrees, returned as "l" (longitude) and "b"
 * (latitude). Only the first six characters are read. Input shorter than six gives 0/0, and a
 * character that matches nothing in its loop adds nothing.
 */
public static anywheresoftware.b4a.objects.collections.Map  _loc2latlon(String _loc) throws Exception{
double _b = 0;
double _l = 0;
double _su5 = 0;
double _su10 = 0;
double _su24 = 0;
double _ll100 = 0;
String[] _char = null;
int _limit = 0;
int _c = 0;
anywheresoftware.b4a.objects.collections.Map _latlon = null;
anywheresoftware.b4a.objects.collections.Map _latlon0 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5112656385","Loc2LatLon von: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loc))+"",0);
if (_loc.length()>=6) { 
_b = 0;
_l = 0;
_su5 = 0;
_su10 = 0;
_su24 = 0;
_ll100 = 0;
// Splits the upper-cased text into one-character strings so each position can be compared with
// candidate letters and digits.
_char = new String[_loc.length()];
java.util.Arrays.fill(_char,"");
 
{
final int step2 = 1;
final int limit2 = (int) (_loc.length()-1);
for (_c = (int) (0); (step2 > 0 && _c <= limit2) || (step2 < 0 && _c >= limit2); _c = ((int)(0 + _c + step2)) ) {
_char[(int) (_c)] = _loc.toUpperCase().substring(_c,(int) (_c+1));
}
}
;
// Field letters run A to R, indices 0–17; each step is 20° of longitude for the first letter and
// 10° of latitude for the second.
_limit = 17;
{
final int step10 = 1;
final int limit10 = _limit;
for (_c = (int) (0); (step10 > 0 && _c <= limit10) || (step10 < 0 && _c >= limit10); _c = ((int)(0 + _c + step10)) ) {
 if ((_char[(int) (0)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_c))))) { 
// Example "JN58TC": 'J' is index 9, so longitude starts at -180 + 180 = 0.
_l = -180+_c*20;
 };
}
}
;
{
final int step16 = 1;
final int limit16 = _limit;
for (_c = (int) (0); (step16 > 0 && _c <= limit16) || (step16 < 0 && _c >= limit16); _c = ((int)(0 + _c + step16)) ) {
 if ((_char[(int) (1)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_c))))) { 
// 'N' is index 13, so latitude starts at -90 + 130 = 40.
_b = -90+_c*10;
 };
}
}
;
 //10er Felder
{
final int step21 = 1;
final int limit21 = 9;
for (_c = (int) (0); (step21 > 0 && _c <= limit21) || (step21 < 0 && _c >= limit21); _c = ((int)(0 + _c + step21)) ) {
 if ((_char[(int) (2)]).equals(BA.NumberToString(_c))) { 
// Square digits add 2° of longitude each, so '5' gives 10; on the latitude side '8' adds 8°,
// giving 48.
_l = _l+_c*2;
 };
}
}
;
{
final int step27 = 1;
final int limit27 = 9;
for (_c = (int) (0); (step27 > 0 && _c <= limit27) || (step27 < 0 && _c >= limit27); _c = ((int)(0 + _c + step27)) ) {
 if ((_char[(int) (3)]).equals(BA.NumberToString(_c))) { 
_b = _b+_c;
 };
}
}
;
 //24er Felder
{
final int step35 = 1;
final int limit35 = 23;
for (_c = (int) (0); (step35 > 0 && _c <= limit35) || (step35 < 0 && _c >= limit35); _c = ((int)(0 + _c + step35)) ) {
 if ((_char[(int) (4)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_c))))) { 
// Subsquares are 1/12° of longitude wide, and adding 1/24 moves to the middle: 'T' (19) gives 10 +
// 19/12 + 1/24 = 11.625.
_l = _l+_c/(double)12+(1/(double)24);
 };
}
}
;
{
final int step41 = 1;
final int limit41 = 23;
for (_c = (int) (0); (step41 > 0 && _c <= limit41) || (step41 < 0 && _c >= limit41); _c = ((int)(0 + _c + step41)) ) {
 if ((_char[(int) (5)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (65+_c))))) { 
// Subsquares are 1/24° of latitude high, plus half of that for the middle: 'C' (2) gives 48 + 2/24
// + 1/48 ≈ 48.104, close to the 48.1/11.6 used for _latlon2loc.
_b = _b+_c/(double)24+(1/(double)48);
 };
}
}
;
 
_latlon = new anywheresoftware.b4a.objects.collections.Map();

_latlon.Initialize();
 
_latlon.Put((Object)("l"),(Object)(_l));
 //X
_latlon.Put((Object)("b"),(Object)(_b));
 //Y
 
return _latlon;}
else {
_latlon0 = new anywheresoftware.b4a.objects.collections.Map();
 
_latlon0.Initialize();
 
// Too short to decode, so the integer 0 is stored under both keys and callers get a position
// instead of an exception.
_latlon0.Put((Object)("l"),(Object)(0));
 //X
_latlon0.Put((Object)("b"),(Object)(0));
 //Y
return _latlon0;
}
}
/**
 * Sets up process-wide globals; only the JFX helper is created here.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
return "";
}
/**
 * Resolves a search text to a position. The returned map always has "FoundInDB". On success it
 * also has "loc", "lat" and "lon", plus "cmt" and "ele" only when the row came from BergePos.db.
 * Sources are tried in order: database, GMA reference list, whole input as locator; each later
 * step runs only while "loc" is missing or empty.
 */
public static anywheresoftware.b4a.objects.collections.Map  _searchloc(String _s) throws Exception{
int _bgp = 0;
SQL _sqlite = null;
anywheresoftware.b4a.objects.collections.Map _mp = null;
String _input = "";
String[] _srefary = null;
String _mpsuche = "";
int _smrc = 0;
String _gmaloc = "";
String _suchbegriff = "";
anywheresoftware.b4a.objects.collections.Map _locinmap = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5112394241","Searchloc",0);
String _tmps = "";
anywheresoftware.b4a.objects.collections.Map _m = null;

_m = new anywheresoftware.b4a.objects.collections.Map();
_input = _s;
 //Suchbegriffe sind mit ; getrennt
_srefary = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_input);
 
_m.Initialize();
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.False));
// Without the database file the search goes straight to the list and locator steps.
if (anywheresoftware.b4a.keywords.Common.File.Exists(starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.True) { 
 
_sqlite = new SQL();
_sqlite.InitializeSQLite(starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.False);

_locinmap = new anywheresoftware.b4a.objects.collections.Map();
{
final int step14 = 1;
final int limit14 = (int) (_srefary.length-1);
for (_bgp = (int) (0); (step14 > 0 && _bgp <= limit14) || (step14 < 0 && _bgp >= limit14); _bgp = ((int)(0 + _bgp + step14)) ) {
 
anywheresoftware.b4a.keywords.Common.LogImpl("5112394259","Suche: "+BA.NumberToString(_bgp)+":"+_srefary[(int) (_bgp)].trim()+"-",0);
 // Terms for which servicemodul._chk_ref returns an empty string are skipped.
 if (servicemodul._chk_ref(_srefary[(int) (_bgp)].trim()).equals("")) { 
 } else {
 //Hochkommas verdoppeln, damit der Suchbegriff die Abfrage nicht verändern kann
_suchbegriff = _srefary[(int) (_bgp)].trim().replace("'","''");
// Counts distinct Lat/Lon pairs among rows whose Berg contains the term, ignoring case, so several
// rows at one position count once.
_mpsuche = "SELECT COUNT(*) FROM (Select 1 FROM Berge WHERE Berg LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_suchbegriff))+"%' COLLATE NOCASE GROUP BY Lat, Lon) As Gruppen";
anywheresoftware.b4a.keywords.Common.LogImpl("5112394263",_mpsuche,0);
_smrc = (int) (Double.parseDouble(_sqlite.ExecQuerySingleResult(_mpsuche)));
// A term matching no position or several is treated as ambiguous and the next term is tried.
if (_smrc==1) { 
 //nur bei genau einem Treffer
_mp = _dbutils._executemap_nolog(_sqlite,"SELECT * FROM Berge WHERE Berg LIKE '%"+_suchbegriff+"%' COLLATE NOCASE GROUP by Lat, Lon",(String[])(anywheresoftware.b4a.keywords.Common.Null));

if (_mp.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5112394272","Referenz gefunden in der BergePos.db",0);
_m.Put((Object)("loc"),_mp.Get((Object)("loc")));
_m.Put((Object)("lat"),_mp.Get((Object)("lat")));
_m.Put((Object)("lon"),_mp.Get((Object)("lon")));
_m.Put((Object)("cmt"),_mp.Get((Object)("cmt")));
_m.Put((Object)("ele"),_mp.Get((Object)("ele")));
// The first term with exactly one matching position ends the loop; FoundInDB is set to true only
// here.
_m.Put((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) break;
}
}
};
}
}
;
// The database is closed after the term loop, whether or not a term matched.
_sqlite.Close();
}

if ((_m.GetDefault((Object)("loc"),(Object)(""))).equals((Object)(""))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5112394287","mp loc leer",0);
 
{
final int step48 = 1;
final int limit48 = (int) (starter._liste_berge.getSize()-1);
for (_bgp = (int) (0); (step48 > 0 && _bgp <= limit48) || (step48 < 0 && _bgp >= limit48); _bgp = ((int)(0 + _bgp + step48)) ) {
_tmps = BA.ObjectToString(starter._liste_berge.Get(_bgp));
 
 if (_tmps.toLowerCase().contains(_input.toLowerCase()) && _input.toLowerCase().equals(_tmps.toLowerCase())==false) { 
if (true) break;
 };
}
}
;

{
final int step58 = 1;
final int limit58 = (int) (_srefary.length-1);
for (_bgp = (int) (0); (step58 > 0 && _bgp <= limit58) || (step58 < 0 && _bgp >= limit58); _bgp = ((int)(0 + _bgp + step58)) ) {
// Lookup is by exact key. The first term found supplies a locator, whose subsquare centre from
// _loc2latlon becomes lat ("b") and lon ("l"); FoundInDB stays false.
if (starter._liste_gma.ContainsKey((Object)(_srefary[(int) (_bgp)]))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5112394303","Locator aus GMA Liste, Lat/Lon Berechnet",0);
_gmaloc = BA.ObjectToString(starter._liste_gma.Get((Object)(_srefary[(int) (_bgp)])));
_locinmap = new anywheresoftware.b4a.objects.collections.Map();
_locinmap = _loc2latlon(_gmaloc);
_m.Put((Object)("loc"),(Object)(_gmaloc));
_m.Put((Object)("lat"),_locinmap.Get((Object)("b")));
_m.Put((Object)("lon"),_locinmap.Get((Object)("l")));
if (true) break;
 };
}
}
;
 };
 
 //nur, wenn bisher nichts gefunden wurde
 if ((_m.GetDefault((Object)("loc"),(Object)(""))).equals((Object)(""))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5112394316",_input,0);
// Last resort: the whole input, not a split term, is used if it is a valid 6-character locator.
if (_chkloc(_input)) { 
_locinmap = new anywheresoftware.b4a.objects.collections.Map();
_locinmap = _loc2latlon(_input);
_m.Put((Object)("loc"),(Object)(_input));
_m.Put((Object)("lat"),_locinmap.Get((Object)("b")));
_m.Put((Object)("lon"),_locinmap.Get((Object)("l")));
 }else {
 }
 };
 
return _m;
}
/**
 * Starts the resumable sub; it runs until its first WaitFor, this method returns there, and the
 * rest continues when the awaited event fires.
 */
public static void  _setlocstatus() throws Exception{
ResumableSub_setLocStatus rsub = new ResumableSub_setLocStatus(null);
rsub.resume(ba, null);
}
/**
 * State machine for setLocStatus: "state" selects the next block, and each block sets the
 * following state before leaving the switch. Locals are fields so they survive the suspension at
 * the WaitFor.
 */
public static class ResumableSub_setLocStatus extends BA.ResumableSub {
public ResumableSub_setLocStatus(b4j.udxlog_win.loc_service parent) {
this.parent = parent;
}
b4j.udxlog_win.loc_service parent;
/**
 * _loczum holds the target locator, _m_v and _m_z the start and target positions with "lat"/"lon",
 * and _m the distance result or a decoded locator.
 */
String _loczum = "";
anywheresoftware.b4a.objects.collections.Map _m_v = null;
anywheresoftware.b4a.objects.collections.Map _m_z = null;
anywheresoftware.b4a.objects.collections.Map _loc = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _tmpref = "";
boolean _r = false;
anywheresoftware.b4a.objects.collections.Map _maposm = null;
double _tmpdbl = 0;
b4xset _pages = null;
anywheresoftware.b4a.objects.collections.List _pageslist = null;

/**
 * Runs states until one returns or the state becomes -1; when resuming at state 61, result carries
 * the value of the awaited event.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        try {
        switch (state) {
            // -1 means finished, so a further resume does nothing.
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459777","SetLocStatus",0);
_loczum = "";
_m_v = new anywheresoftware.b4a.objects.collections.Map();
_m_z = new anywheresoftware.b4a.objects.collections.Map();
_loc = new anywheresoftware.b4a.objects.collections.Map();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m_v.Initialize();
_m_z.Initialize();
_loc.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("5112459790","=>Pos Von",0);
if (true) break;

case 1:
this.state = 10;
// The start comes from the start-summit label when it has more than five characters, else from the
// setup page's latitude and longitude boxes. If those are empty too, _m_v stays empty and no
// distance is drawn later.
if (b4xpages._mainpage()._lbl_vomberg.getText().equals("") == anywheresoftware.b4a.keywords.Common.False && b4xpages._mainpage()._lbl_vomberg.getText().length()>5) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459792","von Pos aus GMA Locator Liste",0);
_m_v = _searchloc(b4xpages._mainpage()._lbl_vomberg.getText());
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459796","von Pos aus Setup",0);
if (true) break;

case 6:
this.state = 9;
if (main._setuppage._box_setup_lat.getText().equals("") == anywheresoftware.b4a.keywords.Common.False && main._setuppage._box_setup_lon.getText().equals("") == anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
// Stored as text; later steps convert these values with ObjectToNumber.
_m_v.Put((Object)("lat"),(Object)(main._setuppage._box_setup_lat.getText()));
_m_v.Put((Object)("lon"),(Object)(main._setuppage._box_setup_lon.getText()));
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 11;
;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459808","=>Pos Zum",0);
if (true) break;

case 11:
this.state = 22;
// For the target, a summit label longer than five characters is searched; otherwise a locator
// field of at least six characters is decoded directly. With neither, _loczum stays empty and
// state 27 clears the map and profile.
if (b4xpages._mainpage()._lbl_zumberg.getText().equals("") == anywheresoftware.b4a.keywords.Common.False && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) { 
this.state = 13;
}else if (b4xpages._mainpage()._lbl_locator_in.getText().length()>=6) { 
this.state = 21;
}
if (true) break;

case 13:
this.state = 14;
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
if (true) break;

case 14:
this.state = 19;
if (_m_z.ContainsKey((Object)("cmt"))) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459814",", nach Pos mit Lat/Lon aus BergePos.db",0);
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459817",", nach Pos aus Locator Feld",0);
// Not validated here; state 27 checks it with _chkloc before any drawing.
_loczum = b4xpages._mainpage()._lbl_locator_in.getText();
_m = _loc2latlon(_loczum);
_m_z.Put((Object)("lat"),_m.Get((Object)("b")));
_m_z.Put((Object)("lon"),_m.Get((Object)("l")));
 if (true) break;

case 22:
this.state = 23;
;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459825","locZum:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loczum))+"-",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5112459826","m_z: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m_z.getObject()))+"",0);
if (true) break;

case 23:
this.state = 26;
// Runs whenever FoundInDB is false and the summit label has more than five characters, including
// hits from the GMA list. The reference is extracted with servicemodul._ext_gma_ref and fetched
// into the database by _get_gma_refs._singlereftodb.
if (BA.ObjectToBoolean(_m_z.GetDefault((Object)("FoundInDB"),(Object)(anywheresoftware.b4a.keywords.Common.False)))==anywheresoftware.b4a.keywords.Common.False && b4xpages._mainpage()._lbl_zumberg.getText().equals("")==anywheresoftware.b4a.keywords.Common.False && b4xpages._mainpage()._lbl_zumberg.getText().length()>5) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459829","bis jetzt nix gefunden, Abfrage bei GMA und Write in DB",0);
_tmpref = servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText());
// Suspends until "complete" is raised for the returned sub; resume continues at state 61 and the
// method returns here.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _get_gma_refs._singlereftodb(_tmpref));
this.state = 61;
return;
case 61:
this.state = 26;
_r = (Boolean) result[0];
;
// The summit is searched again after the fetch so a row just written to BergePos.db can now be
// found.
_m_z = _searchloc(b4xpages._mainpage()._lbl_zumberg.getText());
_loczum = BA.ObjectToString(_m_z.Get((Object)("loc")));
anywheresoftware.b4a.keywords.Common.LogImpl("5112459834","Locator gefunden: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_loczum))+"",0);
 if (true) break;

case 26:
this.state = 27;
;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459836","-----------------------------",0);
b4xpages._mainpage()._lbl_dist.setText("");
if (true) break;

case 27:
this.state = 60;
// Drawing needs a non-empty, valid target locator; otherwise state 59 clears both the map and the
// elevation profile.
if (_loczum.equals("") == anywheresoftware.b4a.keywords.Common.False && _chkloc(_loczum)) { 
this.state = 29;
}else {
this.state = 59;
}if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 57;
// From here catchState 56 makes any exception in states 32–54 land in state 56, which logs it,
// instead of leaving the sub.
this.catchState = 56;
this.state = 32;
if (true) break;

case 32:
this.state = 33;
this.catchState = 56;
if (true) break;

case 33:
this.state = 54;
// A missing start latitude defaults to 0, so an empty start skips distance, map and profile; a
// start exactly on the equator is skipped too.
if (0.0 != BA.ObjectToNumber(_m_v.GetDefault((Object)("lat"),(Object)(0)))) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Replaces the map created above with _getdist's result; that call also updates the distance
// label.
_m = _getdist(_m_v,_m_z);
if (true) break;

case 36:
this.state = 53;
if (b4xpages._mainpage()._view_karte.getChecked()) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
_maposm = new anywheresoftware.b4a.objects.collections.Map();
_maposm.Initialize();
_tmpdbl = 0;
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
_maposm.Put((Object)("LatVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
_maposm.Put((Object)("LonVon"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
_maposm.Put((Object)("LatZum"),(Object)(_tmpdbl));
_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
_maposm.Put((Object)("LonZum"),(Object)(_tmpdbl));
// The line label combines the summit text and the "E" distance, e.g. "Home nach X, 12.3km".
_maposm.Put((Object)("NameLine"),(Object)("Home nach "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(b4xpages._mainpage()._lbl_zumberg.getText()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)("E")))+"km"));
_maposm.Put((Object)("NameVon"),(Object)("Ich"));
_maposm.Put((Object)("NameZum"),(Object)(servicemodul._ext_gma_ref(b4xpages._mainpage()._lbl_zumberg.getText())));
_maposm.Put((Object)("Entfernung"),_m.Get((Object)("E")));
_maposm.Put((Object)("Band"),(Object)(servicemodul._qrg_band_to_band()));
_main._page_osm_karte._zeichne_karte_line(_maposm);
 if (true) break;

case 39:
this.state = 52;
if (b4xpages._mainpage()._view_profil.getChecked()) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459878","Zeichne Höhenprofil",0);
_main._page_streckenprofil._vlatd = BA.ObjectToNumber(_m_v.Get((Object)("lat")));
_main._page_streckenprofil._vlond = BA.ObjectToNumber(_m_v.Get((Object)("lon")));
_main._page_streckenprofil._zlatd = BA.ObjectToNumber(_m_z.Get((Object)("lat")));
_main._page_streckenprofil._zlond = BA.ObjectToNumber(_m_z.Get((Object)("lon")));
// Grouping commas from NumberFormat are removed before parsing, so "1,234.5" becomes 1234.5; the
// bearing "R" is cast to int.
_main._page_streckenprofil._strecke = BA.ObjectToNumber(BA.ObjectToString(_m.Get((Object)("E"))).replace(",",""));
_main._page_streckenprofil._winkel = (int) (BA.ObjectToNumber(_m.Get((Object)("R"))));
_pages = new b4xset();
// Page ids currently on the B4XPages stack; the profile page is shown only when "streckenprofil"
// is not among them.
_pages = b4xpages._getmanager()._mstackofpageids;
_pageslist = new anywheresoftware.b4a.objects.collections.List();
_pageslist.Initialize2(_pages._aslist());
 if (true) break;

case 42:
this.state = 47;
if (_pageslist.IndexOf((Object)("streckenprofil"))<0) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
_b4xpages._showpage("StreckenProfil");
 if (true) break;

case 47:
this.state = 48;
;
if (true) break;

case 48:
this.state = 51;
// The profile is drawn only when the chart label does not show the loading text.
if (main._page_streckenprofil._lbl_chart.getText().equals("Lade Daten....")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
anywheresoftware.b4a.keywords.Common.LogImpl("5112459898","Zeichne",0);
_main._page_streckenprofil._zeichneprofil();
 if (true) break;

case 51:
this.state = 52;
;
 if (true) break;

case 52:
this.state = 53;
;
 if (true) break;

case 53:
this.state = 54;
;
 if (true) break;

case 54:
this.state = 57;
;
if (true) break;

case 56:
this.state = 57;
this.catchState = 0;
// The exception from the guarded states is logged and the sub runs on to its end; catchState is
// reset so later errors propagate.
anywheresoftware.b4a.keywords.Common.LogImpl("5112459905",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 57:
this.state = 60;
this.catchState = 0;
;
 if (true) break;

case 59:
this.state = 60;
// Missing or invalid target: both views are cleared.
_main._page_osm_karte._loesche_karte();
_main._page_streckenprofil._loescheprofil();
 if (true) break;

case 60:
this.state = -1;
;
if (true) break;

            }
        }
        catch (Exception e0) {
            // Outside a guarded region the exception propagates to the caller of resume; inside
            // one it is stored as LastException and the state jumps to the catch block.
            if (this.catchState == 0) {
                throw e0;
            }
            this.state = this.catchState;
            ba.setLastException(e0);
        }
    }
}
}
/**
 * Empty handler with the name and boolean parameter of the "complete" event awaited in
 * setLocStatus; the awaited value arrives there in result[0].
 */
public static void  _complete(boolean _ok) throws Exception{
}
}
