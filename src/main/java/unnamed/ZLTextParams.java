package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

/**
 * Reads one XHTML chapter file of an EPUB into the book's text: block elements (p, div, h1-h6,
 * li, ...) become paragraphs, br breaks a paragraph, text runs are written with white space
 * collapsed, and every id becomes a label (the file's number, "#", the id). Chapter files are
 * numbered in the order they are read, so links ("c1.xhtml#s2") can be found again. Links are
 * marked around their text with their target, pictures stand in the text as one mark with their
 * path, and a footnote's text (epub:type footnote) goes to a model of its own named as its
 * links' target.
 */
public class ZLTextParams extends ZLXMLReaderAdapter {
	/** The next paragraph starts with the indent (set for body paragraphs, used up by the writer). */
	public static boolean indentNextParagraph;

	private final BookTextWriter writer;
	private final Map<String, Integer> spineIndex;
	private String labelPrefix = "";
	private int skipDepth;
	private boolean inBody;
	private boolean lastWasSpace = true;
	/** The chapter file's path ("/sdcard/b.epub:OEBPS/c1.xhtml"), against which hrefs resolve. */
	private String documentPath = "";
	/** The link kind of each open a element (0 for one without href), innermost last. */
	private final ArrayList<Byte> linkKinds = new ArrayList<Byte>();
	/** Elements open inside a footnote; its text goes to the footnote's own model. */
	private int footnoteDepth;

	public ZLTextParams(BookTextWriter writer, Map<String, Integer> spineIndex) {
		this.writer = writer;
		this.spineIndex = spineIndex;
	}

	/** The number of the chapter file entryName ("OEBPS/c1.xhtml"), given it on first use. */
	public String fileNumber(String entryName) {
		Integer number = spineIndex.get(entryName);
		if (number == null) {
			number = spineIndex.size();
			spineIndex.put(entryName, number);
		}
		return number.toString();
	}

