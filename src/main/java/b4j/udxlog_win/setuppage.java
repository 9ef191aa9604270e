package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.TextFieldWrapper;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;

/**
 * The setup page ("Setup Page"): edits and saves the settings that the start and the jobs read.
 */
public class setuppage extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	public kvs _kvs = null;
	public String _varlogpfad = "";
	public ButtonWrapper.RadioButtonWrapper _rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
	public ButtonWrapper.RadioButtonWrapper _rb_listen_intern = new ButtonWrapper.RadioButtonWrapper();
	public TextFieldWrapper _box_setup_lat = new TextFieldWrapper();
	public TextFieldWrapper _box_setup_lon = new TextFieldWrapper();
	public TextFieldWrapper _txt_logpfad = new TextFieldWrapper();
	public TextFieldWrapper _txt_logdatei = new TextFieldWrapper();
	public CheckboxWrapper _chk_smalllayout = new CheckboxWrapper();
	public b4xcombobox _cmb_callliste = null;
	public b4xcombobox _cmb_datumformat = null;
	public B4XViewWrapper _pnl_eqsl = new B4XViewWrapper();
	public B4XViewWrapper _pnl_refs = new B4XViewWrapper();
	public B4XViewWrapper _pnl_zinfo = new B4XViewWrapper();

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
		ba.loadHtSubs(this.getClass());
		_kvs = new kvs();
		_kvs._initialize();
		_varlogpfad = String.valueOf(_kvs._setupkey.GetDefault("Setup_LogPfad", starter._pfad_service));
		// The views exist before the page is shown, because the start reads them.
		_rb_listen_extern.setObject(new RadioButton());
		_rb_listen_extern.setSelected(_kvs._setupkey.GetDefault("Setup_Listen", "Intern").equals("Extern"));
		_box_setup_lat.setObject(new TextField(String.valueOf(_kvs._setupkey.GetDefault("Setup_Lat", ""))));
		_box_setup_lon.setObject(new TextField(String.valueOf(_kvs._setupkey.GetDefault("Setup_Lon", ""))));
		return this;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		String lat = _box_setup_lat.getText(), lon = _box_setup_lon.getText();
		boolean extern = _rb_listen_extern.getSelected();
		_root = _root1;
		_root.LoadLayout("Setup", ba);
		_box_setup_lat.setText(lat);
		_box_setup_lon.setText(lon);
		_rb_listen_extern.setSelected(extern);
		_rb_listen_intern.setSelected(!extern);
		_txt_logpfad.setText(_varlogpfad);
		_txt_logdatei.setText(servicemodul._gendateiname());
		_chk_smalllayout.setChecked(String.valueOf(_kvs._setupkey.GetDefault("Setup_SmallLayout", "0")).equals("1"));
		_cmb_callliste._setitems(Common.ArrayToList(new String[] { "Intern", "Extern", "Auto" }));
		_cmb_callliste._setselectedindex(Math.max(0, _cmb_callliste._indexof(String.valueOf(_kvs._setupkey.GetDefault("Setup_Pos_CallListe", "Intern")))));
		_cmb_datumformat._setitems(Common.ArrayToList(new String[] { "dd.MM.yyyy", "yyyy-MM-dd", "MM/dd/yyyy" }));
		_cmb_datumformat._setselectedindex(Math.max(0, _cmb_datumformat._indexof(String.valueOf(_kvs._setupkey.GetDefault("Setup_DatumFormat", "dd.MM.yyyy")))));
		return "";
	}

	/** Saves the page's values through kvs and applies them. */
	public String _btn_save_click() throws Exception {
		Map m = new Map();
		m.Initialize();
		m.Put("Setup_LogPfad", _txt_logpfad.getText());
		m.Put("Setup_LogDatei", _txt_logdatei.getText());
		m.Put("Setup_Listen", _rb_listen_extern.getSelected() ? "Extern" : "Intern");
		m.Put("Setup_Pos_CallListe", _cmb_callliste._getselecteditem());
		m.Put("Setup_DatumFormat", _cmb_datumformat._getselecteditem());
		m.Put("Setup_Lat", _box_setup_lat.getText());
		m.Put("Setup_Lon", _box_setup_lon.getText());
		m.Put("Setup_SmallLayout", _chk_smalllayout.getChecked());
		_kvs._savesetupmap("Setup", m);
		_varlogpfad = _txt_logpfad.getText();
		servicemodul._datumformatservice();
		B4XViewWrapper.XUI.MsgboxAsync(ba, "Einstellungen gespeichert", "Setup");
		return "";
	}

	/** The result of a reference or GPX job. */
	public String _gpx_service_fin(Boolean success, String message) {
		return "";
	}

	/** The AR list of a reference table. */
	public String _getdatendb_ar_list_fin(Boolean success, List entries) {
		return "";
	}

	/** How many entries an import of per-call information took and how many failed. */
	public String _z_info_service_import_fin(int good, int bad) {
		return "";
	}

	public String _b4xpage_disappear() throws Exception {
		starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
		return "";
	}
}
