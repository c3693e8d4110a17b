/*
 * Builds a book's text model while a format reader walks its source. Paragraphs are opened and
 * closed on a TextModelBuilder chosen with selectContentsWriter or selectNamedWriter. Text
 * collects in a char buffer, either from chars or from bytes run through a CharsetDecoder, and the
 * buffer is flushed before every control, label or styled insert, so the model keeps call order.
 * Control kinds pushed with appendByte are replayed at the start of each paragraph. Text written
 * while suppression is on also goes into a title buffer, which names the current TOCTree node when
 * entries are closed or popped.
 */
package unnamed;

import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.bookmodel.TOCTree;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;

public class BookTextWriter {

    /**
     * Target model; null until a select method runs, and a replaced writer is finished unless it
     * is the main text model.
     */
    private TextModelBuilder writer;
    /**
     * True from a paragraph start with a writer until endParagraph; text, controls and shorts are
     * dropped while false.
     */
    private boolean writing;
    /**
     * Set when text is added and cleared by endParagraph; hasWrittenText reports it.
     */
    private boolean hasContent;

    /**
     * Text not yet handed to the writer; only the first charCount chars are valid.
     */
    private char[] charBuffer;
    private int charCount;

    private StringBuilder titleBuffer;

    /**
     * Label set by setStyleLabel, added again to each new paragraph until addControl closes the
     * same kind.
     */
    private String currentLabel;
    private byte styleByte;

    /**
     * Stack of open control kinds, replayed as opening controls in each new paragraph.
     */
    private byte[] byteBuffer;
    private int byteCount;
    private CharsetDecoder decoder;
    /**
     * Up to four bytes of a character split across decodeBytes calls; pendingByteCount says how
     * many are held.
     */
    private byte[] pendingBytes;
    private int pendingByteCount;

    private char[] indentChars;
    /**
     * Current TOC node: closeTocEntry moves to a new child, popTocEntry back to the parent.
     */
    private TOCTree tocTree;
    public final BookModel model;
    /**
     * Set once real text has been written; handleStyleByte acts only while it is true.
     */
    protected boolean hasText;
    /**
     * While true, written text is also copied into the title buffer.
     */
    private boolean suppressText;
    /**
     * Set by addStyledText when bit 0 of its second flag is on; the next handleStyleByte call is
     * then skipped.
     */
    private boolean skipNextStyle;

    public BookTextWriter(BookModel bookModel) {
        titleBuffer = new StringBuilder();
        hasContent = false;
        charBuffer = new char[4096];
        currentLabel = "";
        // two full-width spaces used as paragraph indent
        indentChars = new char[] { 12288, 12288 };
        pendingBytes = new byte[4];
        byteBuffer = new byte[20];
        writer = null;
        writing = false;
        suppressText = false;
        hasText = false;
        model = bookModel;
        tocTree = bookModel.tocTree;
        skipNextStyle = false;
    }

    public final void setDecoder(CharsetDecoder charsetdecoder)
    {
        decoder = charsetdecoder;
    }

    /**
     * Resets the decoder after each flush; bytes held in pendingBytes are kept. Called only while
     * writing, so writer is set.
     */
    private final void flushChars()
    {
        if(charCount > 0)
        {
            writer.addText(charBuffer, 0, charCount);
            charCount = 0;
            if(decoder != null)
                decoder.reset();
        }
    }

    public final void addControl(byte byte0, boolean flag)
    {
        if(writing)
        {
            flushChars();
            writer.addControl(byte0, flag);
        }
        // Closing the label's kind forgets the label even when no paragraph is open, so later
        // paragraphs no longer receive it.
        if(!flag && currentLabel.length() != 0 && byte0 == styleByte)
            currentLabel = "";
    }

    public final void appendByte(byte byte0)
    {
        byte abyte0[] = byteBuffer;
        // Capacity doubles when full: 20, then 40, then 80.
        if(abyte0.length == byteCount)
        {
            abyte0 = ArrayUtils.createCopy(abyte0, byteCount, byteCount << 1);
            byteBuffer = abyte0;
        }
        abyte0[byteCount++] = byte0;
    }

    public final boolean popByte()
    {
        // Returns false on an empty stack instead of going below zero.
        if(byteCount != 0)
        {
            byteCount--;
            return true;
        } else
        {
            return false;
        }
    }

