// Stand-in for the runtime the code was written for: the keywords (log, maths, by-name calls, resumable subs).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final double PI = Math.PI;
	public static File File = null;
	public static Regex Regex = null;
	public static DateTime DateTime = null;
	private static final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "sleep");
		t.setDaemon(true);
		return t;
	});

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	/** The last exception stored on a BA, readable as text. */
	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			Exception e = getObject();
			return e == null ? "" : String.valueOf(e.getMessage());
		}
	}

	public static void LogImpl(String id, String msg, int color) {
		System.out.println(msg);
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format argument is ignored and the value is only turned into text, so a
		// number-format or escaping prefix in a smart string has no effect here, unlike B4X, which
		// applies it.
		return BA.ObjectToString(value);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(Arrays.asList(array));
		return l;
	}

	public static Map createMap(Object[] keyValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			m.Put(keyValues[i], keyValues[i + 1]);
		return m;
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static ExceptionWrapper LastException(BA ba) {
		return AbsObjectWrapper.ConvertToWrapper(new ExceptionWrapper(), ba.getLastException());
	}

	public static double ACos(double d) { return Math.acos(d); }
	public static double Sin(double d) { return Math.sin(d); }
	public static double Cos(double d) { return Math.cos(d); }
	public static double SinD(double d) { return Math.sin(Math.toRadians(d)); }
	public static double CosD(double d) { return Math.cos(Math.toRadians(d)); }
	public static double Abs(double d) { return Math.abs(d); }
	public static double Min(double a, double b) { return Math.min(a, b); }
	public static double Floor(double d) { return Math.floor(d); }

	public static double Round2(double d, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(d * f) / f;
	}

	public static String NumberFormat(double d, int minInt, int maxFrac) {
		DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		return f.format(d);
	}

	public static int DipToCurrent(int d) {
		return d;
	}

	/** Resumes the sub on the UI thread after ms milliseconds (0 = next turn). */
	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
		Runnable r = () -> ba.resumeSafe(rs, null);
		if (ms <= 0)
			Platform.runLater(r);
		else
			timers.schedule(() -> Platform.runLater(r), ms, TimeUnit.MILLISECONDS);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		if (senderFilter instanceof AbsObjectWrapper)
			senderFilter = ((AbsObjectWrapper<?>) senderFilter).getObject();
		if (senderFilter instanceof BA.ResumableSub)
			((BA.ResumableSub) senderFilter).waitForBA = ba;
		ba.addWait(event.toLowerCase(Locale.ROOT), rs, senderFilter);
	}

	/** Posted, so that the caller's WaitFor is registered first; then raises complete on the waiting BA. */
	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		Platform.runLater(() -> {
			rs.completed = true;
			if (rs.waitForBA != null)
				rs.waitForBA.raiseEvent(rs, "complete", value);
		});
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		delayed(ba, component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		delayed(ba, component, sub, arg);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		delayed(ba, component, sub, arg1, arg2);
	}

	private static void delayed(BA ba, Object component, String sub, Object... args) {
		BA target = BA.of(component);
		Platform.runLater(() -> target.raiseEvent(ba.eventsTarget, sub, args));
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return BA.of(component).callSubDirect(ba.eventsTarget, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return BA.of(component).callSubDirect(ba.eventsTarget, sub, new Object[] { arg });
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return BA.of(component).callSubDirect(ba.eventsTarget, sub, new Object[] { arg1, arg2 });
	}
}
