/*
 * Drives the eQSL upload through the user interface. setUp starts the program once, routes HTTP to
 * the local server from Fx.standIn and makes a five-QSO log the current log. Each test saves
 * logins on the setup page, fires the menu entry and reads the summary dialog. The tests share one
 * server and one log, so results depend on what earlier uploads sent; the second upload in
 * uploadThenDuplicates reports all five as Dups.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class EqslUploadTest {
	static HttpServer server;

	@BeforeAll
	static void setUp() throws Exception {
		Fx.start();
		server = Fx.standIn();
		// a log with three home QSOs (no own summit) and two portable ones
		Fx.call(() -> {
			Fx.currentLog(Fx.data.toString(), "eqsl.db", "Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg",
					"'20240601', '12:00', 'DL1AAA', '59', '57', '2m', 'FM', ''", "'20240601', '12:01', 'DL2BBB', '59', '57', '2m', 'FM', ''",
					"'20240601', '12:02', 'DL3CCC', '59', '57', '2m', 'FM', ' '", "'20240601', '12:03', 'DL4DDD', '59', '57', '2m', 'FM', 'DM/NS-001'",
					"'20240601', '12:04', 'DL5EEE', '59', '57', '2m', 'FM', 'DM/NS-002'");
			return null;
		});
	}

	@AfterAll
	static void tearDown() {
		server.stop(0);
	}

	/** The user enters the logins on the setup page's eQSL tab and saves them. */
	static void saveLogins(String pw1) throws Exception {
		Fx.call(() -> {
			// Showing the page loads its layouts, which the eQSL fields below need.
			b4xpages._showpage("Setup Page");
			setuppage p = main._setuppage;
			p._txt_eqsl_user_1.setText("N0CALL");
			p._txt_eqsl_pw_1.setText(pw1);
			p._txt_eqsl_user_2.setText("N1CALL");
			p._txt_eqsl_pw_2.setText("test2");
			// The button is fired rather than the sub called, so the click goes through the page's
			// event wiring.
			p._btn_eqsl_save.getObject().fire();
			b4xpages._closepage(p);
			return null;
		});
		// Waited for outside Fx.call: waitUntil posts to the UI thread itself, and blocking that
		// thread would stall it.
		dialog("eQSL-Anmeldung gespeichert");
	}

	/** Starts the upload from the main menu and returns the summary dialog's text. */
	static String upload() throws Exception {
		Fx.call(() -> {
			Fx.menu("Upload to eQSL");
			return null;
		});
		return dialog("Verarbeitet");
	}

	/** Waits for the dialog whose text holds the word, closes it and returns its text. */
	static String dialog(String word) throws Exception {
		DialogPane[] found = new DialogPane[1];
		// The lambda stores the found pane in the array, so the check and the result share one
		// lookup.
		Fx.waitUntil("dialog with " + word, () -> (found[0] = Fx.dialog(word)) != null);
		return Fx.call(() -> {
			// The dialog is closed through its first button, after which its text is still read
			// from the pane.
			ButtonType ok = found[0].getButtonTypes().get(0);
			((javafx.scene.control.Button) found[0].lookupButton(ok)).fire();
			return found[0].getContentText();
		});
	}

	@Test
	public void uploadThenDuplicates() throws Exception {
		saveLogins("test1");
		String first = upload();
		assertTrue(first.contains("Add Success: 5") && first.contains("Dups: 0") && first.contains("Verarbeitet: 5 von 5"), first);
		// The progress dialog flag is off again once the summary is shown.
		assertFalse(Fx.call(() -> starter._progdialogalt_run));
		String second = upload();
		assertTrue(second.contains("Add Success: 0") && second.contains("Dups: 5") && second.contains("Verarbeitet: 5 von 5"), second);
	}

	@Test
	public void wrongLoginEndsWithLoginError() throws Exception {
		saveLogins("falsch");
		String text = upload();
		// With the wrong password nothing is processed, and the text ends with the localized login
		// error.
		assertTrue(text.contains("Verarbeitet: 0 von 5") && text.endsWith(Fx.call(() -> main._loc._localize("txt_UserPass_err"))), text);
	}
}
