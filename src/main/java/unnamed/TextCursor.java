/*
 * Steps over a sequence of text models, each exposed as a TextParagraph with an index; next and
 * previous give the neighbouring cursors.
 */
package unnamed;

public interface TextCursor {

    public abstract TextParagraph getParagraph();
    public abstract int getIndex();

    public abstract TextCursor next();
    public abstract TextCursor previous();

    public abstract void reset();
    public abstract boolean isFirst();
    public abstract boolean isLast();
    public abstract int length();
}
