/*
 * Keeps the settings as one map per section, read from its .set file in starter._pfad_service, or
 * as an empty map when that file is missing. Saving merges the new values into what is on disk,
 * writes the file back and replaces the live map of that section.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * The settings: one map file per section in the data folder (Setup.set, OSM.set); Booleans are kept as 1/0.
 */
public class kvs {
	public Map _setupkey = new Map();
	public Map _osm_key = new Map();

	public String _initialize() throws Exception {
		_setupkey = _readsection("Setup");
		_osm_key = _readsection("OSM");
		return "";
	}

	public Map _readsection(String section) throws Exception {
		if (File.Exists(starter._pfad_service, section + ".set"))
			return File.ReadMap(starter._pfad_service, section + ".set");
		Map m = new Map();
		m.Initialize();
		return m;
	}

	/** Puts the values into the section, writes its file and refreshes the section's map. */
	public String _savesetupmap(String section, Map values) throws Exception {
		Map m = _readsection(section);
		for (int i = 0; i < values.getSize(); i++) {
			Object v = values.GetValueAt(i);
			// An existing key is overwritten.
			m.Put(values.GetKeyAt(i), v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v);
		}
		File.WriteMap(starter._pfad_service, section + ".set", m);
		// Every section other than OSM replaces _setupkey.
		if (section.equals("OSM"))
			_osm_key = m;
		else
			_setupkey = m;
		return "";
	}
}
