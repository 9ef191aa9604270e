/*
 * Builds the SQL WHERE text that filters the log view and stores it in starter._varfilter. The
 * page's combo boxes pick summit, call, date range, mode, band and status values. gen_Filter reads
 * every combo box into the FilterSI map and then turns that map into one parenthesised condition
 * group, followed by the upload, QSL and grouping clauses. fill_Spinner_Norm regenerates that
 * filter before each query and reloads the distinct values of each column from the log table, so
 * each list shows only values that the current filter still matches. Changing a date first takes a
 * snapshot of all selections in mapFilter. After the lists are refilled the snapshot is put back,
 * because the refill can drop the old selections.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table, shared by all instances. The first instance loads it from the
     * class, and later instances reuse it.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates the FxBA context once per instance. It then runs Class_Globals by reflection in
     * shell mode or through raiseEvent otherwise, so every field below holds a fresh wrapper
     * before the page is used.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
            if (htSubs == null) {
                 this.ba.loadHtSubs(this.getClass());
                 htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // Class_Globals must run after htSubs is attached, because the non-shell path looks the
        // sub up by name.
        if (BA.isShellModeRuntimeCheck(this.ba))
            getClass().getMethod("_class_globals", tablogfilter.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public b4xcombobox _spn_vomberg = null;
public b4xcombobox _spn_zumberg = null;
public b4xcombobox _spn_band = null;
public b4xcombobox _spn_mode = null;
public b4xcombobox _spn_flt_von = null;
public b4xcombobox _spn_flt_bis = null;
public ButtonWrapper _btn_ed_today = null;
public ButtonWrapper _btn_ed_actberg = null;
public LabelWrapper _lbl_bzb_filter = null;
public ButtonWrapper _btn_bzb_filter_hlp = null;
public LabelWrapper _lbl_ed_gma_upload = null;
public ButtonWrapper _btn_gma_upload_hlp = null;
public LabelWrapper _lbl_ed_qsl_send = null;
public CheckboxWrapper _chk_flt_qsl_rcvd = null;
public ButtonWrapper _btn_anwenden = null;
/**
 * Its keys are read by fill_Spinner_Filter. An "ed_<column>" or "m_<column>" key forces the
 * current selection of that column's list to be kept, even when the query no longer returns it.
 */
public Map _spn_merker = null;
/**
 * Filter state captured by gen_Filter. Text fields hold the selected item text, while BzB, GMA_UP
 * and QSL_Send hold selected indices, where -1 means unused. LogFilterEinstellen reads it back to
 * restore the selections.
 */
public Map _filtersi = null;
/**
 * Localised labels for the "empty" and "not empty" choices, filled in LogFilterEinstellen.
 * gen_Filter compares list items against these exact strings, so they must be set before any list
 * is filled.
 */
public String _vartxtleer = "";
public String _vartxtnichtleer = "";
public ButtonWrapper _btn_cancel = null;
public b4xcombobox _spn_datum = null;
public b4xcombobox _spn_bisdatum = null;
public b4xcombobox _spn_call = null;
public b4xcombobox _spn_bzb_filter = null;
public b4xcombobox _spn_gma_upload = null;
public b4xcombobox _spn_flt_qsl_send = null;
public ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
public ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
/**
 * Snapshot of all selections taken by WarnCangeDate, restored by resetSpinner and then cleared by
 * the Datum change handler.
 */
public Map _mapfilter = null;
public ButtonWrapper _btn_clearfilter = null;
/**
 * Minimum window height and width for the loaded layout, set in B4XPage_Created and enforced by
 * B4XPage_Resize.
 */
public int _h = 0;
public int _w = 0;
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
 * Adds the "*", empty and not-empty choices to a list that fill_Spinner_Filter has already filled,
 * and keeps the user's selection.
 */
