/*
 * Defines chapter-by-chapter access to a book: the current, next and previous BookModel, boundary
 * tests by index, chapter lookup and a TextCursor over the chapters.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;

public interface BookModelSource {

    BookModel getCurrentModel();
    BookModel nextModel();
    BookModel previousModel();

    String getPath();
    BookType getType();
    boolean hasNext();
    boolean hasPrevious();
    int getCurrentIndex();

    boolean isAtStart(int index);
    boolean isAtEnd(int index);

    TextCursor getCursor();
    void clear();

    ChapterInfo getChapter(int id);
    String getTitle();

}
