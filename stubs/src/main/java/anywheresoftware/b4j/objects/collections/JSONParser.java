// Stand-in for the runtime the code was written for: a JSON parser over org.json (objects as MyMap, arrays as List).
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public Map NextObject() {
		Map m = new Map();
		// Each call reads the text from its start with a new tokener; the library keeps the one
		// made in Initialize and reads on from where it stopped.
		m.setObject((Map.MyMap) convert(new JSONTokener(text).nextValue()));
		return m;
	}

	public List NextArray() {
		List l = new List();
		l.setObject(convertArray(new JSONArray(new JSONTokener(text))));
		return l;
	}

	private static java.util.List<Object> convertArray(JSONArray a) {
		java.util.List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < a.length(); i++)
			l.add(convert(a.get(i)));
		return l;
	}

	/** A JSON null reads back as the text "null". */
	private static Object convert(Object o) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			Map.MyMap m = new Map.MyMap();
			for (String k : j.keySet())
				m.put(k, convert(j.get(k)));
			return m;
		}
		if (o instanceof JSONArray)
			return convertArray((JSONArray) o);
		if (o == JSONObject.NULL)
			return "null";
		return o;
	}
}
