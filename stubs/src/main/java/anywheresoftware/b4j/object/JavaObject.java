// Stand-in for the runtime the code was written for: reflection access to any object.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import javafx.application.Platform;

public class JavaObject extends AbsObjectWrapper<Object> {
	public Object GetField(String name) throws Exception {
		for (Class<?> c = getObject().getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(getObject());
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		throw new NoSuchFieldException(name);
	}

	public JavaObject GetFieldJO(String name) throws Exception {
		return ConvertToWrapper(new JavaObject(), GetField(name));
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		int n = args == null ? 0 : args.length;
		// Methods are looked up on the wrapped object's own class, so a wrapped Class object
		// reaches the methods of java.lang.Class, not its static methods, unlike JavaObject after
		// InitializeStatic.
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == n) {
				try {
					return m.invoke(getObject(), args);
				} catch (IllegalArgumentException e) {
					// another overload may take these arguments
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** A proxy of the interface whose calls raise <eventName>_event(methodName, args) on the BA, on the UI thread. */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue) throws ClassNotFoundException {
		Class<?> c = Class.forName(interfaceName);
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class)
				return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : interfaceName;
			Runnable r = () -> ba.raiseEvent(getObject(), eventName + "_event", method.getName(), args);
			if (Platform.isFxApplicationThread())
				r.run();
			else
				Platform.runLater(r);
			return returnValue;
		});
	}
}
