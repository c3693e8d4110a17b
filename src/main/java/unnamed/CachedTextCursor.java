/*
 * Walks the chapters of a BookModelSource, with one cursor per source and index kept in
 * BookTextModelCursorCache. of returns the cached cursor or creates and stores one. next and
 * previous go through of while the source reports a neighbour, and return null at either end.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.Sustainable.BookTextModelCursorCache;

public final class CachedTextCursor implements TextCursor {
    private final BookModelSource model;
    private final int index;

    public static CachedTextCursor of(BookModelSource model, int index) {
        CachedTextCursor cursor = BookTextModelCursorCache.get(model, index);
        // With nothing cached, a null source or a negative index yields null.
        if ((cursor == null) && (model != null) && (index >= 0)) {
            cursor = new CachedTextCursor(model, index);
            BookTextModelCursorCache.put(model, index, cursor);
        }
        return cursor;
    }

    private CachedTextCursor(BookModelSource model, int index) {
        this.model = model;
        this.index = index;
    }

    @Override
    public TextParagraph getParagraph() {
       // Precondition: the chapter at index is loaded in the source.
       return model.getChapter(index).getModel().textModel;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public TextCursor next() {
        return model.isAtEnd(index) ? null : CachedTextCursor.of(model, index + 1);
    }

    @Override
    public TextCursor previous() {
        return model.isAtStart(index) ? null : CachedTextCursor.of(model, index - 1);
    }

    @Override
    public void reset() {
       /*NO-OP*/
    }

    @Override
    public boolean isFirst() {
        return model.isAtStart(index);
    }

    @Override
    public boolean isLast() {
        return model.isAtEnd(index);
    }

    @Override
    public int length() {
        // Counts paragraphs in this chapter's text model.
        return getParagraph().getParagraphCount();
    }
}
