package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a reader of an XML document (OPF, NCX, XHTML chapter, container.xml) is told while the
 * document is parsed. A handler that returns true stops the parse.
 */
public interface XmlContentReader {
	void startDocumentHandler();

	void endDocumentHandler();

	boolean startElementHandler(String tag, XmlAttributes attributes);

	boolean endElementHandler(String tag);

	void characterDataHandler(char[] chars, int start, int length);

	/** The last run of character data before a tag or the end. */
	void characterDataHandlerFinal(char[] chars, int start, int length);

	/** True when the reader wants the namespace declarations (namespaceMapChangedHandler). */
	boolean processNamespaces();

	/** The prefix to URI map in force after an element declared namespaces. */
	void namespaceMapChangedHandler(Map<String, String> namespaces);

	/** True when attribute values need not be kept after the handler returns. */
	boolean dontCacheAttributeValues();

	/** Named entities the documents may use, with their text. */
	void addExternalEntities(HashMap<String, char[]> entities);

	/** The DTDs the reader knows entities from. */
	List externalDTDs();
}
