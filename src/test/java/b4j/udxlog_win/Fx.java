/*
 * Boots the program once for all tests and runs test code the way the program needs. start()
 * starts JavaFX and main._appstart with a temporary data folder, once per JVM; call() posts code
 * to the FX thread and blocks the calling thread for its result, which every helper touching
 * program state relies on. standIn routes HTTP to a local server, log and currentLog build SQLite
 * logs, and menu, dialog and waitUntil let tests act like a user and wait for asynchronous
 * results.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Starts the program once per test run with a temporary data folder, and runs code on the UI thread. */
public class Fx {
	/**
	 * Null until start() has run; also marks that it has.
	 */
	public static Path data;

	/**
	 * synchronized so test classes starting at the same time boot only once.
	 */
	public static synchronized void start() throws Exception {
		if (data != null)
			return;
		data = Files.createTempDirectory("logbook");
		// Set before _appstart runs.
		System.setProperty("logbook.data", data.toString());
		CompletableFuture<Void> up = new CompletableFuture<Void>();
		// JavaFX allows Platform.startup only once per JVM and throws on a second call, which the
		// data check prevents.
		Platform.startup(() -> up.complete(null));
		up.get(60, TimeUnit.SECONDS);
		// Keeps the FX platform alive when the last window closes, so later tests can still post
		// work.
		Platform.setImplicitExit(false);
		call(main::_appstart);
	}

	/** Runs the code on the UI thread and returns its value. */
	public static <T> T call(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		// Waits at most 60 seconds; a failure in the code arrives wrapped in an
		// ExecutionException. Must not be called from the FX thread, which would wait on itself.
		return f.get(60, TimeUnit.SECONDS);
	}

	/** Starts the stand-in server on a free port and points the reference and eQSL addresses at it. */
	public static HttpServer standIn() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = standin.StandInServer.start(0);
		String to = "http://127.0.0.1:" + server.getAddress().getPort();
		// A comma-separated list of prefix=replacement pairs, one per address sent to the local
		// server.
		System.setProperty("httpjob.redirect", "https://refs.example=" + to + ",http://refs.example=" + to + ",https://www.eQSL.cc=" + to);
		return server;
	}

	/** Opens a new log dir/file: table log with the rows (value lists of the columns). */
	public static SQL log(String dir, String file, String columns, String... rows) throws Exception {
		SQL sql = new SQL();
		// true creates the file if it does not exist.
		sql.InitializeSQLite(dir, file, true);
		// The table is made with the program's own creation query, so its columns match a real
		// log.
		sql.ExecNonQuery(starter._tablegenquery);
		for (String row : rows)
			sql.ExecNonQuery("INSERT INTO log (" + columns + ") VALUES (" + row + ")");
		return sql;
	}

	/** Makes dir/file the current log: table log with the rows (value lists of the columns). On the UI thread. */
	public static void currentLog(String dir, String file, String columns, String... rows) throws Exception {
		// Closed at once; only the file is needed here.
		log(dir, file, columns, rows).Close();
		Map m = new Map();
		m.Initialize();
		m.Put("Setup_LogDatei", file);
		main._setuppage._kvs._savesetupmap("Setup", m);
		// Set directly as well, because the page changes _varlogpfad only on Save.
		main._setuppage._varlogpfad = dir;
	}

	/** Fires the main menu entry. On the UI thread. */
	public static void menu(String text) {
		// Every item with exactly this text is fired.
		for (MenuItem item : main._page_main._menu.getItems())
			if (item.getText().equals(text))
				item.fire();
	}

	/** The open dialog whose title or text holds the word, or null. On the UI thread. */
	public static DialogPane dialog(String word) {
		for (Window w : Window.getWindows())
			if (w instanceof Stage && w.isShowing() && w.getScene().getRoot() instanceof DialogPane
					&& (((Stage) w).getTitle().contains(word) || ((DialogPane) w.getScene().getRoot()).getContentText().contains(word)))
				return (DialogPane) w.getScene().getRoot();
		return null;
	}

	/** Waits (up to two minutes) until the condition, checked on the UI thread, holds. */
	public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 120000;
		// The condition runs on the UI thread every 100 ms; null or false keeps waiting.
		while (!Boolean.TRUE.equals(call(condition))) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}
}
