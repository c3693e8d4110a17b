/*
 * Preloads neighbouring chapters of downloaded or imported EPUB books on background threads, and
 * keeps chapter navigation in step when the reader changes chapter.
 */
package unnamed;

import com.unicom.zworeader.readercore.server.preload.ChapterPreloadTaskOne;
import com.unicom.zworeader.readercore.server.preload.ChapterPreloadTaskTwo;

public class EpubPreloadHandler extends ChapterPreloadHandler {

	@Override
	public boolean supportsBookType(BookType bookType) {
		return BookType.BOOKTYPE_DOWNLOAD_EPUB == bookType
				|| BookType.BOOKTYPE_IMPORT_EPUB == bookType;
	}

	@Override
	public void onChapterSwitched(BookModelSource readedSource) {
		ListenBookNavigator.chapterSeno = readedSource.getCurrentIndex();
		ChapterNavigator.getInstance().seekTo(
				readedSource.getCurrentIndex());
	}

	/** 预读下一章 */
	@Override
	public void preloadNext(final BookModelSource preloadSource) {
		// Next is loaded only while the current index is below the chapter count; the target seno
		// is current + 1, and the task starts only if the engine accepts a label for it.
		if (preloadSource.getCurrentIndex() < ChapterNavigator.getInstance()
				.getChapterCount()) {
			setBookIndex(preloadSource.getTitle());
			setSeno((preloadSource.getCurrentIndex() + 1));
			chapter = preloadSource.getCurrentModel().book;
			if (ReaderFactory.createEngine(chapter.file.getPath())
					.addLabel(getSeno(), chapter.file.getPath()))
				new Thread(new ChapterPreloadTaskOne(this,
						preloadSource)).start();
		}
	}

	/** 预读上一章 */
	@Override
	public void preloadPrev(final BookModelSource preloadSource) {
		// Previous is loaded only from index 2 upward, so at index 1 nothing starts; e.g. index 5
		// targets seno 4.
		if (preloadSource.getCurrentIndex() > 1) {
			setBookIndex(preloadSource.getTitle());
			setSeno((preloadSource.getCurrentIndex() - 1));
			chapter = preloadSource.getCurrentModel().book;
			new Thread(new ChapterPreloadTaskTwo(this,
					preloadSource)).start();
		}
	}

}
