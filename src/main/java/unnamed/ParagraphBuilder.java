/*
 * Builds paragraphs through reset, style choice, open and empty checks, flushing and
 * current-segment access.
 */
package unnamed;

public interface ParagraphBuilder {
    void reset();

    void setStyle(int style);

    boolean isOpen();

    boolean isEmpty();

    void flush();

    TextSegment getCurrentSegment();
}
