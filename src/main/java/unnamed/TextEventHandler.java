/*
 * Receives parse events for character data, per-character filtering, and document, paragraph and
 * block boundaries.
 */
package unnamed;

public interface TextEventHandler {
    void characterData(char[] c, int start, int end);

    boolean acceptChar(int ch);

    void startDocument();

    void endDocument();

    void startParagraph();

    void endParagraph();

    void endBlock();
}
