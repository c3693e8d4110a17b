package com.unicom.zworeader.readercore.zlibrary.text.view;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextCacheManager;
import unnamed.TextElement;
import unnamed.TextModelBuilder;

import unnamed.TextParagraph;

/**
 * One paragraph of a text model cut into the elements the layout places: a CJK character, a run
 * of other letters or digits, a run of spaces, a single punctuation mark (a picture's mark among
 * them), with the link or picture each element belongs to.
 */
public final class ZLTextParagraphCursor {
	public final TextParagraph model;
	public final int index;
	private final List<String> elements = new ArrayList<String>();
	private final int[] charOffsets;
	/** Where each element starts in the paragraph's text (a run of spaces is one element). */
	private final List<Integer> textOffsets = new ArrayList<Integer>();

	private ZLTextParagraphCursor(TextParagraph model, int index) {
		this.model = model;
		this.index = index;
		split(model.getParagraphAt(index).getText());
		charOffsets = new int[elements.size() + 1];
		for (int i = 0; i < elements.size(); ++i) {
			charOffsets[i + 1] = charOffsets[i] + elements.get(i).length();
		}
	}

	public static ZLTextParagraphCursor create(TextParagraph model, ZLTextView view, int index) {
		return create(model, index);
	}

	public static ZLTextParagraphCursor create(TextParagraph model, int index) {
		if (model == null || index < 0 || index >= model.getParagraphCount()) {
			return null;
		}
		final TextCacheManager cache = TextCacheManager.getInstance();
		ZLTextParagraphCursor cursor = cache.get(model, index);
		if (cursor == null) {
			cursor = new ZLTextParagraphCursor(model, index);
			cache.put(model, index, cursor);
		}
		return cursor;
	}

	private static boolean isWide(char ch) {
		final Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| block == Character.UnicodeBlock.HIRAGANA || block == Character.UnicodeBlock.KATAKANA
				|| block == Character.UnicodeBlock.HANGUL_SYLLABLES
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
	}

	private static int kindOf(char ch) {
		if (Character.isWhitespace(ch) && ch != '\u3000') {
			return 1;
		}
		if (isWide(ch)) {
			return 2;
		}
		return Character.isLetterOrDigit(ch) ? 3 : 4;
	}

	private void split(String text) {
		int start = 0;
		final int length = text.length();
		while (start < length) {
			final int kind = kindOf(text.charAt(start));
			int end = start + 1;
			if (kind == 1 || kind == 3) {
				while (end < length && kindOf(text.charAt(end)) == kind) {
					++end;
				}
			}
			elements.add(kind == 1 ? " " : text.substring(start, end));
			textOffsets.add(start);
			start = end;
		}
	}

	public int getParagraphLength() {
		return elements.size();
	}

	public String getElement(int elementIndex) {
		return elements.get(elementIndex);
	}

	/** The link the element is part of (the link marks around it in the text), or null. */
	public TextElement getHyperlink(int elementIndex) {
		final TextParagraph.Paragraph paragraph = model.getParagraphAt(index);
		if (!(paragraph instanceof TextModelBuilder.ParagraphImpl)) {
			return null;
		}
		final int offset = textOffsets.get(elementIndex);
		TextElement link = null;
		byte kind = 0;
		for (TextModelBuilder.Control control : ((TextModelBuilder.ParagraphImpl) paragraph).getControls()) {
			if (control.offset > offset) {
				break;
			}
			if (control.start && control.label != null && control.style != 0) {
				link = new TextElement(control.style, control.label);
				kind = control.kind;
			} else if (!control.start && control.kind == kind) {
				link = null;
			}
		}
		return link;
	}

	/** The path of the picture the element stands for, or null for text. */
	public String getImage(int elementIndex) {
		final TextParagraph.Paragraph paragraph = model.getParagraphAt(index);
		if (!(paragraph instanceof TextModelBuilder.ParagraphImpl) || !"\uFFFC".equals(elements.get(elementIndex))) {
			return null;
		}
		final int offset = textOffsets.get(elementIndex);
		for (TextModelBuilder.Control control : ((TextModelBuilder.ParagraphImpl) paragraph).getControls()) {
			if (control.offset == offset && control.kind == TextModelBuilder.IMAGE) {
				return control.label;
			}
		}
		return null;
	}

	public boolean isSpace(int elementIndex) {
		return " ".equals(elements.get(elementIndex));
	}

	/** Characters of the elements before elementIndex. */
	public int getCharOffset(int elementIndex) {
		return charOffsets[Math.max(0, Math.min(elementIndex, elements.size()))];
	}

	/** The paragraph's text from elementIndex on. */
	public String getText(int elementIndex) {
		final StringBuilder builder = new StringBuilder();
		for (int i = Math.max(0, elementIndex); i < elements.size(); ++i) {
			builder.append(elements.get(i));
		}
		return builder.toString();
	}

	public boolean isFirst() {
		return index == 0;
	}

	public boolean isLast() {
		return index + 1 >= model.getParagraphCount();
	}

	public ZLTextParagraphCursor next() {
		return create(model, index + 1);
	}
}
