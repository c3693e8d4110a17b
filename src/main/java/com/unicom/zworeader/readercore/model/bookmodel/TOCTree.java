package com.unicom.zworeader.readercore.model.bookmodel;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextParagraph;

/**
 * The table of contents: a tree whose nodes have a title and point at a paragraph of a text
 * model. The root (level 0) has no text.
 */
public final class TOCTree {
	/** Where an entry leads. */
	public static final class Reference {
		public final TextParagraph model;
		public final int paragraphIndex;

		public Reference(TextParagraph model, int paragraphIndex) {
			this.model = model;
			this.paragraphIndex = paragraphIndex;
		}
	}

	public final TOCTree parent;
	public final int level;
	private final List<TOCTree> children = new ArrayList<TOCTree>();
	private String text;
	private Reference reference;

	public TOCTree() {
		this(null);
	}

	public TOCTree(TOCTree parent) {
		this.parent = parent;
		this.level = parent == null ? 0 : parent.level + 1;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text != null ? text.trim() : null;
	}

	public void setReference(TextParagraph model, int paragraphIndex) {
		reference = new Reference(model, paragraphIndex);
	}

	public int getChildCount() {
		return children.size();
	}

	public TOCTree getChild(int index) {
		return children.get(index);
	}

	public List<TOCTree> children() {
		return children;
	}
}
