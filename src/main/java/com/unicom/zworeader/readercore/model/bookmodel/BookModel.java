package com.unicom.zworeader.readercore.model.bookmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.Book;
import unnamed.BookFormatPlugin;
import unnamed.FormatPluginRegistry;
import unnamed.BookLinkListener;
import unnamed.BookRefListener;
import unnamed.NoteEntry;
import unnamed.TextModelBuilder;
import unnamed.TextParagraph;

/**
 * A book opened for reading: its main text model, footnote and other named models, the table of
 * contents, labels (anchors) and the notes the reader wrote in it.
 */
public final class BookModel {
	/** An anchor: a paragraph of a model (null model id = the main text). */
	public static class Label {
		public final String ModelId;
		public final int ParagraphIndex;

		public Label(String modelId, int paragraphIndex) {
			ModelId = modelId;
			ParagraphIndex = paragraphIndex;
		}
	}

	/** Finds labels the model itself does not hold by their href (e.g. "c1.xhtml#s2"). */
	public interface LabelResolver {
		Label resolve(String id);
	}

	public final Book book;
	public final TextModelBuilder textModel;
	public final TOCTree tocTree = new TOCTree();
	public final List<NoteEntry> notes = new LinkedList<NoteEntry>();

	private final HashMap<String, TextModelBuilder> footnotes = new HashMap<String, TextModelBuilder>();
	private final HashMap<String, Label> labels = new HashMap<String, Label>();
	private final HashMap<String, BookRefListener> references = new HashMap<String, BookRefListener>();
	private final HashMap<String, BookLinkListener> links = new HashMap<String, BookLinkListener>();
	private final List<String> images = new ArrayList<String>();
	private final List<String> strings = new ArrayList<String>();
	private final List<Integer> sectionEnds = new ArrayList<Integer>();
	private LabelResolver labelResolver;

	public BookModel(Book book) {
		this.book = book;
		this.textModel = new TextModelBuilder(null);
	}

	/**
	 * The model of book read by its format plugin, or null when the book cannot be read.
	 */
	public static BookModel createBookModel(Book book) {
		final BookModel model = new BookModel(book);
		if (book == null) {
			return null;
		}
		final BookFormatPlugin plugin = FormatPluginRegistry.getInstance().getPlugin(book.file);
		if (plugin == null || !plugin.acceptsModel(model)) {
			return null;
		}
		return model;
	}

	public TextParagraph getModel() {
		return textModel;
	}

	public TextParagraph getTextParagraph() {
		return textModel;
	}

	/** Total characters of the main text. */
	public int getSize() {
		return textModel.getTextLength(textModel.getParagraphCount());
	}

	public TextParagraph getNamedModel(String id) {
		TextModelBuilder model = footnotes.get(id);
		if (model == null) {
			model = new TextModelBuilder(id);
			footnotes.put(id, model);
		}
		return model;
	}

	/** The text of footnote id, paragraphs joined by new lines; "" when there is none. */
	public String getFootnote(String id) {
		final TextModelBuilder model = footnotes.get(id);
		if (model == null) {
			return "";
		}
		final StringBuilder builder = new StringBuilder();
		for (int i = 0; i < model.getParagraphCount(); ++i) {
			if (builder.length() > 0) {
				builder.append('\n');
			}
			builder.append(model.getParagraphAt(i).getText());
		}
		return builder.toString();
	}

	public void addLabel(String id, TextParagraph model, int paragraphIndex) {
		labels.put(id, new Label(model != null ? model.getId() : null, paragraphIndex));
	}

	public void setLabelResolver(LabelResolver resolver) {
		labelResolver = resolver;
	}

	public Label getLabel(String id) {
		Label label = labels.get(id);
		if (label == null && labelResolver != null) {
			label = labelResolver.resolve(id);
		}
		return label;
	}

	public void addReference(String id, BookRefListener reference) {
		references.put(id, reference);
	}

	public void addLink(String id, BookLinkListener link) {
		links.put(id, link);
	}

	public void addImage(String id) {
		images.add(id);
	}

	public void addString(String text) {
		strings.add(text);
	}

	/** Marks the end of a section (an xhtml file of an EPUB) at the current paragraph count. */
	public void endBookSection() {
		sectionEnds.add(textModel.getParagraphCount());
	}
}
