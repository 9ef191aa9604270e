/*
 * Starts the app and checks what start-up loads: calls.db, the call list, the reference prefixes,
 * the version text and the replacement table. It then changes the stored calls, the call-list
 * setting and a page's window geometry. After running main._appstart again, it checks that the
 * call list is rebuilt from the counters and that the window placement is restored.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

public class StartTest {
	@Test
	public void startLoadsListsSeedsCallsAndRestoresWindows() throws Exception {
		Fx.start();
		// calls.db is created and seeded from the asset list with Counter 5
		assertTrue(Files.exists(Fx.data.resolve("calls.db")));
		// After a first start, the call list holds every line of callliste.txt from the assets.
		int assetCalls = Fx.call(() -> anywheresoftware.b4a.objects.streams.File.ReadList("AssetsDir", "callliste.txt").getSize());
		assertEquals(assetCalls, Fx.call(() -> starter._liste_calls.getSize()));
		assertTrue(Fx.call(() -> starter._varrefprefix_2.IndexOf("DM") > -1 && starter._varrefprefix_3.IndexOf("KLA") > -1));
		assertTrue(Fx.call(() -> starter._vers_bergliste.startsWith("Bergliste, Vers. ")));
		assertEquals(".", Fx.call(() -> starter._vardatumtrenn));
		assertEquals("ae", Fx.call(() -> starter._mreplace.Get("ä")));
		// one call heard often enough for Auto, one with a counter beyond the cap
		Fx.call(() -> {
			SQL sql = new SQL();
			sql.InitializeSQLite(Fx.data.toString(), "calls.db", false);
			// Every seeded call drops to counter 2, which the result below shows is too few for
			// the Auto list.
			sql.ExecNonQuery("UPDATE Calls SET Counter = 2");
			// DL9AUTO gets the current time in milliseconds and Counter 12, which is above the cap
			// of 10 checked below.
			sql.ExecNonQuery("INSERT INTO Calls VALUES ('DL9AUTO', " + System.currentTimeMillis() + ", 12, 0)");
			sql.Close();
			Map m = new Map();
			m.Initialize();
			m.Put("Setup_Pos_CallListe", "Auto");
			// The setting is saved under the key Setup, where the second start reads it.
			main._setuppage._kvs._savesetupmap("Setup", m);
			// a page moved and resized
			b4xpages._showpage("Setup Page");
			b4xpages._getnativeparent(main._setuppage).setWindowLeft(123);
			b4xpages._getnativeparent(main._setuppage).setWindowWidth(654);
			b4xpages._closepage(main._setuppage);
			// This is a second start on the same data; its return value is passed back through
			// Fx.call and not used.
			return main._appstart();
		});
		// Only DL9AUTO is listed, because Auto keeps only the calls with high enough counters.
		assertEquals(1, Fx.call(() -> starter._liste_calls.getSize()));
		assertEquals("DL9AUTO", Fx.call(() -> starter._liste_calls.Get(0)));
		Fx.call(() -> {
			SQL sql = new SQL();
			sql.InitializeSQLite(Fx.data.toString(), "calls.db", false);
			// The restart lowered the counter from 12 to 10.
			assertEquals("10", sql.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call = 'DL9AUTO'"));
			sql.Close();
			b4xpages._showpage("Setup Page");
			return null;
		});
		// Reopening the page shows it at the stored left edge and width.
		assertEquals(123.0, Fx.call(() -> b4xpages._getnativeparent(main._setuppage).getWindowLeft()));
		assertEquals(654.0, Fx.call(() -> b4xpages._getnativeparent(main._setuppage).getWindowWidth()));
	}
}
