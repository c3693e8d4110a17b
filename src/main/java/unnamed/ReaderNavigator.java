/*
 * Steps through chapters: advance, rewind, seek by number, check for neighbours, and fetch the
 * current one.
 */
package unnamed;

public interface ReaderNavigator {
	void advance();

	void seekTo(int num);

	boolean hasNext();

	boolean hasPrevious();

	void rewind();

	TextChapter getChapter();
}
