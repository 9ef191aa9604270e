/*
 * Shows an OpenStreetMap-based map page and draws a line with pins between two coordinates on it.
 * _initialize runs innerInitialize, which resets every field through _class_globals.
 * B4XPage_Created then loads the layout, hooks the mouse wheel, fills the zoom table and builds
 * the map description _fmap from stored settings, and fcvMap_Ready hands that description to the
 * map view and draws it. Zeichne_Karte_Line and a map double click change the view and set
 * _varwaszumloeschen, and Loesche_Karte only resets the map while that flag is set. The settings
 * menu writes its choices back to the view and to the key-value store, and window geometry is
 * saved on close, disappear and resize.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class behind the map view; map events from the view named fcvMap arrive as the fcvmap_*
 * methods below.
 */
public class osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances: the first instance loads it through reflection and
     * later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the FxBA only on the first call, then runs class_globals on every call, so each call
     * gives fresh field instances.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
			
        }
        // In shell mode class_globals is invoked through reflection; otherwise it is raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.udxlog_win.osm_karte.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
		
	
	/**
	 * Close-request handler that finishes in its first step: it logs, stores the window geometry
	 * and completes with True.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.osm_karte parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.osm_karte parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // State machine: state 0 does all the work and returns, so state -1 is only the fallback
        // end that completes with null.
        while (true) {
		switch (state) {
			case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = -1;
parent.__c.LogImpl("584869121","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
// Remember the window position and size of this page
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

			}
        }
    }
}
/**
 * Starts the resumable sub at once and wraps it so a caller can Wait For its boolean result.
 */
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Builds the page once: layout, window icon and title, scroll hook, zoom table, dialogs and the
 * initial map description that fcvMap_Ready later hands to the view.
 */
public String _b4xpage_created(B4XViewWrapper _root1) throws Exception{
JavaObject _rootpane = null;
Object _scrollhandler = null;
List _pins = null;
__c.LogImpl("583755009","OSM Page Create...",0);
_root = _root1;
_root.LoadLayout("OSMKarte",ba);
_b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
__c.LogImpl("583755017","Init OSM #2",0);
// The native form is kept because getZoomLevel_Dist later reads its height and width.
_form = _b4xpages._getnativeparent(this);
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
// Mouse wheel on the window zooms the map (see Scroll_Event)
_rootpane = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form.getRootPane().getObject());
// The event prefix "scroll" routes the JavaFX scroll events to _scroll_event, which handles every
// scroll on the root pane.
_scrollhandler = _rootpane.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",__c.Null);
_rootpane.RunMethod("setOnScroll",new Object[]{_scrollhandler});
__c.LogImpl("583755033","Init OSM #3",0);
// Meters per pixel for the zoom levels 0 to 19
_varzoomlevel[0] = 156412.0;
_varzoomlevel[1] = 78206.0;
_varzoomlevel[2] = 39103.0;
_varzoomlevel[3] = 19551.0;
_varzoomlevel[4] = 9776.0;
_varzoomlevel[5] = 4888.0;
_varzoomlevel[6] = 2444.0;
_varzoomlevel[7] = 1222.0;
_varzoomlevel[8] = 610.984;
_varzoomlevel[9] = 305.492;
_varzoomlevel[10] = 152.746;
_varzoomlevel[11] = 76.373;
_varzoomlevel[12] = 38.187;
_varzoomlevel[13] = 19.093;
_varzoomlevel[14] = 9.547;
_varzoomlevel[15] = 4.773;
_varzoomlevel[16] = 2.387;
_varzoomlevel[17] = 1.193;
_varzoomlevel[18] = 0.596;
_varzoomlevel[19] = 0.298;
// The same preferences dialog is reused by the lat/lng dialog and the settings menu, which clear
// it and load their own JSON before each use.
_fprefdlg._initialize(ba,_root,"Map",500,500);
_fdlg._initialize(ba,_root);
_pins = new List();
_pins.Initialize();
// Start view is centered at 51/13 with zoom 8 and an empty pin list.
_varcentervalue = _comaputilities._initlatlng(51.0,13.0);
_fmap = _comaputilities._initmap(_varcentervalue,8,0.0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_pins,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0.0,0.0),0));
_fmap.fShowCompass = __c.False;
__c.LogImpl("583755073","Init OSM #4",0);
// Stored values are 0/1 numbers turned into booleans; the defaults give grid, center, center
// lat/lng and scale off and the zoom display on.
_fmap.fShowGrid = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowGrid"),(Object)(0)))));
_fmap.fShowCenter = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0)))));
_fmap.fShowCenterLatLng = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowCenterLatLng"),(Object)(0)))));
_fmap.fShowZoom = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowZoom"),(Object)(1)))));
_fmap.fShowScale = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowScale"),(Object)(0)))));
// Offline mode defaults to 4 when no setting is stored; the same key is written back by the
// settings menu.
_fcvmap._setofflinemode_multi((byte) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("OfflineMode_Multi"),(Object)(4)))));
__c.LogImpl("583755082","fin #4",0);
__c.LogImpl("583755084","......finisch",0);
return "";
}
public Common __c = null;
/**
 * _args[0] is the JavaFX ScrollEvent; a negative getDeltaY zooms out one level, and zero or
 * positive zooms in one level, each followed by a redraw.
 */
