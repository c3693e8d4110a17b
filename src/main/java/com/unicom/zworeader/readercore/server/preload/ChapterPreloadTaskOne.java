/*
 * Runnable that sets the owning handler's current seno on its chapter file, reports that seno to
 * the shared ChapterNavigator, then builds a BookModel from the chapter and passes it to
 * BookModelCache.open.
 */
package com.unicom.zworeader.readercore.server.preload;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;

import unnamed.BookModelCache;
import unnamed.BookModelSource;
import unnamed.ChapterNavigator;
import unnamed.EpubPreloadHandler;

public class ChapterPreloadTaskOne implements Runnable {
    final BookModelSource manager;
    final EpubPreloadHandler owner;

    public ChapterPreloadTaskOne(EpubPreloadHandler epubPreloadHandler, BookModelSource bookModelSource) {
        this.owner = epubPreloadHandler;
        this.manager = bookModelSource;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.chapter.file.setChapterSeno(this.owner.getSeno());
        ChapterNavigator.getInstance().onPageChanged(this.owner.getSeno());
        // The navigator is updated before getTextAt reads the text for the same seno, and the
        // fourth argument is always an empty string.
        BookModelCache.open(BookModel.createBookModel(this.owner.chapter), this.manager.getType(), this.owner.getBookIndex(), "", this.owner.getSeno(), ChapterNavigator.getInstance().getTextAt(this.owner.getSeno()), this.owner.chapter);
    }
}
