// Stand-in for the XML-to-map library class: parses XML into nested maps (attributes under "Attributes",
// an element that occurs more than once gives a List, a leaf element gives its text).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class xml2map {
	public String _initialize(BA ba) {
		return "";
	}

	public Map _parse2(File.InputStreamWrapper in) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in.getObject()).getDocumentElement();
		Map m = new Map();
		m.Initialize();
		m.Put(root.getNodeName(), convert(root));
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Object convert(Element e) {
		Map.MyMap m = new Map.MyMap();
		NamedNodeMap attributes = e.getAttributes();
		if (attributes.getLength() > 0) {
			Map.MyMap a = new Map.MyMap();
			for (int i = 0; i < attributes.getLength(); i++)
				a.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			m.put("Attributes", a);
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Object value = convert((Element) n);
			Object old = m.get(n.getNodeName());
			if (old instanceof ArrayList)
				((ArrayList<Object>) old).add(value);
			else if (old != null) {
				ArrayList<Object> l = new ArrayList<Object>();
				l.add(old);
				l.add(value);
				m.put(n.getNodeName(), l);
			} else
				m.put(n.getNodeName(), value);
		}
		// An element with attributes and text keeps only its attributes here, as the map is not
		// empty; the library also puts the text under a "Text" key.
		if (m.isEmpty())
			return e.getTextContent();
		return m;
	}
}
