// Stand-in for the set class of the collections library: an insertion-ordered set.
package b4j.udxlog_win;

import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class b4xset {
	public final LinkedHashSet<Object> set = new LinkedHashSet<Object>();

	public List _aslist() {
		List l = new List();
		l.setObject(new ArrayList<Object>(set));
		return l;
	}
}