public String  _addspinnerdefault(b4xcombobox _spn) throws Exception{
List _list1 = null;
String _holdstring = "";
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("5119144449","addSpinnerDefault",0);
_list1 = new List();
_list1.Initialize();
// remember the current selection so it can be restored after the items are replaced
_holdstring = "";
if (_spn._getsize()>0 && _spn._getselectedindex()>=0) { 
_holdstring = _spn._getselecteditem();
 };
{
final int step12 = 1;
final int limit12 = (int) (_spn._getsize()-1);
// Copies the current items into a new list, because setItems replaces the whole list.
for (_i = (int) (0); (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12))  ) {
_list1.Add(_spn._getitem(_i));
 }
};
// append the wildcard, empty and non-empty choices if missing
if (_list1.IndexOf((Object)("*"))<0) { 
_list1.Add((Object)("*"));};
if (_list1.IndexOf((Object)(_vartxtleer))<0) { 
_list1.Add((Object)(_vartxtleer));};
if (_list1.IndexOf((Object)(_vartxtnichtleer))<0) { 
_list1.Add((Object)(_vartxtnichtleer));};
// Replacing the items can change the selection, so the held text is looked up again. With nothing
// selected, the held text is "", which matches the blank first entry that fill_Spinner_Filter
// adds.
_spn._setitems(_list1);
// A failed re-selection is only logged, so the list keeps its new items whatever the outcome.
try {
_spn._setselectedindex(_spn._indexof(_holdstring));
 } 
       catch (Exception e37) {
			ba.setLastException(e37);
anywheresoftware.b4a.keywords.Common.LogImpl("5119144477",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120717313","Page: "+b4xpages._getpageid(this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120848385","Page: "+b4xpages._getpageid(this)+" Background",0);
return "";
}
/**
 * Runs as a resumable sub so that B4XPages can wait for its answer.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("5120979457","Page: "+b4xpages._getpageid(parent)+" CloseRequest",0);
// Saves the window geometry under the page id before closing, matching the restore in
// B4XPage_Created.
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
// Returning True lets the page close.
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
            }
        }
    }
}
/**
 * Loads the small or normal layout, sets the minimum window size, restores the saved window
 * position and prepares the maps and the comparison-operator lists.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
Form _form = null;
boolean _changed = false;
anywheresoftware.b4a.keywords.Common.LogImpl("5118947841","=== TabLogFilter Created ===",0);
_root = _root1;
_form = b4xpages._getnativeparent(this);
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
// The main page's setup flag "1" picks the compact layout with its smaller minimum size of 520 x
// 590 instead of 550 x 670.
if ((b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_w = (int) (520);
_h = (int) (590);
_root.LoadLayout("LogFilter_small",ba);
 }else {
_w = (int) (550);
_h = (int) (670);
_root.LoadLayout("LogFilter",ba);
 };
// The saved position and size are applied before the minimum-size check, so a saved window smaller
// than the layout is enlarged.
starter._setformfrommap(starter._windowposm,_form,"logfilter");
anywheresoftware.b4a.keywords.Common.LogImpl("5118947861","Setze auf.... "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_w))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_h))+"",0);
// enlarge the window to the minimum layout size if needed
_changed = anywheresoftware.b4a.keywords.Common.False;
if (_form.getWindowWidth()<_w) { 
_form.setWindowWidth(_w);
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
if (_form.getWindowHeight()<_h) { 
_form.setWindowHeight(_h);
_changed = anywheresoftware.b4a.keywords.Common.True;
 };
// The resize handler and the root size run only when a dimension was raised, so the layout fills
// the enlarged window.
if (_changed) { 
_b4xpage_resize((int) (_form.getWindowWidth()),(int) (_form.getWindowHeight()));
_root.setWidth(_form.getWindowWidth());
_root.setHeight(_form.getWindowHeight());
 };
// Both maps are initialised here, before any handler reads them. The first gen_Filter run fills
// FilterSI again.
_spn_merker.Initialize();
_filtersi.Initialize();
// Operator lists for the date range. The from-date can be exact or a lower bound, and the to-date
// can be exact or an upper bound. gen_Filter inserts the chosen text directly between Datum and
// the quoted value.
_spn_flt_von._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=",">="}));
_spn_flt_bis._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=","<="}));
anywheresoftware.b4a.keywords.Common.LogImpl("5118947887","=== TabLogFilter Created finish ===",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120913921","Page: "+b4xpages._getpageid(this)+" Disappear",0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5120782849","Page: "+b4xpages._getpageid(this)+" Foreground",0);
return "";
}
/**
 * Enforces the minimum window size. Any dimension below the layout minimum is set back to it, and
 * the other dimension is left unchanged.
 */
public String  _b4xpage_resize(int _width1,int _height1) throws Exception{
Form _form = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5121044993","=> Resize Export: "+BA.NumberToString(_width1)+", "+BA.NumberToString(_height1),0);
// keep the window at least at the layout size
_form = b4xpages._getnativeparent(this);
if (_height1<_h) { 
_form.setWindowHeight(_h);
 };
if (_width1<_w) { 
_form.setWindowWidth(_w);
 };
return "";
}
/**
 * Builds the filter from the current selections and turns the filter on in the log view. The
 * filter must be built before the switch, because the log view reads starter._varfilter.
 */
