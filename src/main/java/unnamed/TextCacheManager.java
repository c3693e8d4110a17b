package unnamed;

import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextParagraphCursor;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the paragraphs of the open text split into elements (words, characters, spaces), so
 * paging, selection and search split each paragraph once. The cache is dropped when a book's
 * data changed (clearCache); the split rule is the same for every language, so clearing for one
 * language drops every paragraph.
 */
public final class TextCacheManager {
	private static TextCacheManager instance;

	private final Map<TextParagraph, Map<Integer, ZLTextParagraphCursor>> cursors =
			new WeakHashMap<TextParagraph, Map<Integer, ZLTextParagraphCursor>>();

	public static TextCacheManager getInstance() {
		if (instance == null) {
			instance = new TextCacheManager();
		}
		return instance;
	}

	private TextCacheManager() {
	}

	/** The cursor of paragraph index of model, or null when it is not cached. */
	public synchronized ZLTextParagraphCursor get(TextParagraph model, int index) {
		final Map<Integer, ZLTextParagraphCursor> map = cursors.get(model);
		return map == null ? null : map.get(index);
	}

	public synchronized void put(TextParagraph model, int index, ZLTextParagraphCursor cursor) {
		Map<Integer, ZLTextParagraphCursor> map = cursors.get(model);
		if (map == null) {
			map = new HashMap<Integer, ZLTextParagraphCursor>();
			cursors.put(model, map);
		}
		map.put(index, cursor);
	}

	/** Drops the split paragraphs (the book of that language changed). */
	public synchronized void clearCache(String language) {
		cursors.clear();
	}
}
