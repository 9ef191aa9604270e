/*
 * Checks the map export end to end. Each test makes a log in its own folder under Fx.data the
 * current log, opens the export page from the menu, clicks a button and waits for the result
 * label, then reads the written HTML for exact coordinate and centre text. The summit test also
 * routes HTTP to the local server and points starter._pfad_service at the test folder, restoring
 * both in a finally block.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4j.objects.SQL;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Path;
import anywheresoftware.b4j.objects.ButtonWrapper;
import org.junit.jupiter.api.Test;

public class KarteExportTest {
	/** A log file in its own folder, made the current log; the export page opened from the menu with that folder and suffix. */
	static Path log(String name, String... inserts) throws Exception {
		Fx.start();
		// A fresh folder per call, named from the given prefix, so the tests' files never meet.
		Path dir = Files.createTempDirectory(Fx.data, name);
		Fx.call(() -> {
			Fx.currentLog(dir.toString(), name + ".db", "Call, Band, vomBerg, zumBerg, Kommentar", inserts);
			Fx.menu("Export maps");
			// Set after the menu has opened the page, whose fields this needs.
			main._page_export._txt_ordner.setText(dir.toString());
			main._page_export._txt_nameadd.setText(name);
			return null;
		});
		return dir;
	}

	static void click(ButtonWrapper button, String doneWhen) throws Exception {
		Fx.call(() -> {
			// Cleared first so the wait cannot match an earlier click's text.
			main._page_export._lbl_ergebnis.setText("");
			button.getObject().fire();
			return null;
		});
		Fx.waitUntil(doneWhen, () -> main._page_export._lbl_ergebnis.getText().contains(doneWhen));
	}

	@Test
	public void summitMapsHoldEverySummitUnderItsBand() throws Exception {
		HttpServer server = Fx.standIn();
		String service = Fx.call(() -> starter._pfad_service);
		try {
			// OE/WI-001 is known only to the reference service; the summit databases are the test's own
			Path dir = log("tour", "'A', '2m', 'DM/BW-001', 'DM/NS-001', ''", "'B', '2m', 'DM/BW-001', 'DL/EW-001', ''",
					"'C', '70cm', 'DM/HE-001', 'DM/NS-001', ''", "'D', '70cm', 'DM/HE-001', 'OE/WI-001', ''",
					"'E', '6m', '', 'JO51HT', ''");
			// The export then uses BergePos.db in the test folder, as the check at the end shows.
			Fx.call(() -> starter._pfad_service = dir.toString());
			click(main._page_export._btn_export, "gearbeitete Gipfel");
			String akt = Files.readString(dir.resolve("Summits_Activated_tour.htm"));
			String wrk = Files.readString(dir.resolve("Summits_Worked_tour.htm"));
			// Activated summits come from vomBerg, grouped by band and listed once each, although
			// two 2m QSOs share DM/BW-001.
			assertTrue(akt.contains("\"2m\": [{lat: 47.8740, lon:8.0044 , name:\"DM/BW-001\"},],"), akt);
			assertTrue(akt.contains("\"70cm\": [{lat: 50.4978, lon:9.9369 , name:\"DM/HE-001\"},],"));
			// The centre is the mean of the two activated summits: (47.8740+50.4978)/2 = 49.1859
			// and (8.0044+9.9369)/2 = 8.97065.
			assertTrue(akt.matches("(?s).*const centralCoord = \\[49\\.1859\\d*, 8\\.9706\\d*\\];.*"));
			assertTrue(wrk.contains("\"2m\": [{lat: 47.4211, lon:10.9853 , name:\"DL/EW-001\"},{lat: 51.7991, lon:10.6156 , name:\"DM/NS-001\"},],"), wrk);
			// OE/WI-001 appears here with null position, while the position fetched for it is
			// stored in BergePos.db (checked below).
			assertTrue(wrk.contains("\"70cm\": [{lat: 51.7991, lon:10.6156 , name:\"DM/NS-001\"},{lat: null, lon:null , name:\"OE/WI-001\"},],"));
			// a locator keeps the position computed from it
			assertTrue(wrk.contains("\"6m\": [{lat: 51.8125, lon:10.625 , name:\"JO51HT\"},],"));
			// The mean runs over every worked entry with a position, DM/NS-001 counted once per
			// band: (47.4211+2·51.7991+51.8125)/4 = 50.70795 and (10.9853+2·10.6156+10.625)/4 =
			// 10.7104.
			assertTrue(wrk.matches("(?s).*const centralCoord = \\[50\\.7079\\d*, 10\\.7103\\d*\\];.*"));
			assertTrue(Fx.call(() -> main._page_export._lbl_ergebnis.getText()).contains("Aktivierte Gipfel: 2, gearbeitete Gipfel: 4"));
			Fx.call(() -> {
				SQL sql = new SQL();
				sql.InitializeSQLite(dir.toString(), "BergePos.db", false);
				// The position stored for the summit known only to the reference service.
				assertEquals("48.2700", sql.ExecQuerySingleResult("SELECT Lat FROM Berge WHERE Berg LIKE 'OE/WI-001%'"));
				sql.Close();
				return null;
			});
		} finally {
			// Restored even when a check fails, so later tests use the normal folder and real
			// addresses.
			Fx.call(() -> starter._pfad_service = service);
			server.stop(0);
			System.clearProperty("httpjob.redirect");
		}
	}

	@Test
	public void positionsMapShowsOwnPositionsAroundTheirMean() throws Exception {
		// A and B carry MYLAT and MYLON tags in Kommentar, upper and lower case, with and without
		// a space; C has a latitude only and is left out, hence "Positionen: 2".
		Path dir = log("pos", "'A', '2m', '', '', '<MYLAT:7>47.1000 <MYLON:6>8.2000'", "'B', '2m', '', '', 'x <mylat:7>48.3000<mylon:6>9.4000'",
				"'C', '2m', '', '', '<MYLAT:7>50.0000'");
		click(main._page_export._btn_positionen, "Positionen: 2");
		String html = Files.readString(dir.resolve("Positionen_pos.htm"));
		// OpenLayers points take longitude first, then latitude.
		assertTrue(html.contains("new OpenLayers.Geometry.Point(8.2000, 47.1000)"));
		assertTrue(html.contains("new OpenLayers.Geometry.Point(9.4000, 48.3000)"));
		assertFalse(html.contains("50.0000"));
		java.util.regex.Matcher c = java.util.regex.Pattern.compile("var center = new OpenLayers\\.LonLat\\(([0-9.]+), ([0-9.]+)\\);\\s+var centerAsMerc").matcher(html);
		assertTrue(c.find());
		// The centre is the mean of the two positions: (8.2+9.4)/2 = 8.8 and (47.1+48.3)/2 = 47.7.
		assertEquals(8.8, Double.parseDouble(c.group(1)), 1e-9);
		assertEquals(47.7, Double.parseDouble(c.group(2)), 1e-9);
	}
}