public String  _btn_anwenden_click() throws Exception{
_gen_filter((byte) 0);
// Sets the log view switch to on, and the following call applies the filter there.
main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
main._page_logview._filter_on_off(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shows the localised help for the BzB filter as an HTML message box and waits until it is closed.
 */
public void  _btn_bzb_filter_hlp_click() throws Exception{
ResumableSub_btn_BzB_Filter_Hlp_Click rsub = new ResumableSub_btn_BzB_Filter_Hlp_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
public ResumableSub_btn_BzB_Filter_Hlp_Click(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;
List _liste = null;
int _complete = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_liste = new List();
_liste.Initialize();
// Each row is a pair of localised text and "-", the format msgbox_html takes for its list.
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_1"),"-"}));
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_2"),"-"}));
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_3"),"-"}));
_liste.Add((Object)(new String[]{main._loc._localize("txt_BzB_hlp_4"),"-"}));
// The sub is suspended here. Resuming in state 1 delivers the box's "complete" result.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, servicemodul._msgbox_html(_liste,main._loc._localize("txt_BzB_lbl")+" "+main._loc._localize("txt_menue_4"),"o.K.","","","",parent._root));
this.state = 1;
return;
case 1:
this.state = -1;
// The result is only stored. Every button of the box leads to the same end state.
_complete = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
public void  _complete(int _result) throws Exception{
}
public String  _btn_cancel_click() throws Exception{
b4xpages._closepage(this);
return "";
}
/**
 * Clears every list selection and both dates, and then rebuilds the filter. In gen_Filter a
 * selected index of -1 on flt_bis is read as "=".
 */
public String  _btn_clearfilter_click() throws Exception{
_killspinner();
_spn_datum._setselectedindex((int) (-1));
_spn_bisdatum._setselectedindex((int) (-1));
_spn_flt_bis._setselectedindex((int) (-1));
// Index 0 of flt_von is "=", the first item set in B4XPage_Created.
_spn_flt_von._setselectedindex((int) (0));
_gen_filter((byte) 0);
return "";
}
public String  _btn_ed_actberg_click() throws Exception{
// Selects the summit currently shown on the main page. If that text is not in the list, indexOf
// gives -1 and the selection is cleared.
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(b4xpages._mainpage()._lbl_vomberg.getText()));
return "";
}
public String  _btn_ed_today_click() throws Exception{
_spn_datum._setselectedindex(_spn_datum._indexof(b4xpages._mainpage()._lbl_datum.getText()));
return "";
}
public String  _btn_gma_upload_hlp_click() throws Exception{
B4XViewWrapper.XUI.MsgboxAsync(ba,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main._loc._localize("txt_Exp_GMA_hlp")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main._loc._localize("txt_Exp_GMA_hlp_1")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main._loc._localize("txt_Exp_GMA_hlp_2")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main._loc._localize("txt_Exp_GMA_hlp_3")))+"\n",main._loc._localize("txt_menue_4"));
return "";
}
/**
 * Creates a fresh, unattached wrapper for every view and map. The layout file later binds the
 * views by name.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_spn_vomberg = new b4xcombobox();
_spn_zumberg = new b4xcombobox();
_spn_band = new b4xcombobox();
_spn_mode = new b4xcombobox();
_spn_flt_von = new b4xcombobox();
_spn_flt_bis = new b4xcombobox();
_btn_ed_today = new ButtonWrapper();
_btn_ed_actberg = new ButtonWrapper();
_lbl_bzb_filter = new LabelWrapper();
_btn_bzb_filter_hlp = new ButtonWrapper();
_lbl_ed_gma_upload = new LabelWrapper();
_btn_gma_upload_hlp = new ButtonWrapper();
_lbl_ed_qsl_send = new LabelWrapper();
_chk_flt_qsl_rcvd = new CheckboxWrapper();
_btn_anwenden = new ButtonWrapper();
_spn_merker = new Map();
_filtersi = new Map();
_vartxtleer = "";
_vartxtnichtleer = "";
_btn_cancel = new ButtonWrapper();
_spn_datum = new b4xcombobox();
_spn_bisdatum = new b4xcombobox();
_spn_call = new b4xcombobox();
_spn_bzb_filter = new b4xcombobox();
_spn_gma_upload = new b4xcombobox();
_spn_flt_qsl_send = new b4xcombobox();
_rb_sortdate_1 = new ButtonWrapper.RadioButtonWrapper();
_rb_sortdate_2 = new ButtonWrapper.RadioButtonWrapper();
_mapfilter = new Map();
_btn_clearfilter = new ButtonWrapper();
_h = 0;
_w = 0;
return "";
}
/**
 * Reloads one list with the distinct values of column _spalte from the log table, filtered by the
 * filter generated from all current selections. The previous selection is kept where possible.
 */
public String  _fill_spinner_filter(SQL _sqln,b4xcombobox _spn,String _spalte,String _v_filter,boolean _viellarge) throws Exception{
String _selitem = "";
StringBuilderWrapper _query = null;
boolean _found = false;
List _spnlist = null;
SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5119209985","------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119209986","fill_Spinner_Filter",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119209987","Spinner (Feld): "+_spalte,0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119209988","Selected Index: "+BA.NumberToString(_spn._getselectedindex()),0);
_selitem = "";
_query = new StringBuilderWrapper();
_found = anywheresoftware.b4a.keywords.Common.False;
// The selection is read only when the list has items and something is selected. Otherwise selItem
// stays "" and, after the refill, the blank first entry is selected.
if (_spn._getsize()>0 && _spn._getselectedindex()>=0) { 
// wildcard and empty/non-empty selections are not in the database and must be re-added
if (_spn._getselecteditem().contains("%") || _spn._getselecteditem().contains("*") || _spn._getselecteditem().equals(_vartxtleer) || _spn._getselecteditem().equals(_vartxtnichtleer)) { 
_found = anywheresoftware.b4a.keywords.Common.True;
 };
// The selected text is kept so it can be selected again after setItems.
_selitem = _spn._getselecteditem();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5119210000","selItem: "+_selitem,0);
// Only vomBerg, zumBerg, Call and Band consult spn_merker. For other columns, found depends only
// on the wildcard and empty checks above.
switch (BA.switchObjectToInt(_spalte,"vomBerg","zumBerg","Call","Band")) {
case 0:
if (_spn_merker.ContainsKey((Object)("ed_vomBerg"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_vomBerg"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
 break;
case 1:
if (_spn_merker.ContainsKey((Object)("ed_zumBerg"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_zumBerg"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
 break;
case 2:
if (_spn_merker.ContainsKey((Object)("ed_Call"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_Call"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
 break;
case 3:
if (_spn_merker.ContainsKey((Object)("ed_Band"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_Band"))) { 
_found = anywheresoftware.b4a.keywords.Common.True;};
 break;
}
;
_query.Initialize();
// Regenerates starter._varfilter from every list, including this one. The query below therefore
// narrows this list by its own current value as well, for example a vomBerg value "AB" lists only
// summits starting with AB.
_gen_filter((byte) 0);
// With viellarge, values that differ only in letter case appear once, in upper case, as is done
// for Call.
if (_viellarge==anywheresoftware.b4a.keywords.Common.True) { 
_query.Append("SELECT DISTINCT UPPER("+_spalte+") FROM log");
 }else {
_query.Append("SELECT DISTINCT "+_spalte+" FROM log");
 };
// Date lists are never filtered, so the date range can always be chosen from all dates in the log.
if (starter._varfilter.equals("")==anywheresoftware.b4a.keywords.Common.False && anywheresoftware.b4a.keywords.Common.Not(_spalte.equals("Datum"))) { 
_query.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
 };
// Sorting is by the upper-cased value, so the order ignores letter case.
_query.Append(" ORDER By UPPER("+_spalte);
// Only date lists follow the sort radio buttons. sortdate_1 sorts ascending, any other choice
// sorts descending.
if (_spalte.equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_query.Append(") asc");
 }else {
_query.Append(") desc");
 };
 }else {
_query.Append(") asc");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5119210045","fill_Spinner query: "+_query.ToString(),0);
_spnlist = new List();
_spnlist.Initialize();
// A blank first entry, so index 0 means "no filter on this column". WarnCangeDate relies on this
// by testing index > 0.
_spnlist.Add((Object)(""));
_rs = _sqln.ExecQuery(_query.ToString());
while (_rs.NextRow()) {
// Values that are empty or a single space are skipped, so only the blank entry added above stands
// for "no value".
if ((_rs.GetString2((int) (0))).equals("") == false && (_rs.GetString2((int) (0))).equals(" ") == false) { 
// A stored 8-character date is shown in display form through servicemodul._datumformatieren.
// gen_Filter later splits the display form back into the stored form.
if (_rs.GetString2((int) (0)).length()==8 && _spalte.equals("Datum")) { 
_spnlist.Add((Object)(servicemodul._datumformatieren(_rs.GetString2((int) (0)))));
 }else {
_spnlist.Add((Object)(_rs.GetString2((int) (0))));
 };
 };
 }
;
_rs.Close();
// Wildcard, empty and not-empty choices, and remembered entries, are not among the query's values,
// so they are appended again to stay selectable.
if (_found==anywheresoftware.b4a.keywords.Common.True) { 
_spnlist.Add((Object)(_selitem));};
_spn._setitems(_spnlist);
try {
// If selItem is no longer in the new list, indexOf gives -1 and the selection is cleared. Any
// exception is only logged.
_spn._setselectedindex(_spn._indexof(_selitem));
} 
       catch (Exception e94) {
			ba.setLastException(e94);
anywheresoftware.b4a.keywords.Common.LogImpl("5119210072",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
};
return "";
}
/**
 * Refills every list in a fixed order. Each call regenerates the filter from the current
 * selections first, so each list sees the choices left after the earlier refills.
 */
public String  _fill_spinner_norm() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5119078913","Fill_Spinner_Norm",0);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_vomberg,"vomBerg",starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
// Only vomBerg, zumBerg and Mode get the "*", empty and not-empty choices added after the refill.
_addspinnerdefault(_spn_vomberg);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_zumberg,"zumBerg",starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_zumberg);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_call,"Call",starter._varfilter,anywheresoftware.b4a.keywords.Common.True);
// The from-date and to-date lists are filled with the same unfiltered date query.
_fill_spinner_filter(main._page_logview._sql_lv,_spn_datum,"Datum",starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_bisdatum,"Datum",starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_mode,"Mode",starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_mode);
_fill_spinner_filter(main._page_logview._sql_lv,_spn_band,"Band",starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Captures the selections into FilterSI when varf is 0, as in every call shown. It then builds the
 * WHERE text into starter._varfilter. The parts are joined with AND in this order: summits and
 * call, mode, band, from-date, to-date, then a closing parenthesis. The GMA, QSL and grouping
 * clauses follow it.
 */
public String  _gen_filter(byte _varf) throws Exception{
String _sp_text = "";
String _field = "";
StringBuilderWrapper _sb = null;
boolean _error = false;
String _value = "";
String[] _tmpband = null;
StringBuilderWrapper _sb1 = null;
String[] _filterzeit = null;
String[] _tmpqsl = null;
anywheresoftware.b4a.keywords.Common.LogImpl("5119275521","gen_Filter "+BA.NumberToString(_varf),0);
_sb = new StringBuilderWrapper();
_error = anywheresoftware.b4a.keywords.Common.False;
// Starts from an empty map on every call, so a value from an earlier run cannot leak into this
// filter.
_filtersi.Initialize();
_sb.Initialize();
// the resulting WHERE clause is stored here
starter._varfilter = "";
// The reads below only test that each list can deliver its selected item. A list whose read fails
// has its selection cleared before the values are stored.
try {
anywheresoftware.b4a.keywords.Common.LogImpl("5119275540",BA.NumberToString(_spn_vomberg._getselectedindex()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275541",_spn_vomberg._getselecteditem(),0);
_sp_text = _spn_vomberg._getselecteditem();
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275544","Fehler, vomBerg",0);
_spn_vomberg._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_zumberg._getselecteditem();
 } 
       catch (Exception e25) {
			ba.setLastException(e25);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275548","Fehler, zumBerg",0);
_spn_zumberg._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_datum._getselecteditem();
 } 
       catch (Exception e33) {
			ba.setLastException(e33);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275549","Fehler, Datum",0);
_spn_datum._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_bisdatum._getselecteditem();
 } 
       catch (Exception e41) {
			ba.setLastException(e41);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275550","Fehler, bisDatum",0);
_spn_bisdatum._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_mode._getselecteditem();
 } 
       catch (Exception e49) {
			ba.setLastException(e49);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275551","Fehler, Mode",0);
_spn_mode._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_band._getselecteditem();
 } 
       catch (Exception e57) {
			ba.setLastException(e57);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275552","Fehler, Band",0);
_spn_band._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_flt_von._getselecteditem();
 } 
       catch (Exception e65) {
			ba.setLastException(e65);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275553","Fehler, flt_von",0);
_spn_flt_von._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_flt_bis._getselecteditem();
 } 
       catch (Exception e73) {
			ba.setLastException(e73);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275554","Fehler, flt_bis",0);
_spn_flt_bis._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_bzb_filter._getselecteditem();
 } 
       catch (Exception e81) {
			ba.setLastException(e81);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275555","Fehler, spn_BzB_Filter",0);
_spn_bzb_filter._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_gma_upload._getselecteditem();
 } 
       catch (Exception e89) {
			ba.setLastException(e89);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275556","Fehler, spn_GMA_Upload",0);
_spn_gma_upload._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_sp_text = _spn_flt_qsl_send._getselecteditem();
 } 
       catch (Exception e97) {
			ba.setLastException(e97);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275557","Fehler, spn_flt_QSL_Send",0);
_spn_flt_qsl_send._setselectedindex((int) (-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
anywheresoftware.b4a.keywords.Common.LogImpl("5119275558",_sp_text,0);
// -1 = BzB is not considered
_filtersi.Put((Object)("BzB"),(Object)(-1));
// Only varf 0 copies the list values into FilterSI.
switch (BA.switchObjectToInt(_varf,(byte) 0,(byte) 1)) {
case 0:
try {
_filtersi.Put((Object)("vomBerg"),(Object)(_spn_vomberg._getselecteditem()));
 } 
       catch (Exception e113) {
			ba.setLastException(e113);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275568","Fehler Put vomBerg",0);
_filtersi.Put((Object)("vomBerg"),(Object)(""));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("zumBerg"),(Object)(_spn_zumberg._getselecteditem()));
 } 
       catch (Exception e120) {
			ba.setLastException(e120);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275572","Fehler Put zumBerg",0);
_filtersi.Put((Object)("zumBerg"),(Object)(""));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("Call"),(Object)(_spn_call._getselecteditem()));
 } 
       catch (Exception e127) {
			ba.setLastException(e127);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275573","Fehler Put Call",0);
_filtersi.Put((Object)("Call"),(Object)(""));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("Datum"),(Object)(_spn_datum._getselecteditem()));
 } 
       catch (Exception e134) {
			ba.setLastException(e134);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275574","Fehler Put Datum",0);
_filtersi.Put((Object)("Datum"),(Object)(""));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("BisDatum"),(Object)(_spn_bisdatum._getselecteditem()));
 } 
       catch (Exception e141) {
			ba.setLastException(e141);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275575","Fehler Put BisDatum",0);
_filtersi.Put((Object)("BisDatum"),(Object)(""));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("Mode"),(Object)(_spn_mode._getselecteditem()));
 } 
       catch (Exception e148) {
			ba.setLastException(e148);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275576","Fehler Put Mode",0);
_filtersi.Put((Object)("Mode"),(Object)(""));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("Band"),(Object)(_spn_band._getselecteditem()));
 } 
       catch (Exception e155) {
			ba.setLastException(e155);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275577","Fehler Put Band",0);
_filtersi.Put((Object)("Band"),(Object)(""));
_error = anywheresoftware.b4a.keywords.Common.True;
};
// With no operator chosen, exact date matching ("=") is used.
if (_spn_flt_von._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_von"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_von"),(Object)(_spn_flt_von._getselecteditem()));
 };
if (_spn_flt_bis._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_bis"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_bis"),(Object)(_spn_flt_bis._getselecteditem()));
 };
// BzB, GMA_UP and QSL_Send are stored as indices, not texts. The clauses below test them by
// number.
try {
_filtersi.Put((Object)("BzB"),(Object)(_spn_bzb_filter._getselectedindex()));
 } 
       catch (Exception e168) {
			ba.setLastException(e168);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275584","Fehler Put spn_BzB_Filter",0);
_filtersi.Put((Object)("BzB"),(Object)(-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("GMA_UP"),(Object)(_spn_gma_upload._getselectedindex()));
 } 
       catch (Exception e175) {
			ba.setLastException(e175);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275585","Fehler Put spn_GMA_Upload",0);
_filtersi.Put((Object)("GMA_UP"),(Object)(-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
try {
_filtersi.Put((Object)("QSL_Send"),(Object)(_spn_flt_qsl_send._getselectedindex()));
 } 
       catch (Exception e182) {
			ba.setLastException(e182);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275586","Fehler Put spn_flt_QSL_Send",0);
_filtersi.Put((Object)("QSL_Send"),(Object)(-1));
_error = anywheresoftware.b4a.keywords.Common.True;
};
 break;
default:
 break;
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("5119275603","FilterSI....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275604",BA.ObjectToString(_filtersi),0);
// Handles vomBerg, zumBerg and Call in turn. When BzB is above 0, the first pass adds the "both
// summits set" condition and jumps to Call, so the two summit filters are ignored.
for (int _i = 1; _i <= 3; _i++) {
if (BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))>0) { 
// only entries with both summits set; skip straight to the Call field
_sb.Append("(").Append("vomberg <>'' AND zumBerg <>'' ");
_i = (int) (3);
 };
// The loop counter picks the column: 1 is vomBerg, 2 is zumBerg and 3 is Call.
switch (_i) {
case 1:
_field = "vomBerg";
 break;
case 2:
_field = "zumBerg";
 break;
case 3:
_field = "Call";
 break;
default:
 break;
}
;
// A blank text means no condition for this column.
if ((_filtersi.Get((Object)(_field))).equals("") == false) { 
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_field)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0:
_value = _field+" LIKE '%' ";
 break;
case 1:
_value = _field+" ='' ";
 break;
case 2:
_value = _field+" <>'' ";
 break;
default:
{
// Single quotes are doubled so that a value stays inside its SQL literal. For example, O'X becomes
// O''X.
String _pattern = BA.ObjectToString(_filtersi.Get((Object)(_field))).replace("'","''");
if (_pattern.contains("*")) { 
// Each "*" becomes the SQL wildcard and a trailing "%" is added. For example, "AB*7" gives vomBerg
// LIKE 'AB%7%', and "AB*" gives 'AB%%', which is reduced to 'AB%'.
_value = (_field+" LIKE '"+_pattern.replace("*","%")+"%' ").replace("%%","%");
 }else {
_value = _field+" LIKE '"+_pattern+"%' ";
 };
}
 break;
}
;
if (_value.equals("") == false) { 
if (_sb.getLength()>0) { 
_sb.Append(" AND ");
 }else {
_sb.Append("(");
 };
_sb.Append(_value);
 };
 };
 }
;
// Mode, unlike the text fields above, matches exactly with "=" unless a special choice is
// selected.
if ((_filtersi.Get((Object)("Mode"))).equals("") == false) { 
_value = "";
_field = "Mode";
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_field)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0:
_value = _field+" LIKE '%' ";
 break;
case 1:
_value = _field+" ='' ";
 break;
case 2:
_value = _field+" <>'' ";
 break;
default:
// An ordinary mode value gives, for example, Mode='CW'.
_value = _field+"='"+BA.ObjectToString(_filtersi.Get((Object)(_field))).replace("'","''")+"' ";
 break;
}
;
if (_value.equals("") == false) { 
if (_sb.getLength()>0) { 
_sb.Append(" AND ");
 }else {
_sb.Append("(");
 };
_sb.Append(_value);
 };
 };
// Band accepts "*", a single band matched exactly, or several bands separated by ";".
if ((_filtersi.Get((Object)("Band"))).equals("") == false) { 
_value = "";
_field = "Band";
if ((_filtersi.Get((Object)("Band"))).equals("*")) { 
_value = _field+" LIKE "+"'%' ";
 }else if(BA.ObjectToString(_filtersi.Get((Object)("Band"))).contains(";")) { 
// several bands separated by ';' become an OR group
_tmpband = Regex.Split(";",BA.ObjectToString(_filtersi.Get((Object)("Band"))));
_sb1 = new StringBuilderWrapper();
_sb1.Initialize();
// For "20m;40m" the loop builds "Band='20m' OR Band='40m' OR ", and the Remove call drops the last
// four characters " OR ".
for (int _j = 0; _j <= _tmpband.length-1; _j++) {
_sb1.Append("Band='").Append(_tmpband[_j].replace("'","''")).Append("' OR ");
 }
;
_sb1.Remove((int) (_sb1.getLength()-4),_sb1.getLength());
_value = _sb1.ToString();
 }else {
_value = _field+"='"+BA.ObjectToString(_filtersi.Get((Object)("Band"))).replace("'","''")+"' ";
 };
if (_value.equals("") == false) { 
// An OR list gets its own parentheses inside the group opened by the first condition. The space
// after its ")" leaves that group open for later conditions, and the closing step below closes it.
if (BA.ObjectToString(_filtersi.Get((Object)("Band"))).contains(";")) { 
if (_sb.getLength()>0) { 
_sb.Append(" AND (");
_sb.Append(_value).Append(") ");
 }else {
_sb.Append("((");
_sb.Append(_value).Append(") ");
 };
 }else {
if (_sb.getLength()>0) { 
_sb.Append(" AND ");
 }else {
_sb.Append("(");
 };
_sb.Append(_value);
 };
 };
 };
// The split below overwrites this empty array.
_filterzeit = new String[(int) (0)];
Arrays.fill(_filterzeit,"");
// From-date clause. The flt_von operator is placed directly between the column and the value.
if ((_filtersi.Get((Object)("Datum"))).equals("") == false) { 
_field = "Datum";
// the displayed date is converted back to the stored yyyymmdd form
_filterzeit = Regex.Split("\\"+starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("Datum"))));
// The display parts are put back together as year, month and day using the starter positions. For
// example, with day, month and year at positions 0, 1 and 2, the split [d, m, y] gives y+m+d,
// which compares in the same order as the stored text.
_value = _filterzeit[starter._vardatumposy]+_filterzeit[starter._vardatumposm]+_filterzeit[starter._vardatumposd];
if (_sb.getLength()>0) { 
_sb.Append(" AND ");
 }else {
_sb.Append("(");
 };
// Gives, for example, Datum>='<yyyymmdd>' with the operator ">=" from flt_von.
_sb.Append(_field).Append(BA.ObjectToString(_filtersi.Get((Object)("flt_von")))).Append("'"+_value+"' ");
 };
if ((_filtersi.Get((Object)("BisDatum"))).equals("") == false) { 
_field = "Datum";
_filterzeit = Regex.Split("\\"+starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))));
_value = _filterzeit[starter._vardatumposy]+_filterzeit[starter._vardatumposm]+_filterzeit[starter._vardatumposd];
if (_sb.getLength()>0) { 
_sb.Append(" AND ");
 }else {
_sb.Append("(");
 };
// The to-date clause uses the flt_bis operator. With ">=" on the from-date and "<=" here, the two
// clauses bound a closed range.
_sb.Append(_field).Append(BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))).Append("'"+_value+"' ");
 };
// Closes the group opened by the first condition. A Band OR list ends in ") " with a trailing
// space, so this step still adds the final ")".
if (_sb.ToString().endsWith(")")==anywheresoftware.b4a.keywords.Common.False && _sb.ToString().length()>0) { 
_sb.Append(")");
 };
try {
if ((_filtersi.Get((Object)("GMA_UP"))).equals("") == false) { 
// AND is added only for an index above 0, and only when a condition group already exists.
if (_sb.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)))>0) { 
_sb.Append(" AND ");
 };