	/**
	 * Writes the text of file; its anchors are labelled labelPrefix + id. An encrypted chapter is
	 * decrypted with the book's key first.
	 */
	public boolean readDocument(ZLFile file, String labelPrefix) {
		this.labelPrefix = labelPrefix;
		documentPath = file.getPath();
		skipDepth = 0;
		inBody = false;
		lastWasSpace = true;
		linkKinds.clear();
		footnoteDepth = 0;
		final EncryptionXmlParser encryption = EncryptionXmlParser.getInstance();
		if (encryption == null || !encryption.shouldDecrypt(HtmlPathUtil.entryName(file.getPath()))) {
			return read(file);
		}
		InputStream stream = null;
		try {
			stream = file.getInputStream();
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			for (int n = stream.read(buffer); n > 0; n = stream.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			final byte[] plain = AesCryptor.decryptChunks(bytes.toByteArray(), 1040, Book.getIndexKey(writer.model.book));
			return read(new ByteArrayInputStream(plain));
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

	private static String localName(String tag) {
		final int colon = tag.indexOf(':');
		return (colon >= 0 ? tag.substring(colon + 1) : tag).toLowerCase();
	}

	private static boolean isBlock(String tag) {
		return "p".equals(tag) || "div".equals(tag) || "li".equals(tag) || "blockquote".equals(tag)
				|| "tr".equals(tag) || "dt".equals(tag) || "dd".equals(tag) || "pre".equals(tag)
				|| "section".equals(tag) || isHeading(tag);
	}

	private static boolean isHeading(String tag) {
		return tag.length() == 2 && tag.charAt(0) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6';
	}

	/**
	 * The path of href seen from the chapter file: "../images/a.png" in
	 * "/b.epub:OEBPS/text/c1.xhtml" gives "/b.epub:OEBPS/images/a.png"; "#n1" gives the chapter
	 * file itself with "#n1".
	 */
	private String resolve(String href) {
		final int hash = href.indexOf('#');
		final String fragment = hash >= 0 ? href.substring(hash) : "";
		href = HtmlPathUtil.decodeHref(href);
		if (href.length() == 0) {
			return documentPath + fragment;
		}
		final String directory = documentPath.substring(0, Math.max(documentPath.lastIndexOf('/'), documentPath.lastIndexOf(':')) + 1);
		final String archive = directory.substring(0, directory.indexOf(':') + 1);
		final LinkedList<String> parts = new LinkedList<String>();
		for (String part : (directory.substring(archive.length()) + href).split("/", -1)) {
			if ("..".equals(part)) {
				if (!parts.isEmpty()) {
					parts.removeLast();
				}
			} else if (!".".equals(part)) {
				parts.add(part);
			}
		}
		final StringBuilder path = new StringBuilder(archive);
		for (int i = 0; i < parts.size(); ++i) {
			path.append(i > 0 ? "/" : "").append(parts.get(i));
		}
		return path.append(fragment).toString();
	}

	/** A link's target as the book model finds it: "OEBPS/c1.xhtml#n1" (the entry and the anchor). */
	private String linkTarget(String href) {
		return HtmlPathUtil.entryName(resolve(href));
	}

	private static boolean isFootnote(XmlAttributes attributes) {
		final String type = attributes.getValue("epub:type");
		return type != null && (type.contains("footnote") || type.contains("endnote") || type.contains("rearnote"));
	}

	private void newParagraph(boolean indent) {
		writer.endParagraph();
		writer.startParagraph();
		indentNextParagraph = indent;
		lastWasSpace = true;
	}

	@Override
	public boolean startElementHandler(String tag, XmlAttributes attributes) {
		tag = localName(tag);
		if ("body".equals(tag)) {
			inBody = true;
		}
		if (skipDepth > 0 || "head".equals(tag) || "style".equals(tag) || "script".equals(tag)) {
			++skipDepth;
			return false;
		}
		if (!inBody) {
			return false;
		}
		final String id = attributes.getValue("id");
		if (footnoteDepth > 0) {
			++footnoteDepth;
		} else if (id != null && isFootnote(attributes)) {
			// a footnote's text is kept under the target its links name, not in the chapter
			writer.endParagraph();
			writer.selectNamedWriter(linkTarget("#" + id));
			footnoteDepth = 1;
		}
		if (isBlock(tag)) {
			newParagraph(!isHeading(tag));
		} else if ("br".equals(tag)) {
			newParagraph(false);
		}
		if (id != null) {
			writer.addTextEntry(labelPrefix + id);
		}
		if ("a".equals(tag)) {
			final String href = attributes.getValue("href");
			byte kind = 0;
			if (href != null) {
				final String type = attributes.getValue("epub:type");
				if (href.indexOf(':') > 0) {
					kind = TextModelBuilder.EXTERNAL_HYPERLINK;
				} else {
					kind = type != null && type.contains("noteref") ? TextModelBuilder.FOOTNOTE : TextModelBuilder.INTERNAL_HYPERLINK;
				}
				if (!writer.isActive()) {
					writer.startParagraph();
				}
				writer.setStyleLabel(kind, kind == TextModelBuilder.EXTERNAL_HYPERLINK ? href : linkTarget(href));
			}
			linkKinds.add(kind);
		} else if ("img".equals(tag) || "image".equals(tag)) {
			String src = attributes.getValue("src");
			if (src == null) {
				src = attributes.getValue("xlink:href");
			}
			if (src != null) {
				final String path = resolve(src);
				if (!writer.isActive()) {
					writer.startParagraph();
				}
				writer.addImage(path);
				writer.addTaggedText(TextModelBuilder.IMAGE, true, path, "\uFFFC");
				lastWasSpace = false;
			}
		}
		return false;
	}

	@Override
	public boolean endElementHandler(String tag) {
		tag = localName(tag);
		if (skipDepth > 0) {
			--skipDepth;
			return false;
		}
		if ("body".equals(tag)) {
			writer.endParagraph();
			inBody = false;
		} else if (inBody && isBlock(tag)) {
			writer.endParagraph();
			lastWasSpace = true;
		}
		if (inBody && "a".equals(tag) && !linkKinds.isEmpty()) {
			final byte kind = linkKinds.remove(linkKinds.size() - 1);
			if (kind != 0) {
				writer.addControl(kind, false);
			}
		}
		if (footnoteDepth > 0 && --footnoteDepth == 0) {
			writer.endParagraph();
			writer.selectContentsWriter();
			lastWasSpace = true;
		}
		return false;
	}

	@Override
	public void characterDataHandler(char[] chars, int start, int length) {
		if (!inBody || skipDepth > 0) {
			return;
		}
		final StringBuilder text = new StringBuilder(length);
		for (int i = start; i < start + length; ++i) {
			final char c = chars[i];
			if (Character.isWhitespace(c) && c != '\u3000') {
				if (!lastWasSpace) {
					text.append(' ');
					lastWasSpace = true;
				}
			} else {
				text.append(c);
				lastWasSpace = false;
			}
		}
		if (text.length() == 0) {
			return;
		}
		if (!writer.isActive()) {
			writer.startParagraph();
		}
		final char[] run = text.toString().toCharArray();
		writer.appendCharsWithFlag(run, 0, run.length, false);
	}
}
