package unnamed;

/**
 * A text model read-only: numbered paragraphs, each of a kind (0 text, other values headings,
 * entries and the like) with its text.
 */
public interface TextParagraph {
	/** One paragraph of the model. */
	interface Paragraph {
		byte getKind();

		/** The paragraph's characters, controls left out. */
		String getText();
	}

	String getId();

	int getParagraphCount();

	Paragraph getParagraphAt(int index);

	/** Characters of paragraphs 0..index-1 together; index == count gives the whole size. */
	int getTextLength(int index);

	/**
	 * The paragraphs from index from to before index to that contain title, one result each (at
	 * the title's first place), in order. With ignoreCase, letter case does not count.
	 */
	default java.util.ArrayList<SearchResult> searchTitles(String title, int from, int to, boolean ignoreCase) {
		final java.util.ArrayList<SearchResult> results = new java.util.ArrayList<SearchResult>();
		final String needle = ignoreCase ? title.toLowerCase() : title;
		for (int i = Math.max(0, from); i < Math.min(to, getParagraphCount()); ++i) {
			final String text = ignoreCase ? getParagraphAt(i).getText().toLowerCase() : getParagraphAt(i).getText();
			final int at = text.indexOf(needle);
			if (at >= 0) {
				results.add(new SearchResult(i, 0, at));
			}
		}
		return results;
	}
}