public Object _scroll_event(String _methodname,Object[] _args) throws Exception{
JavaObject _event = null;
_event = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[0]);
__c.LogImpl("583820546","Scroll Event: "+__c.SmartStringFormatter("",_event.RunMethod("getDeltaY",(Object[])(__c.Null)))+"",0);
// Example: deltaY -40 gives level 12 -> 11, deltaY 40 gives level 12 -> 13.
if ((double)(BA.ObjectToNumber(_event.RunMethod("getDeltaY",(Object[])(__c.Null))))<0) { 
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()-1));
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()+1));
_fcvmap._draw();
 };
// Null is the result handed back for the event handler call.
return __c.Null;
}
/**
 * Stores the window position and size each time the page disappears.
 */
public String _b4xpage_disappear() throws Exception{
__c.LogImpl("584803585","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Saves the geometry on every resize event, so the last size is stored even without a close.
 */
public String _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("584934657","=> Resize OSM Karte: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _fxui = null;
public JFX _fx = null;
public Form _form = null;
/**
 * Map view from the layout; all drawing and zoom changes go through it.
 */
public cvmap _fcvmap = null;
/**
 * Map description (center, zoom, shapes, display flags) handed to the view with _setmap; it is
 * replaced whole when a line is drawn or the map is reset.
 */
public comaputilities._tmap _fmap = null;
public b4xdialog _fdlg = null;
public preferencesdialog _fprefdlg = null;
/**
 * True while the map shows something other than the default view (a drawn line or a double-click
 * zoom); Loesche_Karte acts only when it is set.
 */
public boolean _varwaszumloeschen = false;
public comaputilities._tmaplatlng _varcentervalue = null;
/**
 * Meters per pixel per zoom level, indexed by level 0..19; getZoomLevel_Dist scans it.
 */
public double[] _varzoomlevel = null;
/**
 * 500 ms timer that ends the double-click window opened by the first map click.
 */
public Timer _kartetimerdouble = null;
/**
 * True between a first click and the timer tick or a matching second click.
 */
public boolean _kartetimerrun = false;
/**
 * Position of the first click of a possible double click.
 */
public double _kartetemplat = 0.0;
public double _kartetemplon = 0.0;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public dbutils _dbutils = null;
public service_zusatz_info _service_zusatz_info = null;
public starter _starter = null;
public karte _karte = null;
public comaputilities _comaputilities = null;
public dxcc_modul _dxcc_modul = null;
public eqsl_upload _eqsl_upload = null;
public get_gma_refs _get_gma_refs = null;
public gpx_modul _gpx_modul = null;
public gpx_service _gpx_service = null;
public loc_service _loc_service = null;
public logcheck _logcheck = null;
public merge_service _merge_service = null;
public setup _setup = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Creates fresh instances for every field; the zoom table stays all zeros until B4XPage_Created
 * fills it.
 */
public String _class_globals() throws Exception{
_root = new B4XViewWrapper();
_fxui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_fcvmap = new cvmap();
_fmap = new comaputilities._tmap();
_fdlg = new b4xdialog();
_fprefdlg = new preferencesdialog();
_varwaszumloeschen = false;
_varcentervalue = new comaputilities._tmaplatlng();
_varzoomlevel = new double[(int) (20)];
_kartetimerdouble = new Timer();
_kartetimerrun = false;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
/**
 * Center changes need no action here.
 */
public String _fcvmap_centerlatlngchanged(comaputilities._tmaplatlng _alatlng) throws Exception{
return "";
}
/**
 * Starts the lat/lng dialog flow; as a void method, callers cannot wait for it.
 */
public void  _fcvmap_centerlatlngclicked(comaputilities._tmaplatlng _alatlng) throws Exception{
ResumableSub_fcvMap_CenterlatlngClicked rsub = new ResumableSub_fcvMap_CenterlatlngClicked(this,_alatlng);
rsub.resume(ba, null);
}
/**
 * Shows a lat/lng dialog prefilled with the clicked center and, on OK, moves the map center to the
 * entered values and redraws.
 */
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(b4j.udxlog_win.osm_karte parent,comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
b4j.udxlog_win.osm_karte parent;
comaputilities._tmaplatlng _alatlng;
Map _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
		switch (state) {
			case -1:
return;

case 0:
//C
this.state = 1;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"latlng.json"));
parent._fprefdlg._settitle("goto Lat/Lng");
_d = new Map();
// The dialog edits this map in place, so the entered values are read back from the same keys "lat"
// and "lng".
_d = parent.__c.createMap(new Object[]{(Object)("lat"),(Object)(_alatlng.fLat),(Object)("lng"),(Object)(_alatlng.fLng)});
// Suspends until the dialog raises "complete"; resume re-enters at state 5 with the dialog
// response in result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(parent._fprefdlg._showdialog(_d,"OK","CANCEL")));
this.state = 5;
return;
case 5:
//C
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 4;
// Only a positive response moves the map; any other response goes straight to the end state.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent._fcvmap._setcenterlatlng(parent._comaputilities._initlatlng((double)(BA.ObjectToNumber(_d.Get((Object)("lat")))),(double)(BA.ObjectToNumber(_d.Get((Object)("lng"))))));
parent.__c.LogImpl("584541448","Draw #4",0);
parent._fcvmap._draw();
 if (true) break;

case 4:
//C
this.state = -1;
;
if (true) break;

			}
        }
    }
}
public void  _complete(int _result) throws Exception{
}
/**
 * A compass click sets the direction back to 0.
 */
