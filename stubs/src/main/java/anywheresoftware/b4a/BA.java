// Stand-in for the runtime the code was written for: the per-module context that registers subs and raises events.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public abstract class BA {
	public HashMap<String, Method> htSubs;
	public final Object eventsTarget;
	public final String className;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private Exception lastException;
	private final ArrayList<Object[]> waits = new ArrayList<Object[]>();

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public BA waitForBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	protected BA(String packageName, String className, Object eventsTarget) {
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public void loadHtSubs(Class<?> c) {
		htSubs = new HashMap<String, Method>();
		for (Method m : c.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// The value is fixed to false in this stub; the B4X runtime reports true while a program
		// runs in its debug shell.
		return false;
	}

	/** Registers a resumable sub that waits for the event; a later wait with the same event and filter replaces it. */
	public void addWait(String event, ResumableSub rs, Object filter) {
		waits.removeIf(w -> w[0].equals(event) && w[1] == filter);
		waits.add(new Object[] { event, filter, rs });
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, true, event, false, params);
	}

	/**
	 * allowDuringPause and throwErrorIfMissingSub are ignored here, so a missing sub gives null;
	 * the B4X runtime throws in that case when the flag is set.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(Locale.ROOT);
		for (int i = 0; i < waits.size(); i++) {
			Object[] w = waits.get(i);
			if (w[0].equals(event) && (w[1] == null || w[1] == sender)) {
				waits.remove(i);
				resumeSafe((ResumableSub) w[2], params);
				return null;
			}
		}
		return callSubDirect(sender, event, params);
	}

	/** Calls the sub by name: first the SubDelegator, then the registered method. A missing sub is ignored. */
	public Object callSubDirect(Object sender, String sub, Object[] params) {
		sub = sub.toLowerCase(Locale.ROOT);
		if (params == null)
			params = new Object[0];
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(sub);
			if (m == null)
				return null;
			senderHolder.set(sender);
			Object[] args = new Object[m.getParameterCount()];
			Class<?>[] types = m.getParameterTypes();
			for (int i = 0; i < args.length && i < params.length; i++)
				args[i] = convert(params[i], types[i]);
			m.setAccessible(true);
			return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, args);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Object convert(Object o, Class<?> type) {
		if (o instanceof Number && type.isPrimitive()) {
			Number n = (Number) o;
			if (type == byte.class) return n.byteValue();
			if (type == short.class) return n.shortValue();
			if (type == int.class) return n.intValue();
			if (type == long.class) return n.longValue();
			if (type == float.class) return n.floatValue();
			if (type == double.class) return n.doubleValue();
		}
		return o;
	}

	public void resumeSafe(ResumableSub rs, Object[] result) {
		try {
			rs.resume(this, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The BA of a module class (its static field ba) or of a class instance (its field ba). */
	public static BA of(Object component) {
		try {
			if (component instanceof Class)
				return (BA) ((Class<?>) component).getField("ba").get(null);
			if (component instanceof B4AClass)
				return ((B4AClass) component).getBA();
			return (BA) component.getClass().getField("ba").get(component);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return String.valueOf((long) d);
		DecimalFormat f = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));
		return f.format(d);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o == null)
			throw new NumberFormatException("null is not a number");
		return Double.parseDouble(o.toString().trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return "true".equalsIgnoreCase(String.valueOf(o));
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test instanceof Number && values[i] instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) values[i]).doubleValue())
					return i;
			} else if (test != null && test.equals(values[i]))
				return i;
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	public static <T> T numberCast(Class<T> c, Object o) {
		Number n = o instanceof Number ? (Number) o : Double.valueOf(ObjectToNumber(o));
		if (c == byte.class || c == Byte.class) return (T) Byte.valueOf(n.byteValue());
		if (c == int.class || c == Integer.class) return (T) Integer.valueOf(n.intValue());
		if (c == long.class || c == Long.class) return (T) Long.valueOf(n.longValue());
		if (c == short.class || c == Short.class) return (T) Short.valueOf(n.shortValue());
		if (c == float.class || c == Float.class) return (T) Float.valueOf(n.floatValue());
		return (T) Double.valueOf(n.doubleValue());
	}
}
