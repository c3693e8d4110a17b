package com.unicom.zworeader.readercore.model.formats.oeb;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.BookTextWriter;
import unnamed.HtmlPathUtil;
import unnamed.XmlAttributes;

/**
 * Reads an EPUB's toc.ncx into a tree of NavPoints. The hrefs of the entries are made paths
 * inside the book (the folder of the NCX plus the decoded src, anchor kept), as the chapter
 * paths of the book are.
 */
public class NCXReader extends ZLXMLReaderAdapter {
	private final BookTextWriter writer;
	private final NavPoint root = new NavPoint(-1, 0, "");
	private final LinkedList<NavPoint> open = new LinkedList<NavPoint>();
	private final StringBuilder label = new StringBuilder();
	private String directory = "";
	private boolean inNavMap;
	private boolean inText;
	private int order;

	public NCXReader(BookTextWriter writer) {
		this.writer = writer;
	}

	@Override
	public boolean read(ZLFile file) {
		if (file == null) {
			return false;
		}
		directory = HtmlPathUtil.entryName(HtmlPathUtil.directoryPrefix(file));
		root.SubNavPoint.clear();
		open.clear();
		order = 0;
		return super.read(file);
	}

	public NavPoint getRootPoint() {
		return root;
	}

	private static String localName(String tag) {
		final int colon = tag.indexOf(':');
		return (colon >= 0 ? tag.substring(colon + 1) : tag).toLowerCase();
	}

	@Override
	public boolean startElementHandler(String tag, XmlAttributes attributes) {
		tag = localName(tag);
		if ("navmap".equals(tag)) {
			inNavMap = true;
		} else if (inNavMap && "navpoint".equals(tag)) {
			final NavPoint parent = open.isEmpty() ? root : open.getFirst();
			final NavPoint point = new NavPoint(order++, parent.Level + 1, "");
			parent.SubNavPoint.add(point);
			open.addFirst(point);
		} else if (!open.isEmpty() && "text".equals(tag)) {
			inText = true;
			label.setLength(0);
		} else if (!open.isEmpty() && "content".equals(tag)) {
			final String src = attributes.getValue("src");
			if (src != null) {
				final int hash = src.indexOf('#');
				open.getFirst().ContentHRef = directory + HtmlPathUtil.decodeHref(src)
						+ (hash >= 0 ? src.substring(hash) : "");
			}
		}
		return false;
	}

	@Override
	public boolean endElementHandler(String tag) {
		tag = localName(tag);
		if ("navmap".equals(tag)) {
			inNavMap = false;
		} else if (inNavMap && "navpoint".equals(tag) && !open.isEmpty()) {
			open.removeFirst();
		} else if (inText && "text".equals(tag)) {
			inText = false;
			if (open.getFirst().Text.length() == 0) {
				open.getFirst().Text = label.toString().trim();
			}
		}
		return false;
	}

	@Override
	public void characterDataHandler(char[] chars, int start, int length) {
		if (inText) {
			label.append(chars, start, length);
		}
	}

	/**
	 * An entry of a book's table of contents: its order, depth (1 = top), title, the file (and
	 * anchor) it points at, whether it can be read without buying, and the entries under it.
	 */
	public static class NavPoint {
		public final int Order;
		public final int Level;
		public String Text;
		public String ContentHRef;
		public boolean Free = true;
		public final List<NavPoint> SubNavPoint = new ArrayList<NavPoint>();

		public NavPoint(int order, int level, String text) {
			Order = order;
			Level = level;
			Text = text;
		}
	}
}
