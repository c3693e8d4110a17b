/*
 * Holds one labelled piece of text with a depth fixed at construction, a start and end position,
 * and a character buffer that grows by appending. toString shows the depth, the label and both
 * positions.
 */
package unnamed;

public final class TextSegment {
    private String label;

    private char[] buffer;
    private int depth;
    /**
     * Counts only appends that carried at least one character.
     */
    private int appendCount;

    private int start;
    private int end;

    public TextSegment(int indentLevel) {
        appendCount = 0;
        label = "";
        buffer = new char[0];
        depth = indentLevel;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getAppendCount() {
        return appendCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Each non-empty append replaces the buffer with a copy widened by length chars and writes the
     * new chars after the old ones. For example, a 3-char buffer plus an append of 2 gives a
     * 5-char buffer and raises appendCount by one.
     */
    public void append(char[] data, int offset, int length) {
        if (length > 0) {
            ++appendCount;
            char[] newBuffer = ArrayUtils.createCopy(buffer, buffer.length, buffer.length + length);
            System.arraycopy(data, offset, newBuffer, buffer.length, length);
            buffer = newBuffer;
        }
    }

    public String toText() {
        return new String(buffer);
    }

    @Override
    public String toString() {
        return " " + depth + ":" + label + ", 开始字节：" + start + ", 结束字节：" + end;
    }
}