    public final void startParagraph()
    {
        startParagraphOfKind((byte)0);
    }

    public final void startParagraphOfKind(byte byte0)
    {
        // Any open paragraph is closed first; with no writer nothing opens and writing stays
        // false, so later text is dropped.
        endParagraph();
        TextModelBuilder TextParagraphImpl = writer;
        if(TextParagraphImpl != null)
        {
            TextParagraphImpl.createParagraph(byte0);
            byte abyte0[] = byteBuffer;
            int i = byteCount;
            for(int j = 0; j < i; j++)
                TextParagraphImpl.addControl(abyte0[j], true);

            if(currentLabel.length() != 0)
                TextParagraphImpl.addLabelControl(styleByte, styleOf(styleByte), currentLabel);
            writing = true;
        }
    }

    public final void endParagraph()
    {
        if(writing)
        {
            flushChars();
            writing = false;
            hasContent = false;
        }
    }

    private final void handleStyleByte(byte byte0)
    {
        TextModelBuilder TextParagraphImpl = writer;
        // A pending skip consumes this call and clears both flags.
        if(skipNextStyle)
        {
            hasText = false;
            skipNextStyle = false;
        } else
        if(TextParagraphImpl != null && hasText)
        {
            int i = TextParagraphImpl.getParagraphCount();
            if(i > 0)
            {
                i--;
                // Example: the last paragraph has kind 0 and holds text, so addEntryMark opens a
                // paragraph of kind 4; writing is not changed here.
                if(TextParagraphImpl.getParagraphAt(i).getKind() != byte0)
                {
                    TextParagraphImpl.createParagraph(byte0);
                    hasText = false;
                }
            }
        }
    }

    public final void addEntryMark()
    {
        handleStyleByte((byte)4);
    }

    public final void closeWriter()
    {
        if(writer != null)
            writer.finish();
        writer = null;
    }

    public final void beginSuppress()
    {
        suppressText = true;
    }

    public final void endSuppress()
    {
        suppressText = false;
    }

    public final void selectContentsWriter()
    {
        // The main text model is never finished here, only other writers that are being replaced.
        if(writer != null && writer != model.textModel)
            writer.finish();
        writer = model.textModel;
    }

    public final boolean isWriterEmpty()
    {
        return writer == null || writer.getParagraphCount() <= 0;
    }

    public final void selectNamedWriter(String s)
    {
        if(writer != null && writer != model.textModel)
            writer.finish();
        writer = (TextModelBuilder)model.getNamedModel(s);
    }

    public final void appendChars(char ac[])
    {
        appendCharsWithFlag(ac, 0, ac.length, false);
    }

    public final void appendCharsWithFlag(char ac[], int i, int j, boolean flag)
    {
        // The test comes down to writing being on and j being non-zero.
        if(writing && j != 0 && (suppressText || hasText || j != 0))
        {
            hasContent = true;
            char ac1[] = charBuffer;
            // With the flag set, an empty buffer and no suppression, the caller's array goes
            // straight to the writer without a copy.
            if(flag && charCount == 0 && !suppressText)
            {
                writer.addText(ac, i, j);
            } else
            {
                int k = charCount;
                if(k <= 0 && ZLTextParams.indentNextParagraph)
                {
                    // Start the paragraph with the indent characters
                    ac1 = ArrayUtils.createCopy(indentChars, indentChars.length, indentChars.length);
                    charBuffer = ac1;
                    charCount = indentChars.length;
                    ZLTextParams.indentNextParagraph = false;
                    k = charCount;
                }
                int l = k + j;
                if(ac1.length < l)
                {
                    ac1 = ArrayUtils.createCopy(ac1, k, l);
                    charBuffer = ac1;
                }
                System.arraycopy(ac, i, ac1, k, j);
                charCount = l;
                if(suppressText)
                    appendTitleChars(charBuffer, k, j);
            }
            if(!suppressText)
                hasText = true;
        }
    }

