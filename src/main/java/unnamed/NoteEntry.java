package unnamed;

/**
 * A note the reader attached to a stretch of text: from start to end, with the id of its row in
 * the BookNotes table.
 */
public final class NoteEntry {
	private final TextPosition start;
	private final TextPosition end;
	private final int id;

	public NoteEntry(TextPosition start, TextPosition end, int id) {
		this.start = new NoteParagraphPosition(start);
		this.end = new NoteParagraphPosition(end);
		this.id = id;
	}

	public TextPosition getStart() {
		return start;
	}

	public TextPosition getEnd() {
		return end;
	}

	public TextPosition getStartPosition() {
		return start;
	}

	public TextPosition getEndPosition() {
		return end;
	}

	public int getId() {
		return id;
	}

	/** Whether position lies within the noted text, both ends included. */
	public boolean contains(TextPosition position) {
		return start.compareTo(position) <= 0 && end.compareTo(position) >= 0;
	}
}