public String _fcvmap_compassclicked(double _adirection) throws Exception{
_fcvmap._setcompassdirection(0);
return "";
}
public String _fcvmap_compassdirectionchanged(double _adirection) throws Exception{
return "";
}
/**
 * Double-click detection: a first click stores its position and starts the timer, and a second
 * click before the tick that lies within 5 units in both latitude and longitude zooms in one level
 * on the second click position.
 */
public String _fcvmap_mapclicked(comaputilities._tmaplatlng _latlng) throws Exception{
__c.LogImpl("584672513","Map Click.."+__c.CRLF+__c.SmartStringFormatter("",(Object)(_latlng.fLat))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_latlng.fLng))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_kartetimerrun))+__c.CRLF,0);
// A second click within 500 ms counts as a double click
if (_kartetimerrun==__c.False) { 
_kartetemplat = _latlng.fLat;
_kartetemplon = _latlng.fLng;
// The timer is re-initialized on each first click, so every double-click window starts at a full
// 500 ms.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",(long) (500));
_kartetimerdouble.setEnabled(__c.True);
_kartetimerrun = __c.True;
 }else {
__c.LogImpl("584672526","Timer o.k..... "+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplat-_latlng.fLat)))+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplon-_latlng.fLng)))+"",0);
// A second click farther away does nothing; the timer keeps running and its tick ends the window.
if (__c.Abs(_kartetemplat-_latlng.fLat)<5) { 
if (__c.Abs(_kartetemplon-_latlng.fLng)<5) { 
__c.LogImpl("584672531","Doppelklick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
_varcentervalue = _comaputilities._initlatlng(_latlng.fLat,_latlng.fLng);
_fmap.fShowCompass = __c.False;
// Zoom is capped at 19, the last table index: level 18 gives Min(19, 19) = 19, and level 19 stays
// 19.
_fcvmap._setzoomlevel((int) (__c.Min(_fcvmap._getzoomlevel()+1,19)));
_fcvmap._setcenterlatlng(_varcentervalue);
// Marks the map as changed so Loesche_Karte will reset it.
_varwaszumloeschen = __c.True;
__c.LogImpl("584672545","Draw #6",0);
_fcvmap._draw();
 };
 };
 };
return "";
}
/**
 * Opens the settings dialog flow; void, so callers cannot wait for it.
 */
