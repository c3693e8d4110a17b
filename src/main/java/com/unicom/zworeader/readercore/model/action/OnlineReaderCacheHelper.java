package com.unicom.zworeader.readercore.model.action;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.util.ArrayList;
import java.util.List;

import unnamed.Book;

/**
 * Reads a downloaded chapter of an online book into its text model before the reader turns to
 * it. Whoever registered is told when a chapter is
 * ready or could not be read.
 */
public final class OnlineReaderCacheHelper {
	/** Told when a chapter was read ahead (null: it could not be read). */
	public interface IOnlineReaderCacheCallback {
		void loadFileFinished(ReaderCache result);
	}

	/** A chapter read ahead: which book and chapter, its title and its text model. */
	public static final class ReaderCache {
		public final String mCntindex;
		public final String mChapterallindex;
		public final int mChapterseno;
		public final String mChaptertitle;
		public final BookModel mModel;

		ReaderCache(String cntindex, String chapterallindex, int chapterseno, String chaptertitle, BookModel model) {
			mCntindex = cntindex;
			mChapterallindex = chapterallindex;
			mChapterseno = chapterseno;
			mChaptertitle = chaptertitle;
			mModel = model;
		}
	}

	private static OnlineReaderCacheHelper instance;

	private final List<IOnlineReaderCacheCallback> callbacks = new ArrayList<IOnlineReaderCacheCallback>();

	public static synchronized OnlineReaderCacheHelper getInstance() {
		if (instance == null) {
			instance = new OnlineReaderCacheHelper();
		}
		return instance;
	}

	private OnlineReaderCacheHelper() {
	}

	public synchronized void registerCallback(IOnlineReaderCacheCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/**
	 * Reads the chapter file path (chapter chapterseno of book cntindex) into a text model;
	 * null when the file cannot be read. The registered callbacks get the result.
	 */
	public ReaderCache loadReaderCache(ZWoReaderApp app, String path, String cntindex, String chapterallindex,
			int chapterseno, String chaptertitle) {
		ReaderCache result = null;
		final ZLFile file = ZLFile.createFileByPath(path);
		if (file != null && file.exists()) {
			final Book book = Book.openFile(file);
			final BookModel model = book == null ? null : BookModel.createBookModel(book);
			if (model != null) {
				result = new ReaderCache(cntindex, chapterallindex, chapterseno, chaptertitle, model);
			}
		}
		final List<IOnlineReaderCacheCallback> listeners;
		synchronized (this) {
			listeners = new ArrayList<IOnlineReaderCacheCallback>(callbacks);
		}
		for (IOnlineReaderCacheCallback callback : listeners) {
			callback.loadFileFinished(result);
		}
		return result;
	}
}
