// Stand-in for the localization library class: texts from the strings file Files/strings.txt (key=value).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class localizator {
	private Map strings;

	public String _initialize(BA ba, String dir, String file) throws Exception {
		// Plain key=value pairs here; the library reads a SQLite database with texts per language.
		strings = File.ReadMap(dir, file);
		return "";
	}

	/** The text of the key, or the key itself when the strings file lacks it. */
	public String _localize(String key) {
		return String.valueOf(strings.GetDefault(key, key));
	}

	/** The text with {1}, {2} ... replaced by the parameters. */
	public String _localizeparams(String key, List params) {
		String s = _localize(key);
		for (int i = 0; i < params.getSize(); i++)
			s = s.replace("{" + (i + 1) + "}", String.valueOf(params.Get(i)));
		return s;
	}
}
