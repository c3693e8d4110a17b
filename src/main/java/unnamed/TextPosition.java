/*
 * Gives any position of paragraph, element and character indexes its equality, ordering, hash and
 * text form, all read through the abstract getters, so a subclass only supplies the three numbers.
 */
package unnamed;

/**
 * A place in a text model: paragraph, element (word) within it, character within the element.
 * Positions order by paragraph, then element, then character.
 */
public abstract class TextPosition implements Comparable<TextPosition> {
	public abstract int getParagraphIndex();

	public abstract int getElementIndex();

	public abstract int getCharIndex();

	public boolean samePositionAs(TextPosition position) {
		return getParagraphIndex() == position.getParagraphIndex()
				&& getElementIndex() == position.getElementIndex()
				&& getCharIndex() == position.getCharIndex();
	}

	/**
	 * Stops at the first index that differs, so 3:0:9 sorts before 3:1:0 because the elements
	 * differ before the characters.
	 */
	public int compareTo(TextPosition position) {
		final int p0 = getParagraphIndex();
		final int p1 = position.getParagraphIndex();
		if (p0 != p1) {
			return p0 < p1 ? -1 : 1;
		}
		final int e0 = getElementIndex();
		final int e1 = position.getElementIndex();
		if (e0 != e1) {
			return e0 < e1 ? -1 : 1;
		}
		final int c0 = getCharIndex();
		final int c1 = position.getCharIndex();
		return c0 == c1 ? 0 : (c0 < c1 ? -1 : 1);
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof TextPosition && samePositionAs((TextPosition) object);
	}

	@Override
	public int hashCode() {
		// Shifts mix the indexes, so 1:2:3 gives 65536 + 512 + 3 = 66051, and equal positions get
		// equal hashes.
		return (getParagraphIndex() << 16) + (getElementIndex() << 8) + getCharIndex();
	}

	@Override
	public String toString() {
		return getParagraphIndex() + ":" + getElementIndex() + ":" + getCharIndex();
	}
}
