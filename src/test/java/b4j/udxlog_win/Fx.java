package b4j.udxlog_win;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;

/** Starts the program once per test run with a temporary data folder, and runs code on the UI thread. */
public class Fx {
	public static Path data;

	public static synchronized void start() throws Exception {
		if (data != null)
			return;
		data = Files.createTempDirectory("logbook");
		System.setProperty("logbook.data", data.toString());
		CompletableFuture<Void> up = new CompletableFuture<Void>();
		Platform.startup(() -> up.complete(null));
		up.get(60, TimeUnit.SECONDS);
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
		return f.get(60, TimeUnit.SECONDS);
	}

	/** Waits (up to two minutes) until the condition, checked on the UI thread, holds. */
	public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 120000;
		while (!Boolean.TRUE.equals(call(condition))) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}
}