public void  _fcvmap_menuclicked() throws Exception{
ResumableSub_fcvMap_MenuClicked rsub = new ResumableSub_fcvMap_MenuClicked(this);
rsub.resume(ba, null);
}
/**
 * Settings menu: it finds the option text for the current offline mode in menu_neu.json, shows the
 * settings dialog and, on OK, applies the values to the view, saves them to the store and
 * optionally empties the offline data.
 */
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;
byte _tmpofflinemode = 0;
String _tmpofflinemode_string = "";
JSONParser _parser = null;
Map _jroot = null;
List _items = null;
Map _colitems = null;
String _key = "";
List _options = null;
String _coloptions = "";
Map _d = null;
int _result = 0;
String _s = "";
byte _b = 0;
Map _m = null;
BA.IterableList group7;
int index7;
int groupLen7;
BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
		switch (state) {
			case -1:
return;

case 0:
//C
this.state = 1;
// The current multi offline mode is read before the scan so it can be matched against the option
// texts.
_tmpofflinemode = parent._fcvmap._getofflinemode_multi();
_tmpofflinemode_string = "";
_parser = new JSONParser();
_parser.Initialize(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
_jroot = new Map();
_jroot = _parser.NextObject();
_items = new List();
// "Items" is the top-level list of dialog items in the JSON.
_items = (List) AbsObjectWrapper.ConvertToWrapper(_items, (java.util.List)(_jroot.Get((Object)("Items"))));
// Find the option text that belongs to the current offline mode
if (true) break;

// Outer loop over the items: states 25 (test), 3 (read key), 4 (select) and 26 (advance) form it.
case 1:
//for
this.state = 16;
_colitems = new Map();
group7 = _items;
index7 = 0;
groupLen7 = group7.getSize();
this.state = 25;
if (true) break;

case 3:
//C
this.state = 4;
_key = BA.ObjectToString(_colitems.Get((Object)("key")));
if (true) break;

case 4:
//select
this.state = 15;
// Only the item with key "OnlineOffline" has its options scanned; all other items skip to state
// 15.
switch (BA.switchObjectToInt(_key,"OnlineOffline")) {
case 0: {
this.state = 6;
if (true) break;
}
}
if (true) break;

case 6:
//C
this.state = 7;
_options = new List();
_options = (List) AbsObjectWrapper.ConvertToWrapper(_options, (java.util.List)(_colitems.Get((Object)("options"))));
if (true) break;

// Inner loop over the option strings of that item: states 27 (test), 9/10 (match), 13 (log) and 28
// (advance).
case 7:
//for
this.state = 14;
group11 = _options;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 27;
if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
// Every option whose text starts with the mode digit overwrites the previous match, so the last
// match wins; with no match the value stays "".
if (_coloptions.startsWith(""+BA.NumberToString(_tmpofflinemode))) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
_tmpofflinemode_string = _coloptions;
 if (true) break;

case 13:
//C
this.state = 28;
;
parent.__c.LogImpl("584344850","ColOptions:"+_coloptions,0);
if (true) break;

case 14:
//C
this.state = 15;
;
 if (true) break;

case 15:
//C
this.state = 26;
;
 if (true) break;

// Reached once the outer loop ends; the dialog is reloaded from the same JSON that was just
// scanned.
case 16:
//C
this.state = 17;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
parent._fprefdlg._settitle("Settings");
_d = new Map();
// Prefills the dialog with the view's current flags, the found option text, ClearOffline off and
// the shared tile server value; the dialog writes its edits back into this map.
_d = parent.__c.createMap(new Object[]{(Object)("offlineMode"),(Object)(parent._fcvmap._getofflinemode()),(Object)("showGrid"),(Object)(parent._fcvmap._getshowgrid()),(Object)("showCenter"),(Object)(parent._fcvmap._getshowcenter()),(Object)("showCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()),(Object)("showZoom"),(Object)(parent._fcvmap._getshowzoom()),(Object)("showScale"),(Object)(parent._fcvmap._getshowscale()),(Object)("OnlineOffline"),(Object)(_tmpofflinemode_string),(Object)("ClearOffline"),(Object)(parent.__c.False),(Object)("T_Server"),(Object)(parent._main._ftilteserver)});
// Suspends until "complete"; resume continues at state 29 with the response in result[0].
parent.__c.WaitFor("complete", ba, this, (Object)(parent._fprefdlg._showdialog(_d,"OK","CANCEL")));
this.state = 29;
return;
case 29:
//C
this.state = 17;
_result = (Integer) result[0];
;
if (true) break;

case 17:
//if
this.state = 24;
// Any non-positive response skips to the end, so nothing is applied, saved or cleared.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
parent._fcvmap._setofflinemode(BA.ObjectToBoolean(_d.Get((Object)("offlineMode"))));
parent._fcvmap._setshowgrid(BA.ObjectToBoolean(_d.Get((Object)("showGrid"))));
parent._fcvmap._setshowcenter(BA.ObjectToBoolean(_d.Get((Object)("showCenter"))));
parent._fcvmap._setshowcenterlatlng(BA.ObjectToBoolean(_d.Get((Object)("showCenterLatLng"))));
parent._fcvmap._setshowzoom(BA.ObjectToBoolean(_d.Get((Object)("showZoom"))));
parent._fcvmap._setshowscale(BA.ObjectToBoolean(_d.Get((Object)("showScale"))));
// The tile server setting lives in main, so the new value is shared with the rest of the program.
parent._main._ftilteserver = BA.ObjectToString(_d.Get((Object)("T_Server")));
_s = BA.ObjectToString(_d.GetDefault((Object)("OnlineOffline"),(Object)("")));
// The option text starts with the mode number
_b = (byte) (Double.parseDouble(_s.substring((int) (0),(int) (1))));
parent._fcvmap._setofflinemode_multi(_b);
parent.__c.LogImpl("584344883","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),0);
// Keeps the map description in step with the view's center flag.
parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
_m = new Map();
_m.Initialize();
// Keys match those read in B4XPage_Created, so the saved values are used at the next start.
_m.Put((Object)("ShowGrid"),(Object)(parent._fcvmap._getshowgrid()));
_m.Put((Object)("ShowCenter"),(Object)(parent._fcvmap._getshowcenter()));
_m.Put((Object)("fShowCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()));
_m.Put((Object)("fShowZoom"),(Object)(parent._fcvmap._getshowzoom()));
_m.Put((Object)("fShowScale"),(Object)(parent._fcvmap._getshowscale()));
_m.Put((Object)("OfflineMode_Multi"),(Object)(_b));
parent._main._setuppage._kvs._savesetupmap("OSM",_m);
if (true) break;

case 20:
//if
this.state = 23;
// Reached only after OK; a checked ClearOffline calls _emptydb on the view.
if (BA.ObjectToBoolean(_d.GetDefault((Object)("ClearOffline"),(Object)(parent.__c.False)))) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
parent._fcvmap._emptydb();
 if (true) break;

case 23:
//C
this.state = 24;
;
 if (true) break;

case 24:
//C
this.state = -1;
;
if (true) break;

case 25:
//C
this.state = 16;
// Loop test: while items remain, the next item is converted to a Map and handled from state 3.
if (index7 < groupLen7) {
this.state = 3;
_colitems = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group7.Get(index7)));
}if (true) break;

case 26:
//C
this.state = 25;
index7++;
if (true) break;

case 27:
//C
this.state = 14;
// Loop test for the options: each option is read as a string and matched from state 9.
if (index11 < groupLen11) {
this.state = 9;
_coloptions = BA.ObjectToString(group11.Get(index11));}
if (true) break;

case 28:
//C
this.state = 27;
index11++;
if (true) break;
			}
        }
    }
}
/**
 * The view reports it is ready: the _fmap built in B4XPage_Created is handed to it, the stored
 * show-center flag is applied and the map is drawn.
 */
public String _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = __c.False;
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
__c.LogImpl("584082698","Draw #3",0);
_fcvmap._draw();
return "";
}
/**
 * Logs half the reported meters as the length of 128 px, e.g. 1000 meters logs 500.
 */
public String _fcvmap_scaleclicked(double _ameters) throws Exception{
__c.LogImpl("584475905","128px = \t"+BA.NumberToString(_ameters/(double)2)+" meters",0);
return "";
}
/**
 * Joins the data of all clicked shapes, one per line, and concatenates their type strings without
 * separators.
 */
public String _fcvmap_shapesclicked(comaputilities._tmaplatlng _alatlng,List _ashapes) throws Exception{
int _i = 0;
String _shapeinfo = "";
String _shapetype = "";
{
final int step8 = 1;
// An empty list gives limit -1, so the loop does not run and both strings stay "".
final int limit8 = (int) (_ashapes.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_shapeinfo = _shapeinfo+""+__c.SmartStringFormatter("",__c.CallSubNew(ba,_ashapes.Get(_i),"getShape_Data"))+""+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"";
_shapetype = _shapetype+BA.ObjectToString(__c.CallSubNew(ba,_ashapes.Get(_i),"getShape_Type"));
 }
};
__c.LogImpl("584606987","-+-+-+-+-+-+-+-+-",0);
__c.LogImpl("584606988",_shapeinfo,0);
__c.LogImpl("584606989",_shapetype,0);
__c.LogImpl("584606990","-+-+-+-+-+-+-+-+-",0);
// A box appears only when exactly one shape is hit: "line" shows an info box and "image" shows a
// mountain box, while two shapes give for example "lineimage", which matches neither.
switch (BA.switchObjectToInt(_shapetype,"line","image")) {
case 0: {
_fxui.MsgboxAsync(ba,_shapeinfo,"Info");
 break; }
case 1: {
_fxui.MsgboxAsync(ba,_shapeinfo,"Berg");
 break; }
}
;
return "";
}
/**
 * Zoom changes need no action here.
 */
public String _fcvmap_zoomlevelchanged(int _azoomlevel) throws Exception{
return "";
}
/**
 * Returns the highest zoom level at which a distance in km fits both the form height and width.
 */
public byte _getzoomlevel_dist(double _alength,int _adirection) throws Exception{
double _zoom11 = 0;
double _zoom22 = 0;
byte _mybyte = 0;
byte _my2byte = 0;
int _i = 0;
__c.LogImpl("584017153","getZoomLevel",0xFF0000FF);
// Meters per pixel needed so that the distance fits the form height / width
_zoom11 = ((_alength*1000)/_form.getHeight());
_zoom22 = ((_alength*1000)/_form.getWidth());
{
final int step6 = 1;
final int limit6 = (int) (19);
_i = (int) (0) ;
// Keeps the last level whose meters per pixel still exceed the need: 200 m/px gives level 9
// (305.492), since level 10 (152.746) is too fine.
for (;_i <= limit6 ;_i = _i + step6 ) {
if (_zoom11<_varzoomlevel[_i]) { 
_mybyte = (byte) (_i);
 };
if (_zoom22<_varzoomlevel[_i]) { 
_my2byte = (byte) (_i);
 };
 }
};
// The smaller level fits both sides: width 800 gives 125 m/px and level 10, so Min(9, 10) = 9;
// zero length gives 19, and a need above 156412 leaves both at 0.
return (byte) (__c.Min(_mybyte,_my2byte));
}
/**
 * Entry point for creating the page object: it runs innerInitialize, which resets all fields
 * through class_globals.
 */
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
__c.LogImpl("583689473","Init OSM #1",0);
return this;
}
/**
 * Closes the double-click window, so the next click counts as a first click again.
 */
