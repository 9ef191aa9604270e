/*
 * Exercises the setup page's reference downloads and GPX import, then reads what landed in
 * BergePos.db. One server and one running app serve every test in the class: they start once
 * before all the tests and the server stops after them. Each button click clears the status label
 * first and then waits for new text, so the status returned belongs to that click.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4j.objects.SQL;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import javafx.scene.control.Button;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Reference data and GPX import from the setup page's tab "Referenzen", against the stand-in service. */
public class RefDataTest {
	/**
	 * This server is shared by all tests, and failedDownloadsShowTheFailure adds a context to it
	 * at run time.
	 */
	static HttpServer server;

	@BeforeAll
	static void up() throws Exception {
		server = Fx.standIn();
		Fx.start();
		Fx.call(() -> b4xpages._showpage("Setup Page"));
	}

	@AfterAll
	static void down() {
		server.stop(0);
	}

	/** Clicks the button after clearing the status line, then waits for the job's new status text. */
	static String click(anywheresoftware.b4j.objects.ButtonWrapper button) throws Exception {
		setuppage p = main._setuppage;
		Fx.call(() -> {
			// The label is cleared first; otherwise the wait below could end on the previous job's
			// text.
			p._lbl_refs_status.setText("");
			((Button) button.getObject()).fire();
			return null;
		});
		// The wait ends on the first non-empty text, so the first status the job writes is the one
		// returned.
		Fx.waitUntil("status", () -> !p._lbl_refs_status.getText().isEmpty());
		return Fx.call(() -> p._lbl_refs_status.getText());
	}

	static String query(String sql) throws Exception {
		return Fx.call(() -> {
			SQL db = new SQL();
			// false means the file must already exist. ExecQuerySingleResult gives the first
			// column of the first row as text.
			db.InitializeSQLite(Fx.data.toString(), "BergePos.db", false);
			String r = db.ExecQuerySingleResult(sql);
			// The database is closed on every query so that the test holds no handle on the file.
			db.Close();
			return r;
		});
	}

	@Test
	public void areaDownloadAddsTheAreasSummits() throws Exception {
		Fx.call(() -> {
			main._setuppage._txt_refs_ziel.setText("DM/");
			return null;
		});
		assertTrue(click(main._setuppage._btn_refs_gipfel).startsWith("Fertig: "));
		// Berg values containing ";" are combined references, such as 'DM/NS-001 ;DLFF-0003';
		// there are three of them in DM/.
		assertEquals("3", query("SELECT COUNT(*) FROM Berge WHERE Berg LIKE 'DM/%;%'"));
		assertEquals("Brocken|JO51HT|1141", query("SELECT Cmt || '|' || Loc || '|' || Ele FROM Berge WHERE Berg = 'DM/NS-001 ;DLFF-0003'"));
		assertEquals("0", query("SELECT COUNT(*) FROM Berge WHERE Cmt = 'Zugspitze'"));
		// a second download replaces the area's rows
		assertTrue(click(main._setuppage._btn_refs_gipfel).startsWith("Fertig: "));
		assertEquals("3", query("SELECT COUNT(*) FROM Berge WHERE Berg LIKE 'DM/%;%'"));
	}

	@Test
	public void gpxFileAddsWaypointsAndTheirLocators() throws Exception {
		Fx.call(() -> {
			main._setuppage._lbl_refs_status.setText("");
			// The GPX service is started directly with its fields set, without pressing a button:
			// _dowhat chooses parsing, and the two path fields name the file.
			gpx_service._dowhat = "Parse";
			gpx_service._parsfile_pfad = "stubs/data/gpx";
			gpx_service._parsfile_datei = "summits.gpx";
			gpx_service._service_start();
			return null;
		});
		Fx.waitUntil("GPX import", () -> main._setuppage._lbl_refs_status.getText().startsWith("Fertig: "));
		// the locator in the comment is taken out of it; without one it is computed from lat/lon
		assertEquals("Feldberg |JN47AU|1493", query("SELECT Cmt || '|' || Loc || '|' || Ele FROM Berge WHERE Berg = 'DM/BW-001'"));
		assertEquals("JN88DG", query("SELECT Loc FROM Berge WHERE Berg = 'OE/WI-001'"));
		// gma_locator.txt receives ref=locator entries for both kinds of locator: the one taken
		// from the comment and the one computed.
		String locators = Files.readString(Fx.data.resolve("gma_locator.txt"));
		assertTrue(locators.contains("DM/HE-001=JO40XL") && locators.contains("OE/WI-001=JN88DG"), locators);
	}

	@Test
	public void arListEntryLoadsTheMillsOfItsRegion() throws Exception {
		setuppage p = main._setuppage;
		Fx.call(() -> p._cmb_refs_tabelle._setselectedindex(p._cmb_refs_tabelle._indexof("mills")));
		// The region list that is shown has three entries.
		assertEquals("AR-Liste: 3 Einträge", click(p._btn_refs_ar));
		Fx.call(() -> {
			p._cmb_refs_ar._cmbbox.getSelectionModel().select("DL - NI");
			return null;
		});
		// Choosing a list entry copies its text into the DXCC field.
		assertEquals("DL - NI", Fx.call(() -> p._txt_refs_dxcc.getText()));
		assertTrue(click(p._btn_refs_mills).startsWith("Fertig: "));
		assertEquals("Zwillingsmuehlen Greetsiel", query("SELECT Cmt FROM Berge WHERE Berg = 'DL-MILL-0012'"));
		// No row for DL-MILL-0047 is loaded for DL - NI, whether alone or with further references.
		assertEquals("0", query("SELECT COUNT(*) FROM Berge WHERE Berg LIKE 'DL-MILL-0047%'"));
	}

	@Test
	public void failedDownloadsShowTheFailure() throws Exception {
		setuppage p = main._setuppage;
		Fx.call(() -> {
			p._txt_refs_ziel.setText("XX/");
			p._txt_refs_gpxurl.setText("https://refs.example/gpx/missing.gpx");
			return null;
		});
		// An area with no data ends in this status text rather than an exception reaching the
		// test.
		assertEquals("Fehlgeschlagen: keine Daten erhalten", click(p._btn_refs_gipfel));
		// the failed GPX download reports to main, which passes it on to the setup page
		assertEquals("Fehlgeschlagen: no such GPX file", click(p._btn_refs_gpxurl));
		// a failed GPX download is tried once more, at the same address
		AtomicInteger tries = new AtomicInteger();
		// The context is registered on the running server; it counts every request and answers 503
		// with no body (length -1).
		server.createContext("/gpx/busy.gpx", ex -> {
			// An AtomicInteger is used because the handler runs on the server's threads, not on
			// the test thread.
			tries.incrementAndGet();
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		Fx.call(() -> {
			p._txt_refs_gpxurl.setText("https://refs.example/gpx/busy.gpx");
			return null;
		});
		assertTrue(click(p._btn_refs_gpxurl).startsWith("Fehlgeschlagen"));
		// Two requests means the first attempt plus one retry; a third request would mean more
		// retries than one.
		assertEquals(2, tries.get());
	}
}
