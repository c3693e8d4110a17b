package com.unicom.zworeader.readercore.zlibrary.core.xml;

import android.util.Xml;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.XmlAttributes;
import unnamed.XmlContentReader;

/**
 * A reader of an XML file of a book that handles nothing; subclasses override the handlers they
 * need. read() parses the file and calls the handlers in document order. Element names are given
 * as written, with their prefix; a reader that processes namespaces is told each change of the
 * prefix map.
 */
public abstract class ZLXMLReaderAdapter implements XmlContentReader {
	/** Entities of XHTML that books use, beyond the five of XML. */
	private static final String[][] XHTML_ENTITIES = {
		{ "nbsp", "\u00a0" }, { "ensp", "\u2002" }, { "emsp", "\u2003" }, { "thinsp", "\u2009" },
		{ "mdash", "\u2014" }, { "ndash", "\u2013" }, { "hellip", "\u2026" }, { "middot", "\u00b7" },
		{ "lsquo", "\u2018" }, { "rsquo", "\u2019" }, { "ldquo", "\u201c" }, { "rdquo", "\u201d" },
		{ "laquo", "\u00ab" }, { "raquo", "\u00bb" }, { "copy", "\u00a9" }, { "reg", "\u00ae" },
		{ "trade", "\u2122" }, { "deg", "\u00b0" }, { "times", "\u00d7" }, { "bull", "\u2022" },
	};

	private Map<String, String> namespaces = new HashMap<String, String>();

	/** Parses file; false when it cannot be opened or is not well-formed. */
	public boolean read(ZLFile file) {
		if (file == null) {
			return false;
		}
		InputStream stream = null;
		try {
			stream = file.getInputStream();
			return read(stream);
		} catch (IOException e) {
			return false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
	}

	/** Parses the file at path (see ZLFile.createFileByPath). */
	public boolean readFile(String path) {
		return read(ZLFile.createFileByPath(path));
	}

	/** Parses file; a failure only leaves the handlers' results as far as they got. */
	public void readQuietly(ZLFile file) {
		read(file);
	}

	public boolean read(InputStream stream) {
		final XmlPullParser parser = Xml.newPullParser();
		namespaces = new HashMap<String, String>();
		final LinkedList<Map<String, String>> scopes = new LinkedList<Map<String, String>>();
		try {
			// names come as written (with their prefix); a DOCTYPE is skipped, its entities are
			// the ones defined below
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
			parser.setInput(stream, null);
			final HashMap<String, char[]> entities = new HashMap<String, char[]>();
			for (String[] entity : XHTML_ENTITIES) {
				entities.put(entity[0], entity[1].toCharArray());
			}
			addExternalEntities(entities);
			for (Map.Entry<String, char[]> entity : entities.entrySet()) {
				parser.defineEntityReplacementText(entity.getKey(), new String(entity.getValue()));
			}
			startDocumentHandler();
			final StringBuilder text = new StringBuilder();
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
					case XmlPullParser.TEXT:
						text.append(parser.getText());
						break;
					case XmlPullParser.START_TAG: {
						flushText(text);
						final XmlAttributes attributes = new XmlAttributes();
						Map<String, String> declared = null;
						for (int i = 0; i < parser.getAttributeCount(); ++i) {
							final String name = parser.getAttributeName(i);
							final String value = parser.getAttributeValue(i);
							if (name.equals("xmlns") || name.startsWith("xmlns:")) {
								if (declared == null) {
									declared = new HashMap<String, String>(namespaces);
								}
								declared.put(name.equals("xmlns") ? "" : name.substring(6), value);
							} else {
								attributes.put(name, value);
							}
						}
						scopes.addFirst(namespaces);
						if (declared != null) {
							namespaces = declared;
							if (processNamespaces()) {
								namespaceMapChangedHandler(Collections.unmodifiableMap(namespaces));
							}
						}
						if (startElementHandler(parser.getName(), attributes)) {
							endDocumentHandler();
							return true;
						}
						break;
					}
					case XmlPullParser.END_TAG: {
						flushText(text);
						if (endElementHandler(parser.getName())) {
							endDocumentHandler();
							return true;
						}
						final Map<String, String> outer = scopes.isEmpty() ? namespaces : scopes.removeFirst();
						if (outer != namespaces) {
							namespaces = outer;
							if (processNamespaces()) {
								namespaceMapChangedHandler(Collections.unmodifiableMap(namespaces));
							}
						}
						break;
					}
					default:
						break;
				}
			}
			flushText(text);
			endDocumentHandler();
			return true;
		} catch (XmlPullParserException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	private void flushText(StringBuilder text) {
		if (text.length() > 0) {
			final char[] chars = text.toString().toCharArray();
			text.setLength(0);
			characterDataHandlerFinal(chars, 0, chars.length);
		}
	}

	/**
	 * The value of the attribute name in namespace (its URI) of an element, whatever prefix the
	 * document gave that namespace; null when there is none.
	 */
	protected String getAttributeValue(XmlAttributes attributes, String namespace, String name) {
		for (Map.Entry<String, String> ns : namespaces.entrySet()) {
			if (namespace.equals(ns.getValue())) {
				final String value = attributes.getValue(ns.getKey().length() == 0 ? name : ns.getKey() + ":" + name);
				if (value != null) {
					return value;
				}
			}
		}
		return null;
	}

	public void startDocumentHandler() {
	}

	public void endDocumentHandler() {
	}

	public boolean startElementHandler(String tag, XmlAttributes attributes) {
		return false;
	}

	public boolean endElementHandler(String tag) {
		return false;
	}

	public void characterDataHandler(char[] chars, int start, int length) {
	}

	public void characterDataHandlerFinal(char[] chars, int start, int length) {
		characterDataHandler(chars, start, length);
	}

	public boolean processNamespaces() {
		return false;
	}

	public void namespaceMapChangedHandler(Map<String, String> namespaces) {
	}

	public boolean dontCacheAttributeValues() {
		return false;
	}

	public void addExternalEntities(HashMap<String, char[]> entities) {
	}

	public List externalDTDs() {
		return new ArrayList();
	}
}
