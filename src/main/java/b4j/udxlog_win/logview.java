/*
 * Shows the current log, or a log chosen by the log check, as an HTML table in a web view.
 * _generate_tbl opens the database through _opendb, adds starter's filter while the switch is on,
 * sorts by _varsort, and finishes once the web view has loaded the HTML. In check mode
 * _alterlogfile points at another file and the Weiter and Stop buttons are visible; leaving the
 * page ends that mode. The filter page's choice lists are filled here the first time it is opened.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

/**
 * The log view page ("Logview Page"): the rows of the log as an HTML table, with or without the filter.
 */
public class logview extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	public SQL _sql_lv = new SQL();
	public b4xswitch _switch_filter = new b4xswitch();
	/**
	 * Used verbatim after ORDER BY, so it must be a valid column list of the log table.
	 */
	public String _varsort = "Datum, Zeit";
	/**
	 * When true, _opendb opens _alterphat/_alterfile instead of the current log;
	 * _b4xpage_disappear clears it.
	 */
	public boolean _alterlogfile = false;
	public String _alterphat = "";
	public String _alterfile = "";
	public WebViewWrapper _wv_log = new WebViewWrapper();
	public ButtonWrapper _btn_filter = new ButtonWrapper();
	public ButtonWrapper _btn_weiter = new ButtonWrapper();
	public ButtonWrapper _btn_stop = new ButtonWrapper();

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logview", this);
		ba.loadHtSubs(this.getClass());
		return this;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		_root = _root1;
		_root.LoadLayout("LogView", ba);
		b4xpages._settitle(this, "Log");
		return "";
	}

	/** Check mode: the findings of the log check are walked with "Weiter" and "Stop". */
	public String _settodups() {
		_btn_weiter.getObject().setVisible(true);
		_btn_stop.getObject().setVisible(true);
		return "";
	}

	public String _btn_weiter_click() {
		// logcheck receives the flag through dups_weiter after this event returns: true here,
		// false for Stop.
		Common.CallSubDelayed2(ba, logcheck.getObject(), "dups_weiter", true);
		return "";
	}

	public String _btn_stop_click() {
		Common.CallSubDelayed2(ba, logcheck.getObject(), "dups_weiter", false);
		return "";
	}

	/** Switches the filter on or off and rebuilds the table. */
	public String _filter_on_off(boolean _on) throws Exception {
		_switch_filter._setvalue(_on);
		_generate_tbl();
		return "";
	}

	public String _switch_filter_valuechanged(boolean _value) throws Exception {
		_filter_on_off(_value);
		return "";
	}

	/** Shows the filter page with its lists filled from the log. */
	public String _btn_filter_click() throws Exception {
		b4xpages._showpage("LogFilter");
		tablogfilter _flt = main._page_logfilter;
		// Only an empty spinner triggers filling, so the lists and the user's choices survive
		// later visits.
		if (_flt._spn_bzb_filter._getsize() == 0) {
			// index 0: no filter; BzB 1 both summits set, 2 grouped by summit pair; GMA 1 not uploaded, 2 uploaded, 3 ends in _E
			_flt._spn_bzb_filter._setitems(Common.ArrayToList(new String[] { "", "BzB", "BzB gruppiert" }));
			_flt._spn_gma_upload._setitems(Common.ArrayToList(new String[] { "", "1: nicht hochgeladen", "2: hochgeladen", "3: endet auf E" }));
			_flt._spn_flt_qsl_send._setitems(Common.ArrayToList(new String[] { "", "eQSL", "Buro", "Direkt" }));
			// no selection, so that a date change warns only about filters the user chose
			_flt._killspinner();
		}
		_flt._logfiltereinstellen();
		return "";
	}

	/** Opens the shown log: the file set by the log check, else the current log (created when missing). */
	public String _opendb() throws Exception {
		if (_alterlogfile) {
			// false means a missing file is not created.
			_sql_lv.InitializeSQLite(_alterphat, _alterfile, false);
			return "";
		}
		String _datei = servicemodul._gendateiname();
		// Checked before opening, because opening with true creates the file and the table would
		// then never be made.
		boolean _neu = !File.Exists(main._setuppage._varlogpfad, _datei);
		_sql_lv.InitializeSQLite(main._setuppage._varlogpfad, _datei, true);
		if (_neu)
			_sql_lv.ExecNonQuery(starter._tablegenquery);
		return "";
	}

	/** Builds the table; completes with True, or False when the log cannot be read. */
	public Common.ResumableSubWrapper _generate_tbl() throws Exception {
		ResumableSub_Generate_Tbl rsub = new ResumableSub_Generate_Tbl(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_Generate_Tbl extends BA.ResumableSub {
		logview parent;

		public ResumableSub_Generate_Tbl(logview parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// State 0 builds the HTML, starts loading it and returns. The sub resumes in state 1
			// when wv_log_pagefinished fires.
			switch (state) {
			case 0:
				String _query = "SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, id FROM log";
				try {
					parent._opendb();
					// The filter is appended as a raw WHERE clause, and only when it is non-empty.
					if (parent._switch_filter._getvalue() && !starter._varfilter.equals(""))
						_query = _query + " WHERE " + starter._varfilter;
					_query = _query + " ORDER BY " + parent._varsort;
					String _html = dbutils._executehtmldatum(parent._sql_lv, _query, null, 0, false, (byte) 0);
					// completes when the table is shown
					Common.WaitFor("wv_log_pagefinished", ba, this, null);
					// LoadHtml comes after WaitFor, so the finish event cannot arrive before the
					// wait is registered.
					parent._wv_log.LoadHtml(_html);
				} catch (Exception e) {
					ba.setLastException(e);
					Common.LogImpl("5130000001", "Generate_Tbl: " + BA.ObjectToString(Common.LastException(ba)), 0);
					// Any exception while opening, querying or loading is logged and ends the sub
					// with false.
					Common.ReturnFromResumableSub(this, false);
					return;
				}
				state = 1;
				return;
			case 1:
				Common.ReturnFromResumableSub(this, true);
			}
		}
	}

	public String _b4xpage_disappear() throws Exception {
		if (_alterlogfile) {
			// the end of the check mode: the next opening shows the current log without the check's filter
			_alterlogfile = false;
			_switch_filter._setvalue(false);
			_btn_weiter.getObject().setVisible(false);
			_btn_stop.getObject().setVisible(false);
		}
		// The window geometry is saved under the page id every time the page disappears, in check
		// mode or not.
		starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
		return "";
	}
}
