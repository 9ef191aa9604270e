package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import com.sun.net.httpserver.HttpServer;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class EqslUploadTest {
	static HttpServer server;

	@BeforeAll
	static void setUp() throws Exception {
		Fx.start();
		server = standin.StandInServer.start(0);
		System.setProperty("httpjob.redirect", "https://www.eQSL.cc=http://127.0.0.1:" + server.getAddress().getPort());
		// a log with three home QSOs (no own summit) and two portable ones
		Fx.call(() -> {
			SQL sql = new SQL();
			sql.InitializeSQLite(Fx.data.toString(), "eqsl.db", true);
			sql.ExecNonQuery(starter._tablegenquery);
			String[][] qsos = { { "DL1AAA", "" }, { "DL2BBB", "" }, { "DL3CCC", " " }, { "DL4DDD", "DM/NS-001" }, { "DL5EEE", "DM/NS-002" } };
			for (int i = 0; i < qsos.length; i++)
				sql.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg) VALUES ('20240601', ?, ?, '59', '57', '2m', 'FM', ?)",
						anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] { "12:0" + i, qsos[i][0], qsos[i][1] }));
			sql.Close();
			Map m = new Map();
			m.Initialize();
			m.Put("Setup_LogDatei", "eqsl.db");
			main._setuppage._kvs._savesetupmap("Setup", m);
			main._setuppage._varlogpfad = Fx.data.toString();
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
			b4xpages._showpage("Setup Page");
			setuppage p = main._setuppage;
			p._txt_eqsl_user_1.setText("N0CALL");
			p._txt_eqsl_pw_1.setText(pw1);
			p._txt_eqsl_user_2.setText("N1CALL");
			p._txt_eqsl_pw_2.setText("test2");
			p._btn_eqsl_save.getObject().fire();
			b4xpages._closepage(p);
			return null;
		});
		dialog("eQSL-Anmeldung gespeichert");
	}

	/** Starts the upload from the main menu and returns the summary dialog's text. */
	static String upload() throws Exception {
		Fx.call(() -> {
			for (MenuItem item : b4xpages._mainpage()._menu.getItems())
				if (item.getText().equals("Upload to eQSL"))
					item.fire();
			return null;
		});
		return dialog("Verarbeitet");
	}

	/** Waits for the dialog whose text holds the word, closes it and returns its text. */
	static String dialog(String word) throws Exception {
		DialogPane[] found = new DialogPane[1];
		Fx.waitUntil("dialog with " + word, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof Stage && w.isShowing() && w.getScene().getRoot() instanceof DialogPane
						&& ((DialogPane) w.getScene().getRoot()).getContentText().contains(word))
					found[0] = (DialogPane) w.getScene().getRoot();
			return found[0] != null;
		});
		return Fx.call(() -> {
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
		assertFalse(Fx.call(() -> starter._progdialogalt_run));
		String second = upload();
		assertTrue(second.contains("Add Success: 0") && second.contains("Dups: 5") && second.contains("Verarbeitet: 5 von 5"), second);
	}

	@Test
	public void wrongLoginEndsWithLoginError() throws Exception {
		saveLogins("falsch");
		String text = upload();
		assertTrue(text.contains("Verarbeitet: 0 von 5") && text.endsWith(Fx.call(() -> main._loc._localize("txt_UserPass_err"))), text);
	}
}
