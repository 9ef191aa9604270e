// Stand-in for the runtime the code was written for: a list wrapper.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	/** Shares the given list's storage. */
	public void Initialize2(List other) {
		setObject(other.getObject());
	}

	public void Add(Object o) {
		getObject().add(o);
	}

	public void AddAll(List other) {
		getObject().addAll(other.getObject());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public int IndexOf(Object o) {
		return getObject().indexOf(o);
	}

	public void Sort(boolean ascending) {
		Collections.sort((java.util.List) getObject());
		if (!ascending)
			Collections.reverse(getObject());
	}
}
