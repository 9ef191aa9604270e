/*
 * Runs the app's log check on a prepared log and steps through it as a user would. It answers the
 * opening question with the current file, reads each finding the log view loads, and presses
 * Weiter or Stop. Finally it reads and closes the summary dialog. Findings are told apart by the
 * identity of the web view's DOM document, so each reload is counted once.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import javafx.concurrent.Worker;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import org.junit.jupiter.api.Test;

public class LogCheckTest {
	/** Checks the current log from the main menu; the rows are value lists of the columns. */
	static void checkCurrentLog(String file, String... rows) throws Exception {
		Fx.start();
		Fx.call(() -> {
			// The rows are SQL value lists in the column order given, so each string must hold
			// seven quoted values.
			Fx.currentLog(Fx.data.toString(), file, "Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg", rows);
			Fx.menu("Log check");
			return null;
		});
		Fx.waitUntil("the question", () -> Fx.dialog("Log prüfen") != null);
		Fx.call(() -> {
			DialogPane d = Fx.dialog("Log prüfen");
			// Only the button whose text is "Aktuelle Datei" is fired; if no button has that text,
			// nothing is fired.
			for (ButtonType b : d.getButtonTypes())
				if (b.getText().equals("Aktuelle Datei"))
					((javafx.scene.control.Button) d.lookupButton(b)).fire();
			return null;
		});
	}

	/** Waits for a finding shown in another document than the last one, or for the summary; true for the summary. */
	static boolean nextFindingOrSummary(Object last) throws Exception {
		// A finding counts only once its page has finished loading (SUCCEEDED), so that shown()
		// reads a complete table. Comparing against the last document stops the previous finding
		// from being counted again.
		Fx.waitUntil("a finding or the summary", () -> Fx.dialog("Logprüfung beendet") != null || (main._page_logview._wv_log.IsInitialized()
				&& main._page_logview._wv_log.getObject().getEngine().getDocument() != last
				&& main._page_logview._wv_log.getObject().getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED));
		// The check runs again after the wait, because the wait may have ended on a finding rather
		// than on the summary.
		return Fx.call(() -> Fx.dialog("Logprüfung beendet") != null);
	}

	/** The summary's text; closes the summary and waits until the log view is closed. */
	static String closeSummary() throws Exception {
		String summary = Fx.call(() -> Fx.dialog("Logprüfung beendet").getContentText());
		Fx.call(() -> {
			DialogPane d = Fx.dialog("Logprüfung beendet");
			((javafx.scene.control.Button) d.lookupButton(d.getButtonTypes().get(0))).fire();
			return null;
		});
		// Closing the summary also closes the log view; returning only after that lets callers
		// treat the check as finished.
		Fx.waitUntil("the log view closed", () -> !b4xpages._getnativeparent(main._page_logview).stage.isShowing());
		return summary;
	}

	@Test
	public void checkShowsEachFindingAndListsTheFile() throws Exception {
		// two duplicate pairs, one QSO without mode, one with equal own and other reference
		checkCurrentLog("check.db", "'20240601', '0800', 'DL1AAA', '20m', 'CW', 'DL/AM-001', ''", "'20240601', '0805', 'DL1AAA', '20m', 'CW', 'DL/AM-001', ''",
				"'20240601', '0900', 'DL2BBB', '40m', 'CW', 'DL/AM-001', ''", "'20240601', '0905', 'DL2BBB', '40m', 'CW', 'DL/AM-001', ''",
				"'20240601', '1000', 'DL3CCC', '20m', '', 'DL/AM-001', ''", "'20240601', '1100', 'DL4DDD', '20m', 'SSB', 'DL/AM-002', 'DL/AM-002'");
		ArrayList<String> shown = new ArrayList<String>();
		// The last document is held in a one-element array so that the lambda can update it
		// between iterations.
		Object[] last = { null };
		while (!nextFindingOrSummary(last[0]))
			shown.add(Fx.call(() -> {
				String rows = LogFilterTest.shown();
				last[0] = main._page_logview._wv_log.getObject().getEngine().getDocument();
				main._page_logview._btn_weiter.getObject().fire();
				return rows;
			}));
		// Each list entry holds one finding's calls joined by commas: the two duplicate pairs, the
		// missing mode, the equal references, then the two pairs once more. Six findings mean six
		// Weiter presses before the summary appears.
		assertEquals("[DL1AAA,DL1AAA, DL2BBB,DL2BBB, DL3CCC, DL4DDD, DL1AAA,DL1AAA, DL2BBB,DL2BBB]", shown.toString());
		// The summary names the folder and the file name of the log that was checked.
		assertEquals("Fehler angezeigt bzw. korrigiert in:\n" + Fx.data + "; check.db", closeSummary());
	}

	@Test
	public void stopAfterTheFirstOfFiftyFindingsAbortsTheCheck() throws Exception {
		// fifty duplicate pairs and nothing else
		String[] rows = new String[100];
		for (int i = 0; i < rows.length; i++)
			rows[i] = "'20240601', '080" + i % 2 + "', 'DL" + i / 2 + "X', '20m', 'CW', 'X', ''";
		checkCurrentLog("fifty.db", rows);
		// A finding has to be showing before Stop can be pressed in the log view.
		assertFalse(nextFindingOrSummary(null), "a finding before the summary");
		// "Stop" until the check, once it waits for the answer, takes it
		Fx.waitUntil("the summary", () -> {
			main._page_logview._btn_stop.getObject().fire();
			return Fx.dialog("Logprüfung beendet") != null;
		});
		// The summary of an aborted check holds only this sentence and no file list.
		assertEquals("Die Prüfung wurde abgebrochen.", closeSummary());
	}
}
