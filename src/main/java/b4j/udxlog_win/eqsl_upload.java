/*
 * Uploads QSO records to eQSL in portions and reports the outcome to the main module.
 * eQSL_Service_Start resets the shared counters and fills the second login from the first where it
 * is blank. It then runs Upload_Liste on the home list and, only if that succeeds, on the portable
 * list. Upload_Liste writes the ADIF header plus up to 200 records into a temp file and sends each
 * file through UploadFile. UploadFile posts the file to eQSL and hands the reply to ParseHTML,
 * which adds to the static success and duplicate counters. Callers must fill the credentials, the
 * header and both lists before starting.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class eqsl_upload {
	public static eqsl_upload mostCurrent = new eqsl_upload();
	public static BA ba;
	static {
		// The module's BA is created once, when the class is loaded; in shell mode the SHELL and
		// CREATE events are raised right away.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.eqsl_upload", null);
		ba.loadHtSubs(eqsl_upload.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.eqsl_upload", ba);
		}
	}
    public static Class<?> getObject() {
        return eqsl_upload.class;
    }
 
public static anywheresoftware.b4a.keywords.Common __c = null;
public static JFX _fx = null;
/**
 * Login pairs: pair 1 is used for the "Home" list and pair 2 for any other list, with blanks in
 * pair 2 taken from pair 1 at service start.
 */
public static String _eqsl_pw_1 = "";
public static String _eqsl_user_1 = "";
public static String _eqsl_pw_2 = "";
public static String _eqsl_user_2 = "";
/**
 * Totals filled by ParseHTML from eQSL replies across every portion of both lists;
 * eQSL_Service_Start sets them to zero.
 */
public static int _successcounter = 0;
public static int _dupcounter = 0;
/**
 * countqsos counts the records in the current file, countuploaded counts the records written so
 * far, and countmengeupload holds the size of both lists together for the progress text.
 */
public static int _countqsos = 0;
public static int _countmengeupload = 0;
public static int _countuploaded = 0;
/**
 * ADIF header lines written at the top of every portion file.
 */
public static List _adif_header = null;
public static List _liste_home = null;
public static List _liste_port = null;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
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

public static void _eqsl_service_start() throws Exception{
// parent is null, but every parent member used in the steps is static, so Java reads the class
// fields through the null reference.
ResumableSub_eQSL_Service_Start rsub = new ResumableSub_eQSL_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * Each case is one step; after a WaitFor the method returns, and resume is called again with the
 * awaited event's arguments in result.
 */
public static class ResumableSub_eQSL_Service_Start extends BA.ResumableSub {
public ResumableSub_eQSL_Service_Start(b4j.udxlog_win.eqsl_upload parent) {
this.parent = parent;
}
b4j.udxlog_win.eqsl_upload parent;
boolean _erfolg = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _txtret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5106692609","Start Sevice eQSL",0);
parent._successcounter = (int) (0);
parent._dupcounter = (int) (0);
parent._countqsos = (int) (0);
parent._countuploaded = (int) (0);
// Both list sizes are added so that progress shows one running total across the home and portable
// uploads.
parent._countmengeupload = (int) (parent._liste_home.getSize()+parent._liste_port.getSize());
if (true) break;

case 1:
this.state = 6;
// A blank second user falls back to the first one, so the portable list is sent with the home
// login.
if (parent._eqsl_user_2.equals("")) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 6;
parent._eqsl_user_2 = parent._eqsl_user_1;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (parent._eqsl_pw_2.equals("")) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 12;
parent._eqsl_pw_2 = parent._eqsl_pw_1;
if (true) break;

case 12:
this.state = 13;
// Upload_Liste is started through CallSubDelayed3, so it runs after the WaitFor on the next line
// is registered and its Upload_liste_Fin event cannot be missed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(parent.getObject()),"Upload_Liste",(Object)(parent._liste_home),(Object)("Home"));
anywheresoftware.b4a.keywords.Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 21;
return;

case 21:
this.state = 13;
// result[0] is the boolean that Upload_Liste passes to Upload_liste_Fin.
_erfolg = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5106692630"," Upload Home erfolgt: "+BA.ObjectToString((Object)(_erfolg)),0);
if (true) break;

case 13:
this.state = 16;
// The portable list is sent only if the home list succeeded; otherwise _erfolg stays false into
// the summary.
if (_erfolg) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(parent.getObject()),"Upload_Liste",(Object)(parent._liste_port),(Object)("Port"));
anywheresoftware.b4a.keywords.Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 22;
return;

case 22:
this.state = 16;
_erfolg = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("5106692634"," Upload Port erfolgt: "+BA.ObjectToString((Object)(_erfolg)),0);
if (true) break;

case 16:
this.state = 17;
_txtret = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txtret.Initialize();
// HTML summary, where "Verarbeitet" is duplicates plus added out of the size of both lists, e.g.
// 12 added and 3 duplicates of 20 gives "15 von 20".
_txtret.Append(anywheresoftware.b4a.keywords.Common.CRLF+"<BR>"+"Add Success: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._successcounter))+anywheresoftware.b4a.keywords.Common.CRLF+"<BR>"+"Dups: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._dupcounter))+anywheresoftware.b4a.keywords.Common.CRLF+"<BR>"+"Verarbeitet: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent._dupcounter+parent._successcounter)))+" von "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent._liste_home.getSize()+parent._liste_port.getSize())))+"\t"+anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 17:
this.state = 20;
// A false result from the last list that ran adds the localized text keyed txt_UserPass_err below
// the counts.
if (_erfolg==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_txtret.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("<BR>");
_txtret.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("<BR>");
_txtret.Append(parent.mostCurrent._main._loc._localize("txt_UserPass_err"));
if (true) break;

case 20:
this.state = -1;
// The summary goes to the main module's UploadToeQSL_Fin, and the progress dialog is then closed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent.mostCurrent._main.getObject()),"UploadToeQSL_Fin",(Object)(_txtret.ToString()));
anywheresoftware.b4a.keywords.Common.LogImpl("5106692651","eQSL Upload Beendet",0);
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;

            }
        }
    }
}

