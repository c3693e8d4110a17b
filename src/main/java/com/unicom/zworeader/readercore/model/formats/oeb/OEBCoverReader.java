/*
 * Reads an EPUB's OPF package file once per readCover call to find its cover image.
 * startElementHandler fills the manifest map (id to decoded href and media type) and notes a cover
 * id from the cover meta, or a cover href straight from an item's properties or a guide reference.
 * After parsing, readCover falls back to looking up the meta's id in the manifest. It then opens
 * the image relative to the OPF's folder.
 */
package com.unicom.zworeader.readercore.model.formats.oeb;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

import java.util.HashMap;

import unnamed.BookImage;
import unnamed.HtmlPathUtil;
import unnamed.XmlAttributes;

/**
 * Finds the cover image of an EPUB from its OPF: the manifest item named by the cover meta, an
 * item marked as cover image, or a guide reference of type cover that is an image.
 */
public class OEBCoverReader extends ZLXMLReaderAdapter {
	/**
	 * Manifest items by id: index 0 is the decoded href, index 1 the media type, which may be
	 * null.
	 */
	private final HashMap<String, String[]> items = new HashMap<String, String[]>();
	private String directory;
	private String coverId;
	private String coverHref;
	private String coverMime;

	/** The cover of the book whose OPF is opfFile, or null when it names none. */
	public BookImage readCover(ZLFile opfFile) {
		// The fields are reset on every call, so one reader can be reused for several books.
		directory = HtmlPathUtil.directoryPrefix(opfFile);
		items.clear();
		coverId = null;
		coverHref = null;
		coverMime = null;
		if (!read(opfFile)) {
			return null;
		}
		// The meta is resolved only after the whole file is read, since the manifest may come
		// after it. A cover already taken from item properties or the guide wins over it.
		if (coverHref == null && coverId != null && items.get(coverId) != null) {
			coverHref = items.get(coverId)[0];
			coverMime = items.get(coverId)[1];
		}
		if (coverHref == null) {
			return null;
		}
		final ZLFile file = ZLFile.createFileByPath(directory + coverHref);
		// A guide reference carries no media type, so such a cover gets "image/auto".
		return file != null && file.exists() ? new BookImage(coverMime != null ? coverMime : "image/auto", file) : null;
	}

	@Override
	public boolean startElementHandler(String tag, XmlAttributes attributes) {
		final int colon = tag.indexOf(':');
		// Drops a namespace prefix and lowercases, so "opf:item" and "ITEM" both match "item".
		tag = (colon >= 0 ? tag.substring(colon + 1) : tag).toLowerCase();
		if ("meta".equals(tag) && "cover".equals(attributes.getValue("name"))) {
			coverId = attributes.getValue("content");
		} else if ("item".equals(tag)) {
			final String id = attributes.getValue("id");
			final String href = attributes.getValue("href");
			final String mime = attributes.getValue("media-type");
			if (id != null && href != null) {
				items.put(id, new String[] { HtmlPathUtil.decodeHref(href), mime });
				final String properties = attributes.getValue("properties");
				if (coverHref == null && properties != null && properties.contains("cover-image")) {
					coverHref = HtmlPathUtil.decodeHref(href);
					coverMime = mime;
				}
			}
		} else if ("reference".equals(tag) && coverHref == null) {
			final String type = attributes.getValue("type");
			final String href = attributes.getValue("href");
			if (href != null && ("cover".equals(type) || "other.ms-coverimage-standard".equals(type))) {
				final String path = HtmlPathUtil.decodeHref(href);
				// With no dot, lastIndexOf gives -1 and the whole path counts as the extension. A
				// guide reference to an xhtml page is therefore skipped.
				final String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
				if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")) {
					coverHref = path;
				}
			}
		}
		return false;
	}
}
