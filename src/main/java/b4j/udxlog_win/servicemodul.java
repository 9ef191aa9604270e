/*
 * Static helpers shared by the pages and services. A single progress window lives in static
 * fields: _progdiagalt creates it on first use and later calls only change its text, _progdiagspin
 * also sets the bar, and _progdiagalt_off closes it and clears starter's running flags. The date
 * helpers depend on order: _datumformatservice must set starter's separator and positions before
 * _datumformatieren is used. The reference, locator, call and ADIF helpers parse text with regular
 * expressions; only the reference checks also read prefix and COTA lists from starter.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Static helpers: progress dialogs, file choosers, date formats, references, locators and ADIF.
 */
public class servicemodul {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);

	static {
		ba.loadHtSubs(servicemodul.class);
	}

	public static Class<?> getObject() {
		return servicemodul.class;
	}

	/**
	 * _progstage is null whenever no dialog is open, and that is what the dialog methods test.
	 */
	static Stage _progstage;
	static Label _proglabel;
	static ProgressBar _progbar;
	/**
	 * Example: "XY/AB-123" matches: one to four letters or digits, a slash, two or three, a
	 * hyphen, then three or four digits.
	 */
	static final Pattern _summitref = Pattern.compile("[A-Z0-9]{1,4}/[A-Z0-9]{2,3}-[0-9]{3,4}");
	/**
	 * Example: "AB12CD" matches: two letters A to R, two digits, two letters A to X.
	 */
	static final Pattern _locator = Pattern.compile("[A-R]{2}[0-9]{2}[A-X]{2}");

	/** Opens the text progress dialog (or changes its text when it is open). */
	public static String _progdiagalt(String text, B4XViewWrapper root) {
		// The window is built only once and reused afterwards; root is never used.
		if (_progstage == null) {
			_proglabel = new Label(text);
			_progbar = new ProgressBar();
			VBox box = new VBox(10, _proglabel, _progbar);
			box.setStyle("-fx-padding: 20");
			_progstage = new Stage();
			_progstage.setScene(new Scene(box, 360, 100));
			_progstage.show();
		}
		_proglabel.setText(text);
		starter._progdialogalt_run = true;
		return "";
	}

	public static String _progdiagalt_change(String text, B4XViewWrapper root) {
		return _progdiagalt(text, root);
	}

	/** Closes the progress dialog; nothing happens when none is open. */
	public static String _progdiagalt_off() {
		if (_progstage != null)
			_progstage.close();
		_progstage = null;
		starter._progdialogalt_run = false;
		starter._progdialogspin_run = false;
		return "";
	}

	public static String _progdiagspin(String text, long value, B4XViewWrapper root) {
		_progdiagalt(text, root);
		// value is a percentage, so 40 sets the bar to 0.4.
		_progbar.setProgress(value / 100.0);
		starter._progdialogspin_run = true;
		return "";
	}

	public static String _progdiagspin_value(int percent, B4XViewWrapper root) {
		if (_progbar != null)
			_progbar.setProgress(percent / 100.0);
		return "";
	}

	/** Shows the rows (text, "-") in a dialog; completes with the dialog's answer. */
	public static Common.ResumableSubWrapper _msgbox_html(List rows, String title, String positive, String p4, String p5, String p6, B4XViewWrapper parent) {
		StringBuilder sb = new StringBuilder();
		// Only the first element of each row is shown, one per line.
		for (Object o : rows.getObject())
			sb.append(((String[]) o)[0]).append("\n");
		// This empty sub only carries the result; the hidden handler completes it.
		BA.ResumableSub rs = new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
			}
		};
		Alert alert = new Alert(Alert.AlertType.INFORMATION, sb.toString());
		alert.setTitle(title);
		alert.setHeaderText(title);
		// Every way of closing the dialog gives Positive.
		alert.setOnHidden(e -> Common.ReturnFromResumableSub(rs, B4XViewWrapper.XUI.DialogResponse_Positive));
		alert.show();
		Common.ResumableSubWrapper w = new Common.ResumableSubWrapper();
		w.setObject(rs);
		return w;
	}

	/** A multi-file chooser; an uninitialized List when the user cancels. */
	public static List _browse_file_multi(String dir, String ext, Form owner) {
		FileChooser fc = new FileChooser();
		// The start folder is set only when the path is an existing directory; otherwise the
		// chooser's default applies.
		if (new java.io.File(dir).isDirectory())
			fc.setInitialDirectory(new java.io.File(dir));
		fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(ext, "*." + ext));
		// With a null owner the dialog has no owner window.
		java.util.List<java.io.File> files = fc.showOpenMultipleDialog(owner == null ? null : owner.stage);
		List l = new List();
		if (files != null) {
			l.Initialize();
			for (java.io.File f : files)
				l.Add(f.getAbsolutePath());
		}
		return l;
	}

	/** The file name of the current log inside the log folder (a setup setting). */
	public static String _gendateiname() {
		// "Log.db" is used when no log name is stored.
		return String.valueOf(main._setuppage._kvs._setupkey.GetDefault("Setup_LogDatei", "Log.db"));
	}

	/** Sets the date separator and the positions of day, month and year from the setup's date format. */
	public static String _datumformatservice() {
		String format = String.valueOf(main._setuppage._kvs._setupkey.GetDefault("Setup_DatumFormat", "dd.MM.yyyy"));
		// The separator is the first character that is not d, M or y. "dd.MM.yyyy" gives "." and
		// the parts dd, MM, yyyy, so day 0, month 1, year 2.
		String trenn = format.replaceAll("[dMy]", "").substring(0, 1);
		String[] parts = format.split(Pattern.quote(trenn));
		starter._vardatumtrenn = trenn;
		// Any part that starts with neither d nor M counts as the year.
		for (byte i = 0; i < parts.length; i++) {
			if (parts[i].startsWith("d"))
				starter._vardatumposd = i;
			else if (parts[i].startsWith("M"))
				starter._vardatumposm = i;
			else
				starter._vardatumposy = i;
		}
		return "";
	}

	/** yyyymmdd as the display date (parts joined by the separator in the setup's order). */
	public static String _datumformatieren(String datum) {
		// null, or any text not exactly eight characters long, is returned unchanged.
		if (datum == null || datum.length() != 8)
			return datum;
		String[] parts = new String[3];
		// Each piece goes to its stored position. With day 0, month 1, year 2 and ".", YYYYMMDD
		// becomes DD.MM.YYYY.
		parts[starter._vardatumposy] = datum.substring(0, 4);
		parts[starter._vardatumposm] = datum.substring(4, 6);
		parts[starter._vardatumposd] = datum.substring(6, 8);
		return String.join(starter._vardatumtrenn, parts);
	}

	/** Today's year, month and day as a map (y, m, d); sep is the separator of the display text under "Text". */
	public static Map _datum_ymd(String sep) {
		java.time.LocalDate d = java.time.LocalDate.now();
		// Month and day are not zero-padded in Text, so month 3 appears as 3, not 03.
		return Common.createMap(new Object[] { "y", d.getYear(), "m", d.getMonthValue(), "d", d.getDayOfMonth(), "Text", d.getYear() + sep + d.getMonthValue() + sep + d.getDayOfMonth() });
	}

	public static boolean _bintobool(int value) {
		// Only 1 gives true; 0, 2 or -1 give false.
		return value == 1;
	}

	public static long _abrunden(double value) {
		// floor rounds down, so -2.5 gives -3, not -2.
		return (long) Math.floor(value);
	}

	/** True when the comment holds ADIF fields <name:len>. */
	public static boolean _chkcommentcontadif(String comment) {
		// A tag such as "<CALL:5>" anywhere in the text is enough; null gives false.
		return comment != null && Pattern.compile("<[A-Za-z_]+:[0-9]+>").matcher(comment).find();
	}

	/** Part 1: the ADIF fields of the comment; part 2: the plain text without them. */
	public static String _trenncomment(String comment, byte part) {
		StringBuilder fields = new StringBuilder(), text = new StringBuilder();
		Matcher m = Pattern.compile("<([A-Za-z_]+):([0-9]+)>").matcher(comment);
		int pos = 0;
		// Each tag takes as many following characters as its length says. "hi <NAME:3>Bob x" gives
		// the fields "<NAME:3>Bob" and the text "hi  x".
		while (m.find(pos)) {
			text.append(comment, pos, m.start());
			// A length longer than the rest is cut at the end of the text. The search resumes
			// after the value, so a "<" inside a value is never read as a tag.
			int end = Math.min(comment.length(), m.end() + Integer.parseInt(m.group(2)));
			fields.append(comment, m.start(), end);
			pos = end;
		}
		text.append(comment.substring(pos));
		return (part == 1 ? fields : text).toString().trim();
	}

	/** ADIF <tag:len>value to a map with lower-case tags. */
	public static Map _trennadif(String adif) {
		Map m = new Map();
		m.Initialize();
		// An optional type letter is accepted and ignored, e.g. "<FREQ:5:N>14.07" gives freq =
		// "14.07". A repeated tag overwrites the earlier value.
		Matcher t = Pattern.compile("<([A-Za-z_]+):([0-9]+)(:[A-Za-z])?>").matcher(adif);
		int pos = 0;
		while (t.find(pos)) {
			int end = Math.min(adif.length(), t.end() + Integer.parseInt(t.group(2)));
			m.Put(t.group(1).toLowerCase(Locale.ROOT), adif.substring(t.end(), end));
			pos = end;
		}
		return m;
	}

	/** The first summit reference (ASSOC/REGION-NNN) in the text, upper-cased, or "". */
	public static String _ext_gma_ref(String text) {
		// The text is upper-cased before matching, so "xy/ab-123" gives "XY/AB-123".
		Matcher m = _summitref.matcher(String.valueOf(text).toUpperCase(Locale.ROOT));
		return m.find() ? m.group() : "";
	}

	public static String _ext_ref_f_karte(String text) {
		return _ext_gma_ref(text);
	}

	/** The term when it is a summit reference of a known association (the prefix lists of the start), else "". */
	public static String _chk_ref(String term) {
		String ref = term.toUpperCase(Locale.ROOT);
		// The whole term must be a reference; containing one is not enough.
		if (!_summitref.matcher(ref).matches())
			return "";
		// The association is the part before the slash, e.g. "XY" from "XY/AB-123". It is looked
		// up in every initialized prefix list.
		String assoc = ref.substring(0, ref.indexOf('/'));
		for (List l : new List[] { starter._varrefprefix_1, starter._varrefprefix_2, starter._varrefprefix_2_a, starter._varrefprefix_2_b,
				starter._varrefprefix_3, starter._varrefprefix_3_a, starter._varrefprefix_3_b })
			if (l != null && l.IsInitialized() && l.IndexOf(assoc) > -1)
				return ref;
		return "";
	}

	/** The references of a reference field by program: SOTA, GMA, IOTA, WCA, WLOTA, ILLW, WWFF, COTA, ARLHS, STPW. */
	public static Map _ext_ref_map(String refs) {
		Map m = new Map();
		m.Initialize();
		// The text is split on whitespace, commas and semicolons, and empty pieces are skipped.
		for (String r : refs.toUpperCase(Locale.ROOT).split("[\\s,;]+")) {
			if (r.isEmpty())
				continue;
			String kind;
			// The checks run in this order and the first match decides. A valid summit counts as
			// SOTA when its association is a key of starter._sota_assoz, and as GMA otherwise.
			if (!_chk_ref(r).isEmpty())
				kind = starter._sota_assoz != null && starter._sota_assoz.IsInitialized() && starter._sota_assoz.ContainsKey(r.substring(0, r.indexOf('/'))) ? "SOTA" : "GMA";
			else if (r.matches("(EU|AS|AF|NA|SA|OC|AN)-[0-9]{3}"))
				kind = "IOTA";
			else if (r.matches("[A-Z0-9]{1,4}FF-[0-9]{4}"))
				kind = "WWFF";
			else if (r.matches("TP[A-Z]{2}-?[0-9]+"))
				kind = "STPW";
			else if (r.matches("[A-Z0-9]{1,3}-?(" + String.join("|", cotaCodes()) + ")-?[0-9]+"))
				kind = "COTA";
			else if (r.matches("[A-Z0-9]{1,3}-[0-9]{5}"))
				kind = "WCA";
			else if (r.matches("[A-Z]{3}-[0-9]{3}"))
				kind = "ARLHS";
			else if (r.matches("[A-Z]{2}[0-9]{4}"))
				kind = "ILLW";
			else if (r.matches("L-?[0-9]{4}"))
				kind = "WLOTA";
			else
				continue;
			// One reference per kind: a later reference of the same kind replaces an earlier one.
			m.Put(kind, r);
		}
		return m;
	}

	private static java.util.List<String> cotaCodes() {
		// The codes are read from starter._varcotadllist on every call.
		java.util.List<String> codes = new java.util.ArrayList<String>();
		if (starter._varcotadllist != null && starter._varcotadllist.IsInitialized())
			for (Object o : starter._varcotadllist.getObject())
				codes.add(String.valueOf(o));
		return codes;
	}

	/** The locator (6 characters) in the text, or "". */
	public static String _getlocator(String text) {
		Matcher m = _locator.matcher(String.valueOf(text).toUpperCase(Locale.ROOT));
		// The first six-character locator anywhere in the text, e.g. "at ab12cd" gives "AB12CD".
		return m.find() ? m.group() : "";
	}

	/** The own locator from the ADIF field MY_GRIDSQUARE of the comment, or "". */
	public static String _getmylocator(String kommentar) {
		if (!_chkcommentcontadif(kommentar))
			return "";
		// The key is lower-case because _trennadif lower-cases tag names.
		return _getlocator(String.valueOf(_trennadif(kommentar).GetDefault("my_gridsquare", "")));
	}

	/** The band of the main page's frequency (MHz), e.g. 144.3 gives "2m"; "" when unknown. */
	public static String _qrg_band_to_band() {
		double mhz;
		try {
			// A comma is accepted as the decimal mark, so "144,3" reads as 144.3. Text that is not
			// a number gives "".
			mhz = Double.parseDouble(b4xpages._mainpage()._txt_qrg.getText().replace(',', '.'));
		} catch (Exception e) {
			return "";
		}
		double[][] bands = { { 1.8, 2 }, { 3.5, 3.8 }, { 5.35, 5.37 }, { 7, 7.2 }, { 10.1, 10.15 }, { 14, 14.35 }, { 18.068, 18.168 }, { 21, 21.45 },
				{ 24.89, 24.99 }, { 28, 29.7 }, { 50, 52 }, { 70, 70.5 }, { 144, 146 }, { 430, 440 }, { 1240, 1300 }, { 2300, 2450 } };
		String[] names = { "160m", "80m", "60m", "40m", "30m", "20m", "17m", "15m", "12m", "10m", "6m", "4m", "2m", "70cm", "23cm", "13cm" };
		// Both bounds are inclusive. A frequency between bands, e.g. 60, gives "".
		for (int i = 0; i < bands.length; i++)
			if (mhz >= bands[i][0] && mhz <= bands[i][1])
				return names[i];
		return "";
	}

	/** The call itself of PREFIX/CALL/SUFFIX: the longest part with a digit (of two as long the later, as in PREFIX/CALL); never null. */
	public static String _getcall(String call) {
		// Example: "XX/AB1CDE/P" gives "AB1CDE", since XX and P have no digit. When no part has a
		// digit, the whole trimmed text is returned.
		String best = "", all = call == null ? "" : call.trim();
		for (String p : all.split("/"))
			if (p.matches(".*[0-9].*") && p.length() >= best.length())
				best = p;
		return best.isEmpty() ? all : best;
	}

	/** A readable text for an HTTP error message. */
	public static String _http_err_check(String message, String context) {
		String m = String.valueOf(message);
		// The message is matched by substring and the first matching group wins. Any other message
		// is returned after the context.
		if (m.contains("ConnectException") || m.contains("UnresolvedAddress") || m.contains("UnknownHost"))
			return context + ": keine Verbindung zum Server";
		if (m.contains("Timeout"))
			return context + ": Zeitüberschreitung";
		return context + ": " + m;
	}
}
