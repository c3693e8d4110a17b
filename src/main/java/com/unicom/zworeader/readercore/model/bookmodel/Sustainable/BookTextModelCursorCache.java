package com.unicom.zworeader.readercore.model.bookmodel.Sustainable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.BookModelSource;
import unnamed.CachedTextCursor;

/**
 * Keeps one chapter cursor per chapter source and chapter index, so stepping through the chapters
 * of the open book reuses the same cursors. BookModelCache clears it when another book opens.
 */
public final class BookTextModelCursorCache {
	private static final Map<BookModelSource, Map<Integer, CachedTextCursor>> cursors =
			new WeakHashMap<BookModelSource, Map<Integer, CachedTextCursor>>();

	private BookTextModelCursorCache() {
	}

	/** The cursor of chapter index of source, or null when it is not cached. */
	public static synchronized CachedTextCursor get(BookModelSource source, int index) {
		final Map<Integer, CachedTextCursor> map = cursors.get(source);
		return map == null ? null : map.get(index);
	}

	public static synchronized void put(BookModelSource source, int index, CachedTextCursor cursor) {
		Map<Integer, CachedTextCursor> map = cursors.get(source);
		if (map == null) {
			map = new HashMap<Integer, CachedTextCursor>();
			cursors.put(source, map);
		}
		map.put(index, cursor);
	}

	public static synchronized void clear() {
		cursors.clear();
	}
}