    /**
     * Precondition: setDecoder has been called. Room for k + j chars is reserved, one per input
     * byte.
     */
    public final void decodeBytes(byte abyte0[], int i, int j)
    {
        if(writing && j != 0)
        {
            hasContent = true;
            int k = charCount;
            if(charBuffer.length < k + j)
                charBuffer = ArrayUtils.createCopy(charBuffer, k, k + j);
            CharBuffer charbuffer = CharBuffer.wrap(charBuffer, charCount, j);
            if(pendingByteCount > 0)
            {
                // Complete a character left incomplete by the previous call, byte by byte
                int l = pendingByteCount;
                int remainingCount = j;
                int readIndex = i;
                while(true)
                {
                    j = remainingCount - 1;
                    int pendingEnd;
                    if(remainingCount > 0)
                    {
                        byte abyte1[] = pendingBytes;
                        pendingEnd = l + 1;
                        i = readIndex + 1;
                        abyte1[l] = abyte0[readIndex];
                        ByteBuffer bytebuffer = ByteBuffer.wrap(pendingBytes, 0, pendingEnd);
                        decoder.decode(bytebuffer, charbuffer, false);
                        if(charbuffer.position() == k)
                        {
                            l = pendingEnd;
                            readIndex = i;
                            remainingCount = j;
                            continue;
                        }
                        pendingByteCount = 0;
                    } else
                    {
                        pendingEnd = l;
                        i = readIndex;
                    }
                    if(j < 0)
                    {
                        // Input ran out before the character was complete, so the bytes stay held
                        // and the call returns without updating charCount.
                        pendingByteCount = pendingEnd;
                        return;
                    }
                    break;
                }
            }
            ByteBuffer bytebuffer = ByteBuffer.wrap(abyte0, i, j);
            decoder.decode(bytebuffer, charbuffer, false);
            charCount = charbuffer.position();
            int k1 = bytebuffer.remaining();
            if(k1 > 0)
            {
                // Keep the undecoded tail for the next call
                int from = i + j - k1;
                for(int n = 0; n < k1; n++)
                {
                    pendingBytes[n] = abyte0[from];
                    from++;
                }
                pendingByteCount = k1;
            }
            if(suppressText)
                appendTitleChars(charBuffer, k, charCount - k);
            else
                hasText = true;
        }
    }

    // Maps a control kind to the type passed with its label
    private static byte styleOf(byte byte0)
    {
        if(byte0 == 37)
            return 2;
        if(byte0 == 15)
            return 1;
        // Kinds other than the three tested map to 0.
        return byte0 != 16 ? (byte)0 : (byte)3;
    }

    /**
     * Writes the label now if a paragraph is open, and remembers it so every following paragraph
     * starts with it.
     */
    public final void setStyleLabel(byte byte0, String s)
    {
        if(writing)
        {
            flushChars();
            writer.addLabelControl(byte0, styleOf(byte0), s);
        }
        styleByte = byte0;
        currentLabel = s;
    }

    public final void addTextEntry(String s)
    {
        TextModelBuilder TextModelImpl = writer;
        if(TextModelImpl != null)
        {
            int i = TextModelImpl.getParagraphCount();
            int j = i;
            // Example: with 10 paragraphs, an open paragraph gives index 9 and no open paragraph
            // gives 10, the next one to be created.
            if(writing)
                j = i - 1;
            model.addLabel(s, TextModelImpl, j);
        }
    }

    public final void addEntry(String s, int i)
    {
        model.addLabel(s, writer, i);
    }

    public final void appendTitle(char ac[])
    {
        appendTitleChars(ac, 0, ac.length);
    }

    public final void appendTitleChars(char ac[], int i, int j)
    {
        // Ignored when the model has no TOC tree.
        if(j != 0 && tocTree != null)
        {
            titleBuffer.append(ac, i, j);
        }
    }

    public final boolean hasTitle()
    {
        return titleBuffer.length() > 0;
    }

    public final void addTocEntry(int i)
    {
        // Acts only while the current writer is the main text model.
        closeTocEntry(model.textModel, i);
    }

    public final void addIndexedEntry(int i, int j)
    {
        moveTocEntry(i, writer, j);
    }

    public final void moveTocEntry(int i, TextModelBuilder TextModelImpl, int j)
    {
        TOCTree toctree = model.tocTree;
        // A child index out of range is ignored.
        if(i < toctree.getChildCount())
            toctree.getChild(i).setReference(TextModelImpl, j);
    }

    public final boolean isActive() {
        return writing;
    }

    public boolean hasWrittenText()
    {
        return hasContent;
    }