// GMA_UP indices 1, 2 and 3 give no upload mark, any upload mark, and a mark ending in E after at
// least one character. In LIKE, "_" matches exactly one character. Index 0 or -1 adds nothing.
switch (BA.switchObjectToInt((_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1))),(int) (1),(int) (2),(int) (3))) {
case 0:
_sb.Append(" GMA_Upload = ''");
 break;
case 1:
_sb.Append(" GMA_Upload <> ''");
 break;
case 2:
_sb.Append(" GMA_Upload LIKE '%_E'");
 break;
default:
 break;
}
;
 };
 } 
       catch (Exception e341) {
			ba.setLastException(e341);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275750","Fehler bei FilterSI.GET, GMA_UP",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275751",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try {
if (_sb.getLength()>0 && BA.ObjectToNumber(_filtersi.GetDefault((Object)("QSL_Send"),(Object)(-1)))>0) { 
_sb.Append(" AND ");
 };
// Only the text before the first ";" of the selected QSL item is used. It is trimmed, upper-cased
// and matched anywhere in QSL_SND.
_tmpqsl = Regex.Split(";",_spn_flt_qsl_send._getselecteditem());
if (_tmpqsl.length<0) { 
_tmpqsl[(int) (0)] = "";};
if (_tmpqsl[(int) (0)].trim().length()>0) { 
_sb.Append(" QSL_SND LIKE '%"+_tmpqsl[(int) (0)].trim().toUpperCase().replace("'","''")+"%'");
 };
 } 
       catch (Exception e354) {
			ba.setLastException(e354);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275765","Fehler bei FilterSI.GET, QSL SEND",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275766",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try {
anywheresoftware.b4a.keywords.Common.LogImpl("5119275770","FLT QSL Rcvd: "+BA.ObjectToString(_chk_flt_qsl_rcvd.getChecked()),0);
// The QSL-received condition is added only when other conditions exist. On its own it is skipped.
if (_sb.getLength()>0 && _chk_flt_qsl_rcvd.getChecked()) { 
_sb.Append(" AND QSL_RCV <>''");
 };
 } 
       catch (Exception e359) {
			ba.setLastException(e359);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275775","Fehler bei FilterSI.GET, QSL RCVD",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275776",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// BzB index 2 additionally groups the result rows by the summit pair.
if (2==BA.ObjectToNumber(_filtersi.Get((Object)("BzB")))) { 
_sb.Append(" GROUP by vomBerg,zumBerg ");
 };
// Example trace: vomBerg "AB*", Mode "CW", the other text lists blank and BzB unused. The result
// is "(vomBerg LIKE 'AB%'  AND Mode='CW' )", with the double space coming from the joined parts.
starter._varfilter = _sb.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("5119275786","Filter:",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5119275787",starter._varfilter,0);
return "";
}
/**
 * Entry point for creating the page object. It sets up the BA context and the globals and returns
 * this instance.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Clears the selection of every list except the two date lists and the two operator lists. The
 * date change handler uses it before refilling.
 */
public String  _killspinner() throws Exception{
_spn_call._setselectedindex((int) (- 1));
_spn_vomberg._setselectedindex((int) (-1));
_spn_zumberg._setselectedindex((int) (-1));
_spn_band._setselectedindex((int) (-1));
_spn_mode._setselectedindex((int) (-1));
_spn_bzb_filter._setselectedindex((int) (-1));
_spn_gma_upload._setselectedindex((int) (-1));
_spn_flt_qsl_send._setselectedindex((int) (-1));
return "";
}
/**
 * Sets the localised empty and not-empty labels, refills all lists and then selects again the
 * values stored in FilterSI by the last gen_Filter run. The labels must be set first, because the
 * refill adds them as list items.
 */
public String  _logfiltereinstellen() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5119013377","LogFilterEinstellen",0);
_vartxtleer = main._loc._localize("txt_leer");
_vartxtnichtleer = main._loc._localize("txt_nicht_leer");
_fill_spinner_norm();
// restore the previous selections from the stored filter values
if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg"))))>0) { 
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg")))));
 }else {
_spn_vomberg._setselectedindex((int) (-1));
 };
if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg"))))>0) { 
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg")))));
 }else {
_spn_zumberg._setselectedindex((int) (-1));
 };
if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call"))))>0) { 
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call")))));
 }else {
_spn_call._setselectedindex((int) (-1));
 };
