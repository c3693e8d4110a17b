package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Reads one XHTML chapter file of an EPUB into the book's text: block elements (p, div, h1-h6,
 * li, ...) become paragraphs, br breaks a paragraph, text runs are written with white space
 * collapsed, and every id becomes a label (the file's number, "#", the id). Chapter files are
 * numbered in the order they are read, so links ("c1.xhtml#s2") can be found again.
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
		skipDepth = 0;
		inBody = false;
		lastWasSpace = true;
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
		if (isBlock(tag)) {
			newParagraph(!isHeading(tag));
		} else if ("br".equals(tag)) {
			newParagraph(false);
		}
		final String id = attributes.getValue("id");
		if (id != null) {
			writer.addTextEntry(labelPrefix + id);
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