    public final boolean hasTocLevel()
    {
        return tocTree.level > 0;
    }

    public final void closeTocEntry(TextParagraph TextParagraphImpl, int i)
    {
        TextParagraph TextParagraphImpl1 = writer;
        if(TextParagraphImpl1 == TextParagraphImpl)
        {
            // -1 means the index of the next paragraph, the current paragraph count.
            if(i == -1)
                i = TextParagraphImpl1.getParagraphCount();
            TOCTree toctree = tocTree;
            // Below the root the node takes the collected title, or "..." if it has none; at the
            // root the title is discarded.
            if(toctree.level > 0)
            {
                if(titleBuffer.length() > 0)
                {
                    toctree.setText(titleBuffer.toString());
                    titleBuffer.delete(0, titleBuffer.length());
                } else
                if(toctree.getText() == null)
                    toctree.setText("...");
            } else
            {
                titleBuffer.delete(0, titleBuffer.length());
            }
            // A new child of the current node becomes current, pointing at paragraph i of the
            // writer.
            TOCTree obj = new TOCTree(toctree);
            obj.setReference(writer, i);
            tocTree = obj;
        }
    }

    public final void popTocEntry()
    {
        TOCTree toctree = tocTree;
        // At the root only the title is cleared and the current node stays.
        if(toctree.level == 0)
        {
            titleBuffer.delete(0, titleBuffer.length());
        } else
        {
            if(titleBuffer.length() > 0)
            {
                toctree.setText(titleBuffer.toString());
                titleBuffer.delete(0, titleBuffer.length());
            } else
            if(toctree.getText() == null)
                toctree.setText("...");
            tocTree = toctree.parent;
        }
    }

    public final void flushEntry()
    {
        addTocEntry(-1);
    }

    public final void addPlainText(String s)
    {
        addStyledText(s, (short)0, (short)0);
    }

    public final void addStyledText(String s, short word0, short word1)
    {
        TextModelBuilder TextParagraphImpl = writer;
        if(TextParagraphImpl != null)
        {
            hasText = true;
            // Bit 0 of word1 sets skipNextStyle, so the next entry mark does not start a new
            // paragraph.
            if((byte)1 == (word1 & 1))
                skipNextStyle = true;
            if(writing)
            {
                flushChars();
                TextParagraphImpl.addStyledText(s, word0, word1);
            } else
            {
                // With no paragraph open, the text gets its own paragraph framed by opening and
                // closing control 10.
                startParagraphOfKind((byte)0);
                TextParagraphImpl.addControl((byte)10, true);
                TextParagraphImpl.addStyledText(s, word0, word1);
                TextParagraphImpl.addControl((byte)10, false);
                endParagraph();
            }
        }
    }

    public final void addReference(String s, BookRefListener TextRefListener)
    {
        model.addReference(s, TextRefListener);
    }

    public final void addLink(String s, BookLinkListener TextLinkListener)
    {
        model.addLink(s, TextLinkListener);
    }

    public final void addImage(String s)
    {
        model.addImage(s);
    }

    /** An image written under id s, kept by the model for the text that refers to it. */
    public final void addImage(String s, BookRefListener image)
    {
        model.addImage(s);
        model.addReference(s, image);
    }

    public final void addString(String s)
    {
        model.addString(s);
    }

    public final void endBookSection()
    {
        model.endBookSection();
    }

    public final void addShort(short word0)
    {
        // Written only while a paragraph is open.
        if(writing)
            writer.addShort(word0);
    }

    public final void addPair(String s, String s1)
    {
        TextModelBuilder TextParagraphImpl = writer;
        // Flushes pending text first; the pair, framed by control 39, is written even when no
        // paragraph is open.
        if(writing)
            flushChars();
        if(TextParagraphImpl != null)
        {
            TextParagraphImpl.addControl((byte)39, true);
            TextParagraphImpl.addPair(s, s1);
            TextParagraphImpl.addControl((byte)39, false);
        }
    }

    public final void addTaggedText(byte byte0, boolean flag, String s, String s1)
    {
        TextModelBuilder TextParagraphImpl = writer;
        // Flushes pending text first so it lands before the tagged text.
        if(writing)
            flushChars();
        if(TextParagraphImpl != null)
            TextParagraphImpl.addTaggedText(byte0, flag, s, s1);
    }
}