if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum"))))>0) { 
_spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum")))));
 }else {
_spn_datum._setselectedindex((int) (-1));
 };
if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))))>0) { 
_spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum")))));
 }else {
_spn_bisdatum._setselectedindex((int) (-1));
 };
if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))>0) { 
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode")))));
 }else {
_spn_mode._setselectedindex((int) (-1));
 };
if (_spn_band._indexof(BA.ObjectToString(_filtersi.Get((Object)("Band"))))>0) { 
_spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_filtersi.Get((Object)("Band")))));
 }else {
_spn_band._setselectedindex((int) (-1));
 };
// "=" is at index 0, so it falls to the else branch. Index 0 is "=" as well, so the result is the
// same.
if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von"))))>0) { 
_spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von")))));
 }else {
_spn_flt_von._setselectedindex((int) (0));
 };
// "=" for flt_bis is at index 0 too. Here the else branch leaves the list unselected, which
// gen_Filter reads as "=".
if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis"))))>0) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))));
 }else {
_spn_flt_bis._setselectedindex((int) (-1));
 };
return "";
}
/**
 * A change in sort order only affects the date lists, but every list is refilled.
 */
public String  _rb_sortdate_1_selectedchange(boolean _checked) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _rb_sortdate_2_selectedchange(boolean _checked) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Selects again the values that WarnCangeDate stored. A value missing from the refilled list gives
 * index -1, which clears that list.
 */