/**
 * Empty body; the boolean raised under this name is taken up by the WaitFor in eQSL_Service_Start.
 */
public static void _upload_liste_fin(boolean _suc) throws Exception{
}
/**
 * Scans one eQSL reply line by line and adds to the duplicate and success counters. It returns
 * false only when a line reports no match on the user and password, and otherwise returns true.
 */
public static boolean  _parsehtml(String _htmltxt) throws Exception{
int _a = 0;
String[] _l = null;
String[] _zeilen = null;
boolean _suc = false;
anywheresoftware.b4a.keywords.Common.LogImpl("5106889217","ParseHTML",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5106889218",_htmltxt,0);
_suc = anywheresoftware.b4a.keywords.Common.True;
try {
// Only the text after the first BODY> is scanned; if the reply has no such marker, reading _l[1]
// throws, the catch logs it, and true is returned.
_l = anywheresoftware.b4a.keywords.Common.Regex.Split2("BODY>",(int) (2),_htmltxt);
// The 2 is the regex option for case-insensitive matching, not a limit: the text is split at every
// "br>" or "BR>", so each result line is tested on its own and every duplicate message counts.
_zeilen = anywheresoftware.b4a.keywords.Common.Regex.Split2("br>",(int) (2),_l[(int) (1)]);
{
final int step10 = 1;
final int limit10 = (int) (_zeilen.length-1);
_a = (int) (0) ;
for (;(step10 > 0 && _a <= limit10) || (step10 < 0 && _a >= limit10);_a = ((int)(0 + _a + step10)) ) {
// Every line with a duplicate message counts once, so the duplicate total for a file matches the
// number of these lines.
if (_zeilen[_a].toLowerCase().contains("bad record: duplicate")) { 
_dupcounter = (int) (_dupcounter+1);
 };
// the number of added records stands in front of "out of"
if (_zeilen[_a].toLowerCase().contains("records add")) { 
_l = anywheresoftware.b4a.keywords.Common.Regex.Split2("out of",(int) (2),_zeilen[_a]);
// Example: "Result: 15 out of 20 records added" splits to "Result: 15 ", which is lowercased, has
// "result:" removed and is trimmed to "15", so 15 is added.
_successcounter = (int) (_successcounter+(double)(Double.parseDouble(_l[(int) (0)].toLowerCase().replace("result:","").trim())));
 };
// wrong user login
if (_zeilen[_a].toLowerCase().contains("no match on eqsl_user/eqsl_pswd")) { 
_suc = anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
 } 
       catch (Exception e26) {
			// A parse error, for instance a non-numeric count, ends the scan; counts already added
			// stay, and _suc keeps its current value.
			ba.setLastException(e26);
anywheresoftware.b4a.keywords.Common.LogImpl("5106889237","Fehler bei ParseHTML",0);
anywheresoftware.b4a.keywords.Common.LogImpl("5106889238",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5106889241",BA.ObjectToString(_suc),0);
return _suc;
}
/**
 * Resets the module's globals to their defaults.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_eqsl_pw_1 = "";
_eqsl_user_1 = "";
_eqsl_pw_2 = "";
_eqsl_user_2 = "";
_successcounter = 0;
_dupcounter = 0;
_countqsos = 0;
_countmengeupload = 0;
_countuploaded = 0;
_adif_header = new anywheresoftware.b4a.objects.collections.List();
_liste_home = new anywheresoftware.b4a.objects.collections.List();
_liste_port = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Writes the list in portions and uploads each portion, then raises Upload_liste_Fin with the
 * outcome. The wrapper it returns is not used here, because callers wait for the event instead.
 */
public static Common.ResumableSubWrapper  _upload_liste(anywheresoftware.b4a.objects.collections.List _adif_liste_ul,String _homeport) throws Exception{
ResumableSub_Upload_Liste rsub = new ResumableSub_Upload_Liste(null,_adif_liste_ul,_homeport);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Upload_Liste extends BA.ResumableSub {
public ResumableSub_Upload_Liste(b4j.udxlog_win.eqsl_upload parent,anywheresoftware.b4a.objects.collections.List _adif_liste_ul,String _homeport) {
this.parent = parent;
this._adif_liste_ul = _adif_liste_ul;
this._homeport = _homeport;
}
b4j.udxlog_win.eqsl_upload parent;
anywheresoftware.b4a.objects.collections.List _adif_liste_ul;
String _homeport;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
/**
 * Set to 1 once a portion fails, so that the final upload after the loop is skipped.
 */
byte _sucb = 0;
int _maxqsos = 0;
int _z = 0;
String _txt_v = "";
String _txt = "";
boolean _suc = false;
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);
return;}

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5106758145","Upload_Liste: "+_homeport+", "+BA.NumberToString(_adif_liste_ul.getSize()),0);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_sucb = BA.numberCast(byte.class, 0);
// the file is uploaded in portions of maxqsos + 1 QSOs
_maxqsos = (int) (199);
if (true) break;

case 1:
this.state = 34;
if (_adif_liste_ul.getSize()>0) { 
this.state = 3;
}else {
this.state = 33;
}if (true) break;

case 3:
this.state = 4;
// Each run starts from a new temp file that holds only the header.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi");
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteList(parent._adif_header);
if (true) break;

case 4:
this.state = 21;
step9 = 1;
limit9 = (int) (_adif_liste_ul.getSize()-1);
_z = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 21;
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 6;
if (true) break;

case 36:
this.state = 35;
_z = ((int)(0 + _z + step9)) ;
if (true) break;

case 6:
this.state = 7;
// Each list item is written as one line of the ADIF file.
_tw.WriteLine(BA.ObjectToString(_adif_liste_ul.Get(_z)));
parent._countqsos = (int) (parent._countqsos+1);
parent._countuploaded = (int) (parent._countuploaded+1);
if (true) break;

case 7:
this.state = 20;
// Example with 450 records: files of 200, 200 and 50 are sent, and the progress text reads "QSO 0
// - 200/450", then "QSO 200 - 400/450", then "QSO 400 - 450/450" from the final upload.
if (parent._countqsos>_maxqsos) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_tw.Close();
// countuploaded minus the records in this file gives the count of records sent before this
// portion.
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = parent.mostCurrent._main._loc._localize("txt_UpFile_eQSL")+anywheresoftware.b4a.keywords.Common.CRLF+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent.mostCurrent._main.getObject()),"ProgDiagAlt_Change",(Object)(_txt));
if (true) break;

case 10:
this.state = 15;
// Only the exact text "Home" selects login pair 1; every other value uses pair 2.
if (_homeport.equals("Home")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("5106758173","4-Upload Home",0);
parent._uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("5106758176","5-Upload Port",0);
parent._uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
if (true) break;

case 15:
this.state = 16;
// UploadFile raises UploadFile_Fin through CallSubDelayed2, so this WaitFor is registered before
// the event arrives.
anywheresoftware.b4a.keywords.Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 37;
return;

case 37:
this.state = 16;
_suc = (Boolean) result[0];
if (true) break;

case 16:
this.state = 19;
if (_suc==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// A failed portion leaves the loop at once, so the remaining records are not sent.
_sucb = BA.numberCast(byte.class, 1);
this.state = 21;
if (true) break;

case 19:
this.state = 20;
// Reopening with append false empties the file before the header is written again for the next
// portion.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteList(parent._adif_header);
parent._countqsos = (int) (0);
if (true) break;

case 20:
this.state = 36;
if (true) break;

case 21:
this.state = 22;
_tw.Close();
if (true) break;

case 22:
// the last portion is uploaded unless an earlier upload failed
this.state = 31;
// _suc is still false if no portion has been sent yet, so _sucb is checked as well. With exactly
// 200 records, the portion is sent inside the loop, and this upload sends a file that holds only
// the header.
if (_suc || _sucb==0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = parent.mostCurrent._main._loc._localize("txt_UpFile_eQSL")+anywheresoftware.b4a.keywords.Common.CRLF+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent.mostCurrent._main.getObject()),"ProgDiagAlt_Change",(Object)(_txt));
if (true) break;

case 25:
this.state = 30;
if (_homeport.equals("Home")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("5106758201","6-Upload Home",0);
parent._uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("5106758204","7-Upload Port",0);
parent._uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 38;
return;

case 38:
this.state = 31;
_suc = (Boolean) result[0];
if (true) break;

case 31:
this.state = 34;
if (true) break;

case 33:
this.state = 34;
// An empty list counts as success, so an empty home list still lets the portable list be sent.
_suc = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 34:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("5106758213","Upload Liste Suc: "+BA.ObjectToString((Object)(_suc)),0);
// The result goes back through the upload_liste_fin event that eQSL_Service_Start waits for.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent.getObject()),"Upload_liste_Fin",(Object)(_suc));
if (true) break;
            }
        }
    }
}

/**
 * Empty body; the boolean raised under this name is taken up by the WaitFor in Upload_Liste.
 */
public static void _uploadfile_fin(boolean _suc) throws Exception{
}
/**
 * Posts the current temp file to eQSL with the given login, then raises UploadFile_Fin with the
 * result.
 */
public static Common.ResumableSubWrapper  _uploadfile(String _user,String _pw) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(null,_user,_pw);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(b4j.udxlog_win.eqsl_upload parent,String _user,String _pw) {
this.parent = parent;
this._user = _user;
this._pw = _pw;
}
b4j.udxlog_win.eqsl_upload parent;
String _user;
String _pw;
b4j.udxlog_win.httpjob _h_eqsl = null;
b4j.udxlog_win.httpjob._multipartfiledata _fd = null;
boolean _sucret = false;
anywheresoftware.b4a.objects.collections.Map _nv = null;
String _sresult = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);
return;}

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("5106823681","Upload eQSL File",0);
_h_eqsl = new b4j.udxlog_win.httpjob();
_fd = new b4j.udxlog_win.httpjob._multipartfiledata();
_sucret = anywheresoftware.b4a.keywords.Common.False;
_fd.Initialize();
// The file part is sent under the key "Filename" as octet-stream.
_fd.Dir = anywheresoftware.b4a.keywords.Common.File.getDirTemp();
_fd.FileName = "UDXLog_eQSL_Upload_tmp.adi";
_fd.KeyName = "Filename";
_fd.ContentType = "application/octet-stream";
_nv = new anywheresoftware.b4a.objects.collections.Map();
_nv.Initialize();
// These form fields carry the login and the submit value.
_nv.Put((Object)("EQSL_USER"),(Object)(_user));
_nv.Put((Object)("EQSL_PSWD"),(Object)(_pw));
_nv.Put((Object)("FILE"),(Object)("UDXLog_eQSL_Upload_tmp.adi"));
_nv.Put((Object)("SUBMIT"),(Object)("Upload It"));
// The job name is empty and the target is this module, so its JobDone event is raised here.
_h_eqsl._initialize(ba,"",parent.getObject());
_h_eqsl._postmultipart("https://www.eQSL.cc/qslcard/ImportADIF.cfm",_nv,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fd)}));
// 120 s
_h_eqsl._getrequest().setTimeout((int) (120000));
// Passing _h_eqsl as the sender means that only this job's completion resumes this step.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _h_eqsl);
this.state = 7;
return;
case 7:
this.state = 1;
_h_eqsl = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
// A failed HTTP request gives false; only a successful one is parsed, and that also updates the
// counters.
if (_h_eqsl._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_sresult = _h_eqsl._getstring();
_sucret = parent._parsehtml(_sresult);
if (true) break;

case 5:
this.state = 6;
_sucret = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("5106823710",_h_eqsl._errormessage,0);
if (true) break;

case 6:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("5106823713","Upload File Fin: "+BA.ObjectToString((Object)(_sucret)),0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent.getObject()),"UploadFile_Fin",(Object)(_sucret));
if (true) break;
            }
        }
    }
}

/**
 * Empty body; completion is handled by the WaitFor in UploadFile.
 */
public static void _jobdone(b4j.udxlog_win.httpjob _j) throws Exception{
}
}
