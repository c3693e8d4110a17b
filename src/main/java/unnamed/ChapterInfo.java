/*
 * Holds one loaded chapter: its BookModel, index, title and path, plus start and end offsets that
 * are -1 until set; BookModelCache.open sets them to 0 and the model size minus one.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;

public class ChapterInfo {
    private final BookModel model;
    private final int index;
    private int startOffset;
    private int endOffset;
    private final String chapterTitle;
    private final String chapterPath;

    public ChapterInfo(BookModel model, int number, String name, String path) {
        this.model = model;
        this.index = number;
        this.chapterTitle = name;
        this.chapterPath = path;
        this.startOffset = -1;
        this.endOffset = -1;
    }

    public String getPath() {
        return chapterPath;
    }

    public int getIndex() {
        return index;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int offset) {
        this.startOffset = offset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int offset) {
        this.endOffset = offset;
    }

    public String getTitle() {
        return chapterTitle;
    }

    public BookModel getModel() {
        return model;
    }
}
