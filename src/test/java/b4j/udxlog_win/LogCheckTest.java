package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import javafx.concurrent.Worker;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import org.junit.jupiter.api.Test;

public class LogCheckTest {
	@Test
	public void checkShowsEachFindingAndListsTheFile() throws Exception {
		Fx.start();
		Fx.call(() -> {
			// two duplicate pairs, one QSO without mode, one with equal own and other reference
			Fx.currentLog(Fx.data.toString(), "check.db", "Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg",
					"'20240601', '0800', 'DL1AAA', '20m', 'CW', 'DL/AM-001', ''", "'20240601', '0805', 'DL1AAA', '20m', 'CW', 'DL/AM-001', ''",
					"'20240601', '0900', 'DL2BBB', '40m', 'CW', 'DL/AM-001', ''", "'20240601', '0905', 'DL2BBB', '40m', 'CW', 'DL/AM-001', ''",
					"'20240601', '1000', 'DL3CCC', '20m', '', 'DL/AM-001', ''", "'20240601', '1100', 'DL4DDD', '20m', 'SSB', 'DL/AM-002', 'DL/AM-002'");
			Fx.menu("Log check");
			return null;
		});
		Fx.waitUntil("the question", () -> Fx.dialog("Log prüfen") != null);
		Fx.call(() -> {
			DialogPane d = Fx.dialog("Log prüfen");
			for (ButtonType b : d.getButtonTypes())
				if (b.getText().equals("Aktuelle Datei"))
					((javafx.scene.control.Button) d.lookupButton(b)).fire();
			return null;
		});
		ArrayList<String> shown = new ArrayList<String>();
		Object[] last = { null };
		while (true) {
			Fx.waitUntil("a finding or the summary", () -> Fx.dialog("Logprüfung beendet") != null || (main._page_logview._wv_log.IsInitialized()
					&& main._page_logview._wv_log.getObject().getEngine().getDocument() != last[0]
					&& main._page_logview._wv_log.getObject().getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED));
			if (Fx.call(() -> Fx.dialog("Logprüfung beendet") != null))
				break;
			shown.add(Fx.call(() -> {
				String rows = LogFilterTest.shown();
				last[0] = main._page_logview._wv_log.getObject().getEngine().getDocument();
				main._page_logview._btn_weiter.getObject().fire();
				return rows;
			}));
		}
		assertEquals("[DL1AAA,DL1AAA, DL2BBB,DL2BBB, DL3CCC, DL4DDD, DL1AAA,DL1AAA, DL2BBB,DL2BBB]", shown.toString());
		String summary = Fx.call(() -> Fx.dialog("Logprüfung beendet").getContentText());
		assertEquals("Fehler angezeigt bzw. korrigiert in:\n" + Fx.data + "; check.db", summary);
		Fx.call(() -> {
			DialogPane d = Fx.dialog("Logprüfung beendet");
			((javafx.scene.control.Button) d.lookupButton(d.getButtonTypes().get(0))).fire();
			return null;
		});
		Fx.waitUntil("the log view closed", () -> !b4xpages._getnativeparent(main._page_logview).stage.isShowing());
	}
}
