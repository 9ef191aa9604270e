// Stand-in for the page manager class of the pages library: the pages by lower-cased id, their windows and
// the set of the ids shown.
package b4j.udxlog_win;

import anywheresoftware.b4j.objects.Form;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class b4xpagesmanager {
	public b4xset _mstackofpageids = new b4xset();
	final LinkedHashMap<String, Object> pages = new LinkedHashMap<String, Object>();
	final HashMap<Object, Form> forms = new HashMap<Object, Form>();
}
