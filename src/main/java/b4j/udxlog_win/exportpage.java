/*
 * Lets the user choose log files and an output folder, then hands them to the karte module for
 * either a summit-map export or a map of own positions. _setkarte must run first on both paths: it
 * fills karte's file map, folder and name suffix, and stops when none of the chosen logs exists.
 * The summit export runs in karte and reports back through _exportkarte_fin. The position map is
 * written here from karte._getposfromfile.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextFieldWrapper;
import javafx.stage.DirectoryChooser;

/**
 * The export page ("Export Page"): summit maps (karte._service_start) and the map of own positions of the chosen logs.
 */
public class exportpage extends B4AClass.ImplB4AClass {
	public B4XViewWrapper _root = null;
	/**
	 * Stays uninitialized until files are chosen; from then on _logs returns its entries instead
	 * of the current log.
	 */
	public List _dateien = new List();
	public ButtonWrapper _btn_dateien = new ButtonWrapper();
	public ButtonWrapper _btn_ordner = new ButtonWrapper();
	public ButtonWrapper _btn_export = new ButtonWrapper();
	public ButtonWrapper _btn_positionen = new ButtonWrapper();
	public LabelWrapper _lbl_dateien = new LabelWrapper();
	public LabelWrapper _lbl_ergebnis = new LabelWrapper();
	public TextFieldWrapper _txt_ordner = new TextFieldWrapper();
	public TextFieldWrapper _txt_nameadd = new TextFieldWrapper();

	public Object _initialize(BA _ba) throws Exception {
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.exportpage", this);
		ba.loadHtSubs(this.getClass());
		return this;
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		_root = _root1;
		_root.LoadLayout("Export", ba);
		b4xpages._settitle(this, "Karten exportieren");
		_txt_ordner.setText(main._setuppage._varlogpfad);
		// The default suffix is the log's name without its last extension, so "Log.db" gives
		// "Log".
		_txt_nameadd.setText(servicemodul._gendateiname().replaceAll("\\.[^.]*$", ""));
		return "";
	}

	/** The chosen logs; the current log until the user chooses others. */
	public java.util.List<Object> _logs() {
		if (_dateien.IsInitialized() && _dateien.getSize() > 0)
			return _dateien.getObject();
		// The full path of the current log in the setup's log folder, as a one-element list.
		return java.util.Arrays.asList((Object) File.Combine(main._setuppage._varlogpfad, servicemodul._gendateiname()));
	}

	public String _b4xpage_appear() {
		_lbl_dateien.setText(String.join("\n", _logs().toArray(new String[0])));
		return "";
	}

	public String _btn_dateien_click() {
		List l = servicemodul._browse_file_multi(main._setuppage._varlogpfad, "db", b4xpages._getnativeparent(this));
		// A cancelled chooser returns an uninitialized list, so the earlier choice is kept.
		if (l.IsInitialized() && l.getSize() > 0)
			_dateien = l;
		return _b4xpage_appear();
	}

	public String _btn_ordner_click() {
		DirectoryChooser dc = new DirectoryChooser();
		// showDialog returns null on cancel, which leaves the folder field unchanged.
		java.io.File f = dc.showDialog(b4xpages._getnativeparent(this).stage);
		if (f != null)
			_txt_ordner.setText(f.getPath());
		return "";
	}

	/** Gives karte the chosen logs that exist, the folder and the suffix; false (and says so) when no log exists. */
	public boolean _setkarte() {
		// Re-initializing drops the files of any earlier export.
		karte._listedatein.Initialize();
		for (Object o : _logs()) {
			java.io.File f = new java.io.File(String.valueOf(o));
			// Only existing files are kept. The key is the full path and the value is folder and
			// name, e.g. "/data/Log.db" gives {"/data", "Log.db"}.
			if (f.isFile())
				karte._listedatein.Put(o, new String[] { f.getParent(), f.getName() });
		}
		karte._ordner = _txt_ordner.getText();
		karte._nameadd = _txt_nameadd.getText();
		if (karte._listedatein.getSize() == 0)
			_lbl_ergebnis.setText("Keine Logdatei gefunden: " + _lbl_dateien.getText());
		return karte._listedatein.getSize() > 0;
	}

	public String _btn_export_click() throws Exception {
		if (!_setkarte())
			return "";
		// The log view's filter applies only while its switch is on; otherwise karte gets an empty
		// filter.
		karte._filter = main._page_logview._switch_filter._getvalue() ? starter._varfilter : "";
		_lbl_ergebnis.setText("Export läuft...");
		karte._service_start();
		return "";
	}

	/** Shows the files written and the counts of activated and worked summits. */
	public String _exportkarte_fin(boolean success) {
		// No written files is reported as no summits in the log, whatever success says.
		if (karte._expfiles.getSize() == 0) {
			_lbl_ergebnis.setText("Keine Karte geschrieben: keine Gipfel im Log.");
			return "";
		}
		StringBuilder sb = new StringBuilder("Geschrieben in " + karte._ordner + ":\n");
		for (Object o : karte._expfiles.getObject())
			sb.append(o).append("\n");
		// Each count is 0 when karte did not store it.
		sb.append("Aktivierte Gipfel: ").append(karte._sumexport.GetDefault("Akt", 0));
		sb.append(", gearbeitete Gipfel: ").append(karte._sumexport.GetDefault("Wrk", 0));
		sb.append("\nAbfrage fehlender Gipfelpositionen: ").append(success ? "ok" : "ohne Ergebnis");
		_lbl_ergebnis.setText(sb.toString());
		return "";
	}

	/** Writes Positionen_<suffix>.htm: the own positions (MYLAT/MYLON) of the logs, centred on their mean. */
	public String _btn_positionen_click() throws Exception {
		if (!_setkarte())
			return "";
		List pos = karte._getposfromfile();
		if (pos.getSize() == 0) {
			_lbl_ergebnis.setText("Keine Karte geschrieben: keine eigenen Positionen (MYLAT/MYLON) im Log.");
			return "";
		}
		// Fields 1 and 2 of each entry are latitude and longitude as text. They are summed, then
		// divided by the count below.
		double lat = 0, lon = 0;
		for (Object o : pos.getObject()) {
			lat += Double.parseDouble(((String[]) o)[1]);
			lon += Double.parseDouble(((String[]) o)[2]);
		}
		String name = "Positionen_" + karte._nameadd + ".htm";
		File.TextWriterWrapper w = new File.TextWriterWrapper();
		// false opens the file for overwriting, not appending.
		w.Initialize(File.OpenOutput(karte._ordner, name, false).getObject());
		// The centre is the arithmetic mean; for example, longitudes 10 and 12 give 11.
		// OpenLayers.LonLat takes longitude first, which is why lon comes before lat.
		w.Write(starter._karte_html_grund + karte._writemain(pos, "rot") + starter._karte_html_ende_1 + "    var center = new OpenLayers.LonLat("
				+ lon / pos.getSize() + ", " + lat / pos.getSize() + ");\n" + starter._karte_html_ende_2);
		w.Close();
		_lbl_ergebnis.setText("Geschrieben in " + karte._ordner + ":\n" + name + "\nPositionen: " + pos.getSize());
		return "";
	}
}
