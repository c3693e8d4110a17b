package unnamed;

import java.util.LinkedHashMap;

/**
 * The attributes of an element as the XML reader passes them to startElementHandler: qualified
 * name (with its prefix, e.g. "xlink:href") to value.
 */
public final class XmlAttributes extends LinkedHashMap<String, String> {
	public String getValue(String name) {
		return get(name);
	}
}