public String _kartetimerdouble_tick() throws Exception{
__c.LogImpl("584738049","KarteTimerDouble_Tick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
return "";
}
/**
 * Resets the map to an empty default view at 51/13 with zoom 9, but only while _varwaszumloeschen
 * is set; it clears the flag afterwards.
 */
public String _loesche_karte() throws Exception{
List _pins = null;
if (_varwaszumloeschen) { 
__c.LogImpl("583951618","Lösche Karte",0);
_pins = new List();
_pins.Initialize();
_fmap.Initialize();
// A new map description replaces the old one, so the drawn line and pins are gone.
_fmap = _comaputilities._initmap(_comaputilities._initlatlng(51,13),(int) (9),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_pins,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
__c.LogImpl("583951633","Draw #2",0);
_fcvmap._draw();
_varwaszumloeschen = __c.False;
 };
return "";
}
/**
 * Draws a red line from LatVon/LonVon to LatZum/LonZum with pins at both ends, picks a zoom that
 * fits the distance, centers on the midpoint and redraws.
 */
public String _zeichne_karte_line(Map _parameter) throws Exception{
double _lat1 = 0;
double _lat2 = 0;
double _lon1 = 0;
double _lon2 = 0;
double _m_pi = 0;
int _innerbyte = 0;
double _erdradius = 0;
double _laengelon = 0;
double _temp = 0;
double _bearing = 0;
double _bearingdiff = 0;
int _dirint = 0;
byte _zoom = 0;
String _bild = "";
StringBuilderWrapper _pointx = null;
String _bild2 = "";
SQL _sql11 = null;
Map _map1x = null;
Map _map1 = null;
Map _map2 = null;
List _shapes = null;
comaputilities._tmaptilenumberoffset _temp1 = null;
comaputilities._tmaptilenumberoffset _temp12 = null;
comaputilities._tmaptilenumberoffset _temp2d = null;
comaputilities._tmaptilenumberoffset _temp22 = null;
__c.LogImpl("583886081","Zeichne_Karte_Linie",0);
__c.LogImpl("583886082",BA.ObjectToString(_parameter),0);
_lat1 = BA.ObjectToNumber(_parameter.Get((Object)("LatVon")));
_lat2 = BA.ObjectToNumber(_parameter.Get((Object)("LatZum")));
_lon1 = BA.ObjectToNumber(_parameter.Get((Object)("LonVon")));
_lon2 = BA.ObjectToNumber(_parameter.Get((Object)("LonZum")));
_m_pi = __c.PI;
_erdradius = 6378.137;
// Great-circle distance in km
_temp = __c.ACos(__c.SinD(_lat1)*__c.SinD(_lat2)+__c.CosD(_lat1)*__c.CosD(_lat2)*__c.CosD(_lon1-_lon2));
_laengelon = _erdradius*_temp;
_bearing = 0;
// The else branch mirrors the angle to 2π minus it, giving bearings in the second half-circle.
if (__c.Sin(_lon2-_lon1)>=0) { 
_bearing = __c.ACos((__c.SinD(_lat2)-__c.SinD(_lat1)*__c.Cos(_temp))/(__c.Sin(_temp)*__c.CosD(_lat1)));
 }else {
_bearing = 2*_m_pi-__c.ACos((__c.SinD(_lat2)-__c.SinD(_lat1)*__c.Cos(_temp))/(__c.Sin(_temp)*__c.CosD(_lat1)));
 };
// Converts radians to degrees; the *10/10 leaves the value unchanged.
_bearing = _bearing*(180/_m_pi)*10/10;
_bearingdiff = 0;
// Reduces the bearing to its offset inside its quadrant, e.g. 200° -> 20° and 90° -> 90°.
if (_bearing<=90) { 
__c.LogImpl("583886106","<=90",0);
_bearingdiff = _bearing;
 }else 
{ if (_bearing<=180) { 
_bearingdiff = _bearing-90;
 }else 
{ if (_bearing<=270) { 
_bearingdiff = _bearing-180;
 }else {
_bearingdiff = _bearing-270;
 }}
;
 }
// Rounds to a whole number with no decimals and strips grouping commas, e.g. 45.6 -> "46" -> 46.
_dirint = (int) (Double.parseDouble(__c.NumberFormat(_bearingdiff,1,0).replace(",","")));
_zoom = _getzoomlevel_dist(_laengelon,_dirint);
__c.LogImpl("583886123","xxxxx",0);
// Default target pin, kept when the database is missing, no name is given, the band is unknown or
// the lookup throws.
_bild = "pin_multi.png";
_pointx = new StringBuilderWrapper();
_pointx.Initialize();
_bild2 = BA.ObjectToString(_parameter.GetDefault((Object)("NameZum"),(Object)("Ziel")));
__c.LogImpl("583886139",BA.ObjectToString(_parameter.GetDefault((Object)("Band"),(Object)("2m"))),0);
__c.LogImpl("583886141","XXXXXX",0);
try { 
// The statistics lookup is skipped when Statistik.db is missing or the target name is the default
// "Ziel".
if (__c.File.Exists(_starter._pfad_karten,"Statistik.db")==__c.False || _parameter.GetDefault((Object)("NameZum"),(Object)("Ziel")).equals((Object)("Ziel"))) { 
 }else {
_sql11 = new SQL();
_sql11.InitializeSQLite(_starter._pfad_karten,"Statistik.db",__c.False);
// Row 1 supplies date and time for the label; row 2 is only logged.
_map1x = _dbutils._executemap(_sql11,"SELECT * FROM TimeStamp WHERE ID = 1",(String[])(__c.Null));
__c.LogImpl("583886154",BA.ObjectToString(_map1x),0);
_map1 = _dbutils._executemap(_sql11,"SELECT * FROM TimeStamp WHERE ID = 2",(String[])(__c.Null));
__c.LogImpl("583886157",BA.ObjectToString(_map1),0);
// The target name is matched as a substring with LIKE '%name%'.
_map2 = _dbutils._executemap(_sql11,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[]{"%"+BA.ObjectToString(_parameter.GetDefault((Object)("NameZum"),(Object)("Ziel")))+"%"});
__c.LogImpl("583886160",BA.ObjectToString(_map2),0);
_sql11.Close();
// Label of the target pin with the statistics per band
_bild2 = ""+__c.SmartStringFormatter("",_map2.Get((Object)("berg")))+", Statistikwerte von: "+__c.SmartStringFormatter("",_map1x.Get((Object)("datum")))+", "+__c.SmartStringFormatter("",_map1x.Get((Object)("zeit")))+"\n2m  : "+__c.SmartStringFormatter("",_map2.Get((Object)("m2")))+", "+__c.SmartStringFormatter("",_map2.Get((Object)("m2_calls")))+"  \n70cm: "+__c.SmartStringFormatter("",_map2.Get((Object)("cm70")))+", "+__c.SmartStringFormatter("",_map2.Get((Object)("cm70_calls")))+"\n23cm: "+__c.SmartStringFormatter("",_map2.Get((Object)("cm23")))+", "+__c.SmartStringFormatter("",_map2.Get((Object)("cm23_calls")))+"\n13cm: "+__c.SmartStringFormatter("",_map2.Get((Object)("cm13")))+", "+__c.SmartStringFormatter("",_map2.Get((Object)("cm13_calls")))+"";
// Pin image name is built from the state of the two bands of the band pair
_pointx.Append("pin_");
// 2m and 70cm use the band pair 1..2 (m2, cm70) and 23cm and 13cm use 3..4 (cm23, cm13); any other
// band leaves the number at 0 and keeps pin_multi.png.
switch (BA.switchObjectToInt(_parameter.GetDefault((Object)("Band"),(Object)("2m")),"2m","70cm","23cm","13cm")) {
case 0: 
case 1: {
__c.LogImpl("583886172","2/70",0);
_innerbyte = 1;
 break; }
case 2: 
case 3: {
__c.LogImpl("583886175","23/13",0);
_innerbyte = 3;
 break; }
}
;
if (_innerbyte>0) { 
{
final int step41 = 1;
int limit41 = (int) (_innerbyte+1);
int _temp11 = _innerbyte ;
// Two passes, one per band of the pair; the second band in each pair is preceded by "_".
for (;_temp11 <= limit41 ;_temp11 = _temp11 + step41 ) {
String _bandvalue = "";
switch (_temp11) {
case 1: {
_bandvalue = BA.ObjectToString(_map2.Get((Object)("m2")));
 break; }
case 2: {
_pointx.Append("_");
_bandvalue = BA.ObjectToString(_map2.Get((Object)("cm70")));
 break; }
case 3: {
_bandvalue = BA.ObjectToString(_map2.Get((Object)("cm23")));
 break; }
case 4: {
_pointx.Append("_");
_bandvalue = BA.ObjectToString(_map2.Get((Object)("cm13")));
 break; }
}
;
// Each band value maps to a letter: "-" -> b, "X" -> g, "5" -> r and anything else -> y; for
// example m2 "X" and cm70 "-" give pin_g_b.png.
switch (BA.switchObjectToInt(_bandvalue,"-","X","5")) {
case 0: {
_pointx.Append("b");
 break; }
case 1: {
_pointx.Append("g");
 break; }
case 2: {
_pointx.Append("r");
 break; }
default: {
_pointx.Append("y");
 break; }
}
;
 }
};
_pointx.Append(".png");
_bild = _pointx.ToString();
 };
 };
 } 
       catch (Exception e84) {
			// On any failure the connection is closed if it was opened and the error is logged;
			// _bild keeps its earlier value because it is assigned only at the end of the try.
			ba.setLastException(e84);
if (_sql11 != null) _sql11.Close();
__c.LogImpl("583886213",BA.ObjectToString(__c.LastException(ba)),0);
 };
_shapes = new List();
_shapes.Initialize();
_shapes.Add((Object)(_comaputilities._instanceshapeline(_fcvmap,_comaputilities._initshapeline(_comaputilities._initlatlng(BA.ObjectToNumber(_parameter.Get((Object)("LatVon"))),BA.ObjectToNumber(_parameter.Get((Object)("LonVon")))),_comaputilities._initlatlng(BA.ObjectToNumber(_parameter.Get((Object)("LatZum"))),BA.ObjectToNumber(_parameter.Get((Object)("LonZum")))),0xFFFF0000,__c.DipToCurrent((int) (2)),_parameter.GetDefault((Object)("NameLine"),(Object)(""))))));
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_parameter.Get((Object)("LatVon"))),BA.ObjectToNumber(_parameter.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-orange-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),"PointX"))));
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_parameter.Get((Object)("LatVon"))),BA.ObjectToNumber(_parameter.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-pink-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_parameter.GetDefault((Object)("NameVon"),(Object)("Home"))))));
_shapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_parameter.Get((Object)("LatZum"))),BA.ObjectToNumber(_parameter.Get((Object)("LonZum")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),_bild,__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),(double) (0),_bild2))));
_fmap.Initialize();
// Tile positions of both end points at the chosen zoom; only the Y offsets take part in the edge
// test below.
_temp1 = _fcvmap._lattotiley((double)(BA.ObjectToNumber(_parameter.Get((Object)("LatVon")))),_zoom);
_temp12 = _fcvmap._lngtotilex((double)(BA.ObjectToNumber(_parameter.Get((Object)("LonVon")))),_zoom);
_temp2d = _fcvmap._lattotiley((double)(BA.ObjectToNumber(_parameter.Get((Object)("LatZum")))),_zoom);
_temp22 = _fcvmap._lngtotilex((double)(BA.ObjectToNumber(_parameter.Get((Object)("LonZum")))),_zoom);
__c.LogImpl("583886233","vY: "+__c.SmartStringFormatter("",_temp1)+"\nvX: "+__c.SmartStringFormatter("",_temp12)+"\nzY: "+__c.SmartStringFormatter("",_temp2d)+"\nzX: "+__c.SmartStringFormatter("",_temp22)+"",0);
// A point too close to the tile edge: zoom out one level
if ((_temp1.fOffset<50) || (_temp2d.fOffset<50)) { 
__c.LogImpl("583886239","--->> Zoom -1 wegen Offset",0);
_zoom = (byte) (_zoom-1);
_temp1 = _fcvmap._lattotiley((double)(BA.ObjectToNumber(_parameter.Get((Object)("LatVon")))),_zoom);
_temp12 = _fcvmap._lngtotilex((double)(BA.ObjectToNumber(_parameter.Get((Object)("LonVon")))),_zoom);
_temp2d = _fcvmap._lattotiley((double)(BA.ObjectToNumber(_parameter.Get((Object)("LatZum")))),_zoom);
_temp22 = _fcvmap._lngtotilex((double)(BA.ObjectToNumber(_parameter.Get((Object)("LonZum")))),_zoom);
__c.LogImpl("583886246","vY: "+__c.SmartStringFormatter("",_temp1)+"\nvX: "+__c.SmartStringFormatter("",_temp12)+"\nzY: "+__c.SmartStringFormatter("",_temp2d)+"\nzX: "+__c.SmartStringFormatter("",_temp22)+"",0);
 };
// The center is the plain average of the coordinates, e.g. (51, 13) and (52, 15) give (51.5, 14).
_varcentervalue = _comaputilities._initlatlng((BA.ObjectToNumber(_parameter.Get((Object)("LatVon")))+BA.ObjectToNumber(_parameter.Get((Object)("LatZum"))))/(double)2,(BA.ObjectToNumber(_parameter.Get((Object)("LonVon")))+BA.ObjectToNumber(_parameter.Get((Object)("LonZum"))))/(double)2);
// The shapes list is passed as the pin list, so it replaces whatever the previous map showed.
_fmap = _comaputilities._initmap(_varcentervalue,(int) (_zoom),0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_shapes,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
// Marks the map as changed so Loesche_Karte will reset it.
_varwaszumloeschen = __c.True;
__c.LogImpl("583886269","Draw #1",0);
_fcvmap._draw();
return "";
}
@Override
public Object callSub(String _subname, Object _sender, Object[] _args) throws Exception {
// Stores the sender for the duration of the call.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_subname, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
}
