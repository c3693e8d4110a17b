/*
 * Preloads the next or previous chapter of downloaded or imported TXT books. It records the target
 * seno and Book, asks TxtReaderHelper to open that chapter with itself as callback, and on
 * readChapterFinish opens the chapter text into BookModelCache.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.txt.TxtReaderHandler;
import com.unicom.zworeader.readercore.model.formats.txt.TxtReaderHandler.ITxtReaderCallBack;
import com.unicom.zworeader.readercore.model.formats.txt.TxtReaderHelper;
import com.unicom.zworeader.readercore.view.ZWoReader;

public class TxtPreloadHandler extends ChapterPreloadHandler implements
		ITxtReaderCallBack {

	/** 预读下一章 */
	@Override
	public void preloadNext(final BookModelSource preloadSource) {
		setBookIndex(preloadSource.getTitle());
		setSeno((preloadSource.getCurrentIndex() + 1));
		chapter = preloadSource.getCurrentModel().book;
		// The handler passes itself as callback, so readChapterFinish uses the chapter and book
		// index stored just above.
		TxtReaderHelper.openAt(getSeno(), new TxtReaderHandler(this));
	}

	/** 预读上一章 */
	@Override
	public void preloadPrev(final BookModelSource preloadSource) {
		setBookIndex(preloadSource.getTitle());
		setSeno((preloadSource.getCurrentIndex() - 1));
		chapter = preloadSource.getCurrentModel().book;
		TxtReaderHelper.openAt(getSeno(), new TxtReaderHandler(this));
	}

	@Override
	public void onChapterSwitched(BookModelSource readedSource) {
		// Navigation state is updated only while a ZWoReader instance exists.
		if (ZWoReader.instance != null) {
			ListenBookNavigator.chapterSeno = readedSource.getCurrentIndex();
			TxtReaderHelper.getInstance().setCurrentIndexSilently(readedSource.getCurrentIndex());
		}
	}

	@Override
	public boolean supportsBookType(BookType bookType) {
		return BookType.BOOKTYPE_DOWNLOAD_TXT == bookType
				|| BookType.BOOKTYPE_IMPORT_TXT == bookType;
	}

	@Override
	public void readChapterFinish(int seno) {
		chapter.file.setChapterSeno(seno);
		String content = TxtReaderHelper.getInstance().getSegment(seno).toText();
		// The model is opened as BOOKTYPE_DOWNLOAD_TXT for imported books as well, with an empty
		// string as the fourth argument.
		BookModelCache.open(BookModel.createBookModel(chapter), BookType.BOOKTYPE_DOWNLOAD_TXT,
				getBookIndex(), "", seno, content, chapter);
	}

	@Override
	public void readBookFinish(int code) {

	}
}
