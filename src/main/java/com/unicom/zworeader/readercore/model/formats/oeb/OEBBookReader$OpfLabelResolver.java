package com.unicom.zworeader.readercore.model.formats.oeb;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;

import unnamed.OpfBookLoader;

/**
 * Finds the labels of an EPUB's model by the hrefs its links and table of contents use, through
 * the OPF loader that numbered the chapter files.
 */
public final class OEBBookReader$OpfLabelResolver implements BookModel.LabelResolver {
	private final OpfBookLoader loader;

	public OEBBookReader$OpfLabelResolver(OpfBookLoader loader) {
		this.loader = loader;
	}

	public BookModel.Label resolve(String href) {
		return loader.findLabel(href);
	}
}
