/*
 * Drives the main page with two summit references and checks what the app derives from them: the
 * distance text, the map shapes and the route profile. The first test uses summits already stored
 * in BergePos.db, and the second uses one that has to be fetched from the server that Fx.standIn
 * returns. Each step writes rows through the SQL wrapper, sets page fields inside Fx.call, then
 * polls with Fx.waitUntil, because the results appear later. Counting this process's open handles
 * on BergePos.db and Statistik.db shows whether the app closed those databases after using them.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

public class LocServiceTest {
	/** BergePos.db in the data folder, with the table that the reference download creates. */
	static SQL bergePos() throws Exception {
		SQL sql = new SQL();
		sql.InitializeSQLite(Fx.data.toString(), "BergePos.db", true);
		// IF NOT EXISTS keeps the rows left by earlier runs and by other tests, so each test
		// deletes its own references before it writes them again.
		sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
		return sql;
	}

	/** How many files this process holds open under the name. */
	static long openHandles(String name) throws Exception {
		// This works on Linux only: each entry in /proc/self/fd links to a file the process has
		// open. Path.endsWith matches whole trailing name elements, so a BergePos.db-journal link
		// is not counted.
		try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).endsWith(name);
				} catch (Exception e) {
					// A descriptor that closed between listing and reading, or one that is not a
					// file link, is not counted.
					return false;
				}
			}).count();
		}
	}

	@Test
	public void summitsFromBergePosGiveDistanceMapAndProfile() throws Exception {
		Fx.start();
		// The count is taken before the test opens anything, so the later check only asks that the
		// number returns to this value.
		long bergePosHandles = openHandles("BergePos.db");
		Fx.call(() -> {
			SQL sql = bergePos();
			sql.ExecNonQuery("DELETE FROM Berge WHERE Berg IN ('EA8/TF-901', 'DM/NS-901')");
			String insert = "INSERT INTO Berge (Berg, Lat, Lon, Cmt, Loc, Ele) VALUES (?, ?, ?, ?, ?, ?)";
			sql.ExecNonQuery2(insert, Common.ArrayToList(new Object[] { "EA8/TF-901", "28.2724", "-16.6425", "Teide", "IL18QG", "3715" }));
			sql.ExecNonQuery2(insert, Common.ArrayToList(new Object[] { "DM/NS-901", "51.7991", "10.6156", "Brocken", "JO51HT", "1141" }));
			// The connection is closed before the page fields change, so it is not among the
			// handles counted later.
			sql.Close();
			b4xmainpage p = b4xpages._mainpage();
			p._txt_qrg.setText("144.300");
			p._lbl_locator_in.setText("");
			p._view_karte.setChecked(true);
			p._view_profil.setChecked(true);
			p._lbl_vomberg.setText("EA8/TF-901");
			p._lbl_zumberg.setText("DM/NS-901");
			return null;
		});
		// more than 1000 km: the distance text has a thousands separator
		Fx.waitUntil("distance", () -> "3,460.5km, 33°".equals(b4xpages._mainpage()._lbl_dist.getText()));
		Fx.waitUntil("line drawn", () -> main._page_osm_karte._fcvmap.map.fShapes.getSize() == 4);
		Fx.call(() -> {
			StringBuilder types = new StringBuilder();
			// Each shape's fType is appended with a trailing space, which is why the expected text
			// ends in a blank: the line comes first, then the three images.
			for (Object o : main._page_osm_karte._fcvmap.map.fShapes.getObject())
				types.append(((comaputilities.shape) o).fType).append(' ');
			assertEquals("line image image image ", types.toString());
			comaputilities.shape line = (comaputilities.shape) main._page_osm_karte._fcvmap.map.fShapes.Get(0);
			assertEquals("Home nach DM/NS-901, 3,460.5km", line.fData);
			comaputilities.shape pin = (comaputilities.shape) main._page_osm_karte._fcvmap.map.fShapes.Get(3);
			assertEquals("DM/NS-901", pin.fData);
			assertEquals(51.7991, ((comaputilities._tshapeimage) pin.fShape).fLatLng.fLat);
			streckenprofil sp = main._page_streckenprofil;
			assertEquals(3460.5, sp._strecke);
			assertEquals(33, sp._winkel);
			// This uses exact double equality, so all four coordinates must equal the text stored
			// in BergePos.db.
			assertArrayEquals(new double[] { 28.2724, -16.6425, 51.7991, 10.6156 }, new double[] { sp._vlatd, sp._vlond, sp._zlatd, sp._zlond });
			assertTrue(sp._lbl_chart.getText().contains("3,460.5 km"));
			// the summit searches closed BergePos.db again
			assertEquals(bergePosHandles, openHandles("BergePos.db"));
			// clearing the other summit clears distance, map and profile
			b4xpages._mainpage()._lbl_zumberg.setText("");
			return null;
		});
		Fx.waitUntil("cleared", () -> main._page_osm_karte._fcvmap.map.fShapes.getSize() == 0 && main._page_streckenprofil._lbl_chart.getText().isEmpty()
				&& b4xpages._mainpage()._lbl_dist.getText().isEmpty());
		// with the statistics database the target pin shows the target's figures, and the database is closed again
		Fx.call(() -> {
			SQL st = new SQL();
			// The file is created in starter._pfad_karten but deleted under Fx.data below, so the
			// test relies on both naming the same folder.
			st.InitializeSQLite(starter._pfad_karten, "Statistik.db", true);
			st.ExecNonQuery("CREATE TABLE TimeStamp (ID INTEGER, Datum TEXT, Zeit TEXT)");
			// Row 1 supplies the Datum and Zeit that head the pin's statistics text; row 2 holds
			// only empty values.
			st.ExecNonQuery("INSERT INTO TimeStamp VALUES (1, '01.12.2026', '12:00'), (2, '', '')");
			st.ExecNonQuery("CREATE TABLE StatistikZum (Berg TEXT, m2 TEXT, m2_calls TEXT, cm70 TEXT, cm70_calls TEXT, cm23 TEXT, cm23_calls TEXT, cm13 TEXT, cm13_calls TEXT)");
			st.ExecNonQuery("INSERT INTO StatistikZum VALUES ('DM/NS-901', 'X', '3', '-', '0', '', '', '', '')");
			st.Close();
			// The start summit is still set, so restoring the target draws the line and the pins
			// again.
			b4xpages._mainpage()._lbl_zumberg.setText("DM/NS-901");
			return null;
		});
		try {
			Fx.waitUntil("line drawn", () -> main._page_osm_karte._fcvmap.map.fShapes.getSize() == 4);
			String label = Fx.call(() -> String.valueOf(((comaputilities.shape) main._page_osm_karte._fcvmap.map.fShapes.Get(3)).fData));
			assertTrue(label.startsWith("DM/NS-901, Statistikwerte von: 01.12.2026, 12:00\n2m  : X, 3"), label);
			// The check expects zero rather than an earlier count, because Statistik.db did not
			// exist before this test.
			assertEquals(0, openHandles("Statistik.db"));
		} finally {
			// The delete sits in finally so that a failed assertion still removes the file; the
			// plain CREATE TABLE above would fail on a leftover one.
			Files.delete(Fx.data.resolve("Statistik.db"));
		}
	}

	@Test
	public void otherSummitMissingInBergePosIsFetched() throws Exception {
		Fx.start();
		HttpServer server = Fx.standIn();
		try {
			Fx.call(() -> {
				SQL sql = bergePos();
				// The wildcards also catch rows where OE/WI-001 is part of a combined reference,
				// so no stored row can answer the lookup.
				sql.ExecNonQuery("DELETE FROM Berge WHERE Berg LIKE '%OE/WI-001%'");
				sql.Close();
				// own position from the setup page
				main._setuppage._box_setup_lat.setText("51.0");
				main._setuppage._box_setup_lon.setText("13.0");
				b4xmainpage p = b4xpages._mainpage();
				// With no start summit the route begins at 51.0, 13.0; the 385.7 km and 141°
				// expected below run from there to the fetched coordinates.
				p._lbl_vomberg.setText("");
				p._lbl_locator_in.setText("");
				p._view_profil.setChecked(true);
				p._lbl_zumberg.setText("OE/WI-001");
				return null;
			});
			// the stand-in's coordinates (48.27, 16.295), not the centre of the listed locator JN88DG
			Fx.waitUntil("distance", () -> "385.7km, 141°".equals(b4xpages._mainpage()._lbl_dist.getText()));
			assertEquals(48.27, (double) Fx.call(() -> main._page_streckenprofil._zlatd));
		} finally {
			// stop(0) shuts the server down without waiting for exchanges still in progress.
			server.stop(0);
		}
	}
}
