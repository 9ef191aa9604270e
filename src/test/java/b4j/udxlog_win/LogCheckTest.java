package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import java.util.ArrayList;
import javafx.concurrent.Worker;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;

public class LogCheckTest {
	/** The open dialog with this title, or null (on the UI thread). */
	static DialogPane dialog(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof Stage && title.equals(((Stage) w).getTitle()) && w.getScene().getRoot() instanceof DialogPane)
				return (DialogPane) w.getScene().getRoot();
		return null;
	}

	@Test
	public void checkShowsEachFindingAndListsTheFile() throws Exception {
		Fx.start();
		Fx.call(() -> {
			main._setuppage._varlogpfad = Fx.data.toString();
			Map m = new Map();
			m.Initialize();
			m.Put("Setup_LogDatei", "check.db");
			main._setuppage._kvs._savesetupmap("Setup", m);
			SQL sql = new SQL();
			sql.InitializeSQLite(Fx.data.toString(), "check.db", true);
			sql.ExecNonQuery(starter._tablegenquery);
			// two duplicate pairs, one QSO without mode, one with equal own and other reference
			sql.ExecNonQuery("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES "
					+ "('20240601', '0800', 'DL1AAA', '20m', 'CW', 'DL/AM-001', ''), ('20240601', '0805', 'DL1AAA', '20m', 'CW', 'DL/AM-001', ''), "
					+ "('20240601', '0900', 'DL2BBB', '40m', 'CW', 'DL/AM-001', ''), ('20240601', '0905', 'DL2BBB', '40m', 'CW', 'DL/AM-001', ''), "
					+ "('20240601', '1000', 'DL3CCC', '20m', '', 'DL/AM-001', ''), ('20240601', '1100', 'DL4DDD', '20m', 'SSB', 'DL/AM-002', 'DL/AM-002')");
			sql.Close();
			for (MenuItem item : main._page_main._menu.getItems())
				if (item.getText().equals("Log check"))
					item.fire();
			return null;
		});
		Fx.waitUntil("the question", () -> dialog("Log prüfen") != null);
		Fx.call(() -> {
			DialogPane d = dialog("Log prüfen");
			for (ButtonType b : d.getButtonTypes())
				if (b.getText().equals("Aktuelle Datei"))
					((javafx.scene.control.Button) d.lookupButton(b)).fire();
			return null;
		});
		ArrayList<String> shown = new ArrayList<String>();
		Object[] last = { null };
		while (true) {
			Fx.waitUntil("a finding or the summary", () -> dialog("Logprüfung beendet") != null || (main._page_logview._wv_log.IsInitialized()
					&& main._page_logview._wv_log.getObject().getEngine().getDocument() != last[0]
					&& main._page_logview._wv_log.getObject().getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED));
			if (Fx.call(() -> dialog("Logprüfung beendet") != null))
				break;
			shown.add(Fx.call(() -> {
				String rows = LogFilterTest.shown();
				last[0] = main._page_logview._wv_log.getObject().getEngine().getDocument();
				main._page_logview._btn_weiter.getObject().fire();
				return rows;
			}));
		}
		assertEquals("[DL1AAA,DL1AAA, DL2BBB,DL2BBB, DL3CCC, DL4DDD, DL1AAA,DL1AAA, DL2BBB,DL2BBB]", shown.toString());
		String summary = Fx.call(() -> dialog("Logprüfung beendet").getContentText());
		assertEquals("Fehler angezeigt bzw. korrigiert in:\n" + Fx.data + "; check.db", summary);
		Fx.call(() -> {
			DialogPane d = dialog("Logprüfung beendet");
			((javafx.scene.control.Button) d.lookupButton(d.getButtonTypes().get(0))).fire();
			return null;
		});
		Fx.waitUntil("the log view closed", () -> !b4xpages._getnativeparent(main._page_logview).stage.isShowing());
	}
}