public String  _resetspinner() throws Exception{
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Call")))));
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("vomBerg")))));
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("zumBerg")))));
_spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Band")))));
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Mode")))));
_spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get((Object)("BzB")))));
_spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get((Object)("GMA_Upload")))));
_spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get((Object)("QSL_Send")))));
return "";
}
/**
 * Changing any filter list refills all lists, so each list offers only values that still match.
 */
public String  _spn_band_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Changing the to-date first runs WarnCangeDate, which stores the selections. It then refills all
 * lists without clearing them.
 */
public void  _spn_bisdatum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_bisDatum_SelectedIndexChanged rsub = new ResumableSub_spn_bisDatum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_bisDatum_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// The sub waits for WarnCangeDate's result and resumes in state 5 with its Boolean in result[0].
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 5;
return;
case 5:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

// The lists are refilled only when the result is True.
case 1:
this.state = 4;
if (_r==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._fill_spinner_norm();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _spn_call_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Changing the from-date stores all selections, clears the lists, refills them with the new date
 * in the filter, and then selects the stored values again.
 */
public void  _spn_datum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_Datum_SelectedIndexChanged rsub = new ResumableSub_spn_Datum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_Datum_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 5;
return;
case 5:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_r==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

// Order matters. Clearing the lists first keeps old values out of the refill's filter, and the
// refill must come before the restore so the restore can find the values in the new lists.
case 3:
this.state = 4;
parent._killspinner();
parent._fill_spinner_norm();
// The snapshot is cleared after use, so a later restore cannot use stale values.
parent._resetspinner();
parent._mapfilter.Clear();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Same flow as the to-date handler. Changing the to-date operator refills all lists once
 * WarnCangeDate returns True.
 */
public void  _spn_flt_bis_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_flt_bis_SelectedIndexChanged rsub = new ResumableSub_spn_flt_bis_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_flt_bis_SelectedIndexChanged(tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._warncangedate()));
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_r==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Choosing ">=" for the from-date also switches the to-date operator to "<=", so together they
 * form a range. All lists are then refilled.
 */
