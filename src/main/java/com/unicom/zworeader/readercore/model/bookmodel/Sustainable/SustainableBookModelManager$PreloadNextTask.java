package com.unicom.zworeader.readercore.model.bookmodel.Sustainable;

import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;

import unnamed.BookModelCache;
import unnamed.ChapterPreloadHandler;

/**
 * Posted to the UI thread by BookModelCache.loadNext when the next chapter is not loaded yet:
 * the preload handler of the book's type starts loading it.
 */
public final class SustainableBookModelManager$PreloadNextTask implements Runnable {
	private final BookModelCache cache;

	public SustainableBookModelManager$PreloadNextTask(BookModelCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		final ChapterPreloadHandler manager = BookModelCache.getManager(cache);
		// a book type without a preload handler loads no neighbour chapters; an online book's next
		// chapter is fetched ahead only while the settings' chapter pre-download switch is on
		final ScrollingPreferences preferences = ScrollingPreferences.getInstance();
		if (manager != null && (preferences.isLocalBook() || preferences.preloadChapterOption.getValue())) {
			manager.preloadNext(cache);
		}
	}
}
