/*
 * Filters the log view through the filter page and checks which rows the view shows after each
 * step. The steps are summit with band, a date range, a cleared filter, and a list of bands with
 * one date. Rows are read back from the web view's HTML table by their Call cells.
 * starter._varfilter shows the condition text the filter page builds.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LogFilterTest {
	/** The calls of the rows the log view shows, in order (on the UI thread). */
	static String shown() {
		org.w3c.dom.Document d = main._page_logview._wv_log.getObject().getEngine().getDocument();
		StringBuilder sb = new StringBuilder();
		NodeList rows = d == null ? null : d.getElementsByTagName("tr");
		// The loop starts at 1 to skip the header row, and the third cell (index 2) holds the
		// call. A table with a header, a DL1AAA row and a DL4DDD row gives "DL1AAA,DL4DDD"; a
		// missing document gives an empty string.
		for (int i = 1; rows != null && i < rows.getLength(); i++)
			sb.append(i > 1 ? "," : "").append(((Element) rows.item(i)).getElementsByTagName("td").item(2).getTextContent());
		return sb.toString();
	}

	static void pick(b4xcombobox spn, String item) throws Exception {
		Fx.call(() -> {
			// Selecting by value on the underlying JavaFX combo box changes its selection, so
			// listeners on that box see the change.
			spn._cmbbox.getSelectionModel().select(item);
			return null;
		});
	}

	@Test
	public void filterBySummitBandAndDateRange() throws Exception {
		Fx.start();
		Fx.call(() -> {
			Fx.currentLog(Fx.data.toString(), "filter.db", "Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg, Kommentar",
					"'20240510', '0900', 'DL1AAA', '20m', 'CW', 'DL/AM-001', '', ''", "'20240510', '0910', 'DL2BBB', '40m', 'CW', 'DL/AM-001', '', ''",
					"'20240511', '1000', 'DL3CCC', '20m', 'SSB', 'DL/AM-002', '', ''", "'20240511', '1010', 'DL4DDD', '20m', 'CW', 'DL/AM-001', '', ''",
					"'20240510', '0920', 'DL5EEE', '30m', 'CW', '', '', ''");
			Fx.menu("Log");
			return null;
		});
		// The whole log is ordered by Datum, then Zeit, so DL5EEE (first day, 0920) comes before
		// the second day's DL3CCC and DL4DDD.
		Fx.waitUntil("the whole log", () -> "DL1AAA,DL2BBB,DL5EEE,DL3CCC,DL4DDD".equals(shown()));
		Fx.call(() -> {
			main._page_logview._btn_filter.getObject().fire();
			return null;
		});
		tablogfilter f = main._page_logfilter;
		pick(f._spn_vomberg, "DL/AM-001");
		pick(f._spn_band, "20m");
		Fx.call(() -> {
			f._btn_anwenden.getObject().fire();
			return null;
		});
		// DL2BBB drops out for being on 40m, DL3CCC for its other summit, and DL5EEE for its empty
		// summit.
		Fx.waitUntil("summit and band", () -> "DL1AAA,DL4DDD".equals(shown()));
		assertTrue(Fx.call(() -> main._page_logview._switch_filter._getvalue()));
		// a date range: from 10.05.2024 (">=") up to 10.05.2024 ("<=")
		pick(f._spn_flt_von, ">=");
		// The upper bound's comparison already reads "<=" without being picked.
		assertEquals("<=", Fx.call(() -> f._spn_flt_bis._getselecteditem()));
		pick(f._spn_datum, "10.05.2024");
		pick(f._spn_bisdatum, "10.05.2024");
		// The wait lets the date handling finish and requires that it kept the summit chosen
		// before.
		Fx.waitUntil("the summit kept after the date change", () -> f._spn_vomberg._getselecteditem().equals("DL/AM-001"));
		Fx.call(() -> {
			f._btn_anwenden.getObject().fire();
			return null;
		});
		// DL4DDD is on the second day and so falls outside the range.
		Fx.waitUntil("the date range", () -> "DL1AAA".equals(shown()));
		// The filter compares Datum as yyyymmdd text, while the pickers show day.month.year.
		assertTrue(Fx.call(() -> starter._varfilter.contains("Datum>='20240510'") && starter._varfilter.contains("Datum<='20240510'")));
		Fx.call(() -> {
			f._btn_clearfilter.getObject().fire();
			return null;
		});
		// Clearing empties the stored filter by the time the button's fire returns.
		assertEquals("", Fx.call(() -> starter._varfilter));
		// a list of bands ("20m;40m") together with a date
		Fx.call(() -> {
			// A single item holding bands separated by ";" selects several bands at once.
			f._spn_band._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[] { "", "20m;40m" }));
			f._spn_band._setselectedindex(1);
			f._spn_datum._setselectedindex(f._spn_datum._indexof("10.05.2024"));
			f._btn_anwenden.getObject().fire();
			return null;
		});
		// DL5EEE is also on the first day but is on 30m, so it is excluded.
		Fx.waitUntil("both bands on that day", () -> "DL1AAA,DL2BBB".equals(shown()));
		Fx.call(() -> {
			// After both pages close, every DialogPane window is hidden. The loop iterates over a
			// copy of Window.getWindows() because hiding a window removes it from that live list.
			b4xpages._closepage(f);
			b4xpages._closepage(main._page_logview);
			// the notices of the date changes
			for (Window w : new ArrayList<Window>(Window.getWindows()))
				if (w.getScene().getRoot() instanceof DialogPane)
					w.hide();
			return null;
		});
	}
}