public String  _spn_flt_von_selectedindexchanged(int _index) throws Exception{
if (_spn_flt_von._getselecteditem().equals(">=")) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));
 };
_fill_spinner_norm();
return "";
}
public String  _spn_mode_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _spn_vomberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _spn_zumberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Shows a reset notice when any non-date filter is active. It then stores every selection in
 * mapFilter and returns True, which the date handlers wait for.
 */
public Common.ResumableSubWrapper  _warncangedate() throws Exception{
ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);}
public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
public ResumableSub_WarnCangeDate(tablogfilter parent) {
this.parent = parent;
}
tablogfilter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

// Text lists count as active only above index 0, the blank entry. BzB, GMA and QSL lists count as
// active at any index from 0 up.
case 1:
this.state = 4;
// warn only if other filters are active
if (parent._spn_call._getselectedindex()>0 || parent._spn_vomberg._getselectedindex()>0 || parent._spn_zumberg._getselectedindex()>0 || parent._spn_band._getselectedindex()>0 || parent._spn_mode._getselectedindex()>0 || parent._spn_bzb_filter._getselectedindex()>=0 || parent._spn_gma_upload._getselectedindex()>=0 || parent._spn_flt_qsl_send._getselectedindex()>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// MsgboxAsync does not wait for the box to close, so the snapshot and the True result follow at
// once.
B4XViewWrapper.XUI.MsgboxAsync(ba,"Filter werden zur\u00fcck gesetzt","");
 if (true) break;

case 4:
this.state = -1;
// remember the current selections so they can be restored afterwards
parent._mapfilter.Initialize();
parent._mapfilter.Put((Object)("Datum"),(Object)(parent._spn_datum._getselecteditem()));
parent._mapfilter.Put((Object)("DatumBis"),(Object)(parent._spn_bisdatum._getselecteditem()));
parent._mapfilter.Put((Object)("Call"),(Object)(parent._spn_call._getselecteditem()));
parent._mapfilter.Put((Object)("BzB"),(Object)(parent._spn_bzb_filter._getselecteditem()));
parent._mapfilter.Put((Object)("GMA_Upload"),(Object)(parent._spn_gma_upload._getselecteditem()));
parent._mapfilter.Put((Object)("QSL_Send"),(Object)(parent._spn_flt_qsl_send._getselecteditem()));
parent._mapfilter.Put((Object)("vomBerg"),(Object)(parent._spn_vomberg._getselecteditem()));
parent._mapfilter.Put((Object)("zumBerg"),(Object)(parent._spn_zumberg._getselecteditem()));
parent._mapfilter.Put((Object)("Band"),(Object)(parent._spn_band._getselecteditem()));
parent._mapfilter.Put((Object)("Mode"),(Object)(parent._spn_mode._getselecteditem()));
parent._mapfilter.Put((Object)("flt_von"),(Object)(parent._spn_flt_von._getselecteditem()));
parent._mapfilter.Put((Object)("flt_bis"),(Object)(parent._spn_flt_bis._getselecteditem()));
// The result is True on every path through this sub, so the date handlers always go on to refill.
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
            }
        }
    }
}

/**
 * Called by the framework to run a sub by name. Only B4XPAGE_CREATED is handled here, and any
 * other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// fastSubCompare matches the upper-case sub name, and the first argument is passed on as the root
// view.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
