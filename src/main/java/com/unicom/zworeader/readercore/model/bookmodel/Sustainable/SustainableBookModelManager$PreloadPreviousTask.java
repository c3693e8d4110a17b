package com.unicom.zworeader.readercore.model.bookmodel.Sustainable;

import unnamed.BookModelCache;
import unnamed.ChapterPreloadHandler;

/**
 * Posted to the UI thread by BookModelCache.loadPrevious when the previous chapter is not loaded
 * yet: the preload handler of the book's type starts loading it.
 */
public final class SustainableBookModelManager$PreloadPreviousTask implements Runnable {
	private final BookModelCache cache;

	public SustainableBookModelManager$PreloadPreviousTask(BookModelCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		final ChapterPreloadHandler manager = BookModelCache.getManager(cache);
		// a book type without a preload handler loads no neighbour chapters
		if (manager != null) {
			manager.preloadPrev(cache);
		}
	}
}
