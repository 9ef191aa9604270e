/*
 * Drives the extra call information. On the main page it saves, looks up and deletes names and QSL
 * notes. On the setup page it exports, deletes and imports a store. Buttons are found by their
 * node id under the page's _root and fired, and answers are read from lbl_zinfo after polling.
 * starter._callname and starter._callqsl show the caches behind the answers.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import javafx.scene.control.Button;
import org.junit.jupiter.api.Test;

public class ZusatzInfoTest {
	/** Types the call, chooses the kind, enters the text and presses the button; waits for the answer shown. */
	static void mainPage(String call, String kind, String info, String button, String expected) throws Exception {
		Fx.call(() -> {
			b4xmainpage p = main._page_main;
			// The label is set to "?" first so that the wait cannot pass on the answer to the
			// previous call.
			p._lbl_zinfo.setText("?");
			p._txt_call.setText(call);
			// The kind is chosen by index, which is looked up from the item's text.
			p._cmb_zinfo_was._setselectedindex(p._cmb_zinfo_was._indexof(kind));
			p._txt_zinfo.setText(info);
			return fire(p, button);
		});
		// The label shows the saved text after a save, the stored text after a lookup, and "-"
		// when nothing is stored.
		Fx.waitUntil(call + " shows " + expected, () -> expected.equals(main._page_main._lbl_zinfo.getText()));
	}

	static Object fire(Object page, String button) throws Exception {
		// Reflection lets one helper serve both page classes, each of which must have a public
		// field _root. lookup then finds the node whose CSS id is the button name, so that id must
		// exist under _root.
		anywheresoftware.b4a.objects.B4XViewWrapper root = (anywheresoftware.b4a.objects.B4XViewWrapper) page.getClass().getField("_root").get(page);
		((Button) root.getObject().lookup("#" + button)).fire();
		// The helper returns null so that it can be the result of an Fx.call lambda.
		return null;
	}

	@Test
	public void lookUpSaveAndDeleteFromTheMainPage() throws Exception {
		Fx.start();
		// the call field offers the calls of the call list that contain the text typed
		String first = Fx.call(() -> String.valueOf(starter._liste_calls.Get(0)).trim());
		Fx.call(() -> {
			// The text is typed in lower case, so the suggestions must match regardless of case.
			main._page_main._txt_call.setText(first.substring(0, 3).toLowerCase());
			return null;
		});
		assertTrue(Fx.call(() -> main._page_main._callvorschlag.getItems().stream().anyMatch(i -> i.getText().equals(first))));
		mainPage("DL1ABC", "Name", "Hans", "btn_zinfo_save", "Hans");
		mainPage("OE/DL2XYZ/P", "Name", "Franz", "btn_zinfo_save", "Franz");
		// Lower-case input finds the entry saved as DL1ABC.
		mainPage("dl1abc", "Name", "", "btn_zinfo_get", "Hans");
		// The bare call finds what was saved under OE/DL2XYZ/P, and starter._callname confirms
		// that key.
		mainPage("DL2XYZ", "Name", "", "btn_zinfo_get", "Franz");
		// No locator is stored for DL1ABC, so the label shows "-".
		mainPage("DL1ABC", "Locator", "", "btn_zinfo_get", "-");
		assertEquals("Franz", Fx.call(() -> starter._callname.Get("DL2XYZ")));
		// deleting the call as typed removes the entry stored under the call itself
		mainPage("OE/DL2XYZ/P", "Name", "", "btn_zinfo_del", "-");
		assertNull(Fx.call(() -> starter._callname.Get("DL2XYZ")));
		mainPage("DL1ABC", "Name", "", "btn_zinfo_get", "Hans");
	}

	@Test
	public void exportDeleteAndImportTheStoreOnTheSetupPage() throws Exception {
		Fx.start();
		mainPage("DL5RT", "Name", "Rita", "btn_zinfo_save", "Rita");
		mainPage("DL5RT", "QSL", "via Büro", "btn_zinfo_save", "via Büro");
		// A fresh temporary directory means the export never meets an older file.
		Path file = Files.createTempDirectory("zinfo").resolve("names.txt");
		Fx.call(() -> {
			b4xpages._showpage("Setup Page");
			setuppage s = main._setuppage;
			s._cmb_zinfo_art._setselectedindex(s._cmb_zinfo_art._indexof("Name"));
			s._txt_zinfo_datei.setText(file.toString());
			fire(s, "btn_zinfo_export");
			// The export has finished by the time the fire returns, so its status is checked at
			// once.
			assertTrue(s._lbl_zinfo_status.getText().endsWith("erfolgreich"));
			// Deleting the Name store removes CallName.db and empties starter._callname, but
			// leaves the QSL cache untouched.
			return fire(s, "btn_zinfo_deletedb");
		});
		assertTrue(Files.readAllLines(file).contains("DL5RT:Rita"));
		assertFalse(Files.exists(Fx.data.resolve("CallName.db")));
		assertEquals(0, Fx.call(() -> starter._callname.getSize()));
		assertEquals("via Büro", Fx.call(() -> starter._callqsl.Get("DL5RT")));
		mainPage("DL5RT", "Name", "", "btn_zinfo_get", "-");
		Fx.call(() -> fire(main._setuppage, "btn_zinfo_import"));
		// Two lines of the export do not count as entries: a file of 5 lines reports "Import: 3
		// übernommen, 0 fehlerhaft".
		String counts = "Import: " + (Files.readAllLines(file).size() - 2) + " übernommen, 0 fehlerhaft";
		Fx.waitUntil("import counts", () -> counts.equals(main._setuppage._lbl_zinfo_status.getText()));
		mainPage("DL5RT", "Name", "", "btn_zinfo_get", "Rita");
		// deleting another kind's store clears that cache only
		Fx.call(() -> {
			setuppage s = main._setuppage;
			s._cmb_zinfo_art._setselectedindex(s._cmb_zinfo_art._indexof("QSL"));
			// QSL is now the chosen kind, so only that store is deleted.
			fire(s, "btn_zinfo_deletedb");
			b4xpages._closepage(s);
			return null;
		});
		assertEquals(0, Fx.call(() -> starter._callqsl.getSize()));
		assertEquals("Rita", Fx.call(() -> starter._callname.Get("DL5RT")));
	}
}
