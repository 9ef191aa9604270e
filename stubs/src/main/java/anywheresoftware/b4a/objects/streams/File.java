// Stand-in for the runtime the code was written for: file keywords. The assets folder is the classpath folder Files/.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirTemp() {
		return System.getProperty("java.io.tmpdir");
	}

	public static String Combine(String dir, String name) {
		return new java.io.File(dir, name).toString();
	}

	public static String GetFileParent(String path) {
		String p = new java.io.File(path).getParent();
		return p == null ? "" : p;
	}

	public static String GetName(String path) {
		return new java.io.File(path).getName();
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir))
			return File.class.getResource("/Files/" + name) != null;
		return new java.io.File(dir, name).exists();
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	private static InputStream in(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			InputStream s = File.class.getResourceAsStream("/Files/" + name);
			if (s == null)
				throw new FileNotFoundException(name);
			return s;
		}
		return new FileInputStream(new java.io.File(dir, name));
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(in(dir, name));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return w;
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		try (InputStream i = in(dirSource, fileSource); OutputStream o = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
			i.transferTo(o);
		}
	}

	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		// The input stream is left open here, unlike B4X, whose Copy2 closes it at the end.
		in.transferTo(out);
		out.flush();
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream i = in(dir, name)) {
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static List ReadList(String dir, String name) throws IOException {
		List l = new List();
		l.Initialize();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in(dir, name), StandardCharsets.UTF_8))) {
			for (String line = r.readLine(); line != null; line = r.readLine())
				l.Add(line);
		}
		return l;
	}

	/** key=value (or key:value) lines, UTF-8, # comments. */
	public static Map ReadMap(String dir, String name) throws IOException {
		Map m = new Map();
		m.Initialize();
		for (Object o : ReadList(dir, name).getObject()) {
			String line = ((String) o).trim();
			int eq = line.indexOf('='), colon = line.indexOf(':');
			if (colon >= 0 && (eq < 0 || colon < eq))
				eq = colon;
			// Only # marks a comment, and backslashes and trailing backslash continuations are
			// kept as written, unlike B4X, whose map files follow the Java properties format,
			// where ! also starts a comment and backslash escapes apply.
			if (line.isEmpty() || line.startsWith("#") || eq < 0)
				continue;
			m.Put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		return m;
	}

	public static void WriteMap(String dir, String name, Map map) throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		for (int i = 0; i < map.getSize(); i++)
			lines.add(map.GetKeyAt(i) + "=" + map.GetValueAt(i));
		// Keys and values are written without any escaping or header comment, unlike B4X, which
		// writes the Java properties format.
		java.nio.file.Files.write(new java.io.File(dir, name).toPath(), lines, StandardCharsets.UTF_8);
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void WriteList(List list) throws IOException {
			for (Object o : list.getObject())
				WriteLine(String.valueOf(o));
		}

		/** A second Close is harmless. */
		public void Close() throws IOException {
			getObject().close();
		}
	}
}
