/*
 * Turns a plain-text book into the reader's text model, either from one chapter's text held by
 * TxtReaderHelper or by streaming the whole file. When streaming, bytes are read in large buffers
 * and cut into whole 1040-byte blocks, which are decrypted with AesCryptor using the book's index
 * key. The decrypted bytes are joined with any bytes of a split character left from the previous
 * chunk, decoded with the book's encoding, and split into paragraphs at each newline. Every run
 * brackets its writes with startDocumentHandler, which selects the contents writer, and
 * endDocumentHandler, which closes it. readBookText repeats the streaming path and also returns
 * the decoded text.
 */
package unnamed;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.txt.TxtReaderHelper;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TxtBookReader extends BookTextWriter
  implements XmlContentReader
{
  /**
   * Static, so one list is shared by every reader; externalDTDs and flushChars both return it.
   */
  private static ArrayList externalDtds = new ArrayList();
  /**
   * Equals 100 blocks of 1040 bytes, so a full read of this size adds no partial block of its own.
   */
  private int bufferSize = 104000;

  public TxtBookReader(BookModel model)
  {
    super(model);
  }

  /**
   * Builds the model for one chapter from the text TxtReaderHelper holds for the file's chapter
   * number, not from the file's bytes. The first non-empty line is written between beginSuppress
   * and endSuppress and closed on its own. The rest follows as one paragraph per non-empty line,
   * and the method returns true when it completes.
   */
  boolean readChapter(ZLFile file)
  {
    char[] chars = TxtReaderHelper.getInstance().getSegment(file.getChapterSeno()).toText().toCharArray();
    appendByte((byte)0);
    startDocumentHandler();
    // Only chapter 1 of a book with an offprint record for its path gets the welcome image, and
    // only when that image file exists.
    if ((1 == file.getChapterSeno()) && (OffprintsDao.isOffprintExists("localpath", file.getPath())))
    {
      // An active paragraph that has no text yet is closed before the image is added and reopened
      // after it.
      boolean inParagraph = (isActive()) && (!hasWrittenText());
      if (inParagraph)
        endParagraph();
      ZLFile imageFile = ZLFile.createFileByPath("wallpapers/welcome_imgicon.jpg");
      if (imageFile.exists())
      {
        String str = "wallpapers/welcome_imgicon.jpg";
        addStyledText(str, (short)0, (short)1);
        addReference(str, new FileImage(MimeTypes.IMAGE, imageFile));
      }
      if (inParagraph)
        startParagraph();
    }
    appendByte((byte)1);
    beginSuppress();
    startParagraphOfKind((byte)0);
    int length = chars.length;
    boolean firstLine = true;
    int lineStart = 0;
    // Splits at each newline. Consecutive newlines give no empty paragraph, because a line is
    // written only when lineStart differs from pos.
    for (int pos = 0; pos < length; pos++)
    {
      if (chars[pos] == '\n')
      {
        if (lineStart != pos)
        {
          if (firstLine)
          {
            // the first non-empty line is trimmed at the start and closed on its own;
            // the text after it begins with an ideographic-space indent
            int remaining;
            // Skips leading whitespace. For example, three spaces then 'Title' at lineStart 0 and
            // pos 8 ends with lineStart 3 and remaining 5, so 'Title' is written.
            for (remaining = pos - lineStart; (remaining > 0) && (Character.isWhitespace(chars[lineStart])); remaining--, lineStart++)
            {
            }
            // A line of only whitespace leaves remaining at 0 and writes nothing, but the
            // first-line handling below still runs.
            if (remaining > 0)
              characterDataHandler(chars, lineStart, pos - lineStart);
            endParagraph();
            popByte();
            endSuppress();
            startParagraphOfKind((byte)0);
            char[] indent = { '\u3000', '\r' };
            characterDataHandler(indent, 0, indent.length);
            firstLine = false;
          }
          else
          {
            characterDataHandler(chars, lineStart, pos - lineStart);
          }
          // A new paragraph is opened after every written line, so the one after the last newline
          // stays open for the tail text.
          startParagraphOfKind((byte)0);
        }
        lineStart = pos + 1;
      }
      else if ((chars[pos] != '\r') && ((chars[pos] == ' ') || (chars[pos] == '\t')))
      {
        // Tabs become single spaces in place; the character count does not change, so later
        // offsets stay valid.
        chars[pos] = ' ';
      }
    }
    // Text after the last newline goes through the final handler, which passes true as the flag.
    if (lineStart != length)
      characterDataHandlerFinal(chars, lineStart, length - lineStart);
    endParagraph();
    // The entry mark is added only when something was written.
    if (!isWriterEmpty())
      addEntryMark();
    endDocumentHandler();
    return true;
  }

  @Override
  public List externalDTDs()
  {
    return flushChars();
  }

  public ArrayList flushChars()
  {
    return externalDtds;
  }

  @Override
  public void addExternalEntities(HashMap<String, char[]> map)
  {
    // Maps one entity name to the display settings' version string, as a char array.
    map.put("ZWoReaderVersion", DisplaySettings.getInstance().getVersion().toCharArray());
  }

  @Override
  public void characterDataHandler(char[] chars, int start, int length)
  {
    // Zero-length ranges are dropped. Both handlers forward to appendCharsWithFlag and differ only
    // in the flag: false here, true for the final piece of a chunk.
    if (length != 0)
      appendCharsWithFlag(chars, start, length, false);
  }

  @Override
  public void characterDataHandlerFinal(char[] chars, int start, int length)
  {
    if (length != 0)
      appendCharsWithFlag(chars, start, length, true);
  }

  @Override
  public boolean dontCacheAttributeValues()
  {
    return true;
  }

  @Override
  public boolean endElementHandler(String tag)
  {
    return false;
  }

  @Override
  public void endDocumentHandler()
  {
    closeWriter();
  }

  @Override
  public void namespaceMapChangedHandler(Map<String, String> map)
  {
  }

  /**
   * Chapter numbers above zero take the chapter path; otherwise the whole file is streamed.
   * Returns false only when the input stream cannot be opened; an exception during streaming is
   * printed and true is still returned.
   */
  boolean readBook(ZLFile file)
  {
    LogUtil.d("readBook", "readBook start");
    boolean result;
    if (file.getChapterSeno() > 0)
    {
      result = readChapter(file);
    }
    else
    {
      // Any encoding other than GBK or UTF-8, including null, is replaced by the path-based
      // default, and the language is forced to en. For example, windows-1251 on a file outside the
      // online cache directory becomes GBK.
      if ((this.model.book.getEncoding() == null) || ((!this.model.book.getEncoding().equals("GBK")) && (!this.model.book.getEncoding().equals("UTF-8"))))
      {
        String path = file.getPath();
        LogUtil.d("detect encode path:", path);
        String encoding = (path != null) && (path.startsWith(StoragePaths.getOnlineCacheDir())) ? "UTF-8" : "GBK";
        this.model.book.setEncoding(encoding);
        this.model.book.setLanguage("en");
      }
      InputStream stream = null;
      try
      {
        // An IOException here leaves the stream null, which the check below turns into false.
        stream = file.getInputStream();
      }
      catch (IOException e)
      {
      }
      if (stream == null)
      {
        result = false;
      }
      else
      {
        startDocumentHandler();
        appendByte((byte)0);
        startParagraphOfKind((byte)0);
        try
        {
          byte[] buffer = new byte[this.bufferSize];
          byte[] pendingBytes = null;
          // Every block is decrypted with the book's index key.
          String key = Book.getIndexKey(this.model.book);
          byte[] blocks = null;
          while (true)
          {
            int read = stream.read(buffer);
            byte[] remainder;
            // At end of stream, any carried tail shorter than a block gets one last decryption
            // pass. For a 2100-byte file, the first read decrypts 2080 bytes and carries 20; the
            // read of -1 then decrypts those 20 and the loop ends.
            if (read <= 0)
            {
              stream.close();
              if ((blocks == null) || (blocks.length <= 0))
                break;
              remainder = blocks;
            }
            else
            {
              byte[] combined;
              int offset;
              // Bytes carried from the last read are placed before the new ones.
              if ((blocks != null) && (blocks.length > 0))
              {
                combined = new byte[blocks.length + read];
                System.arraycopy(blocks, 0, combined, 0, blocks.length);
                offset = blocks.length;
              }
              else
              {
                combined = new byte[read];
                offset = 0;
              }
              System.arraycopy(buffer, 0, combined, offset, read);
              // only whole 1040-byte blocks are decrypted; the rest waits for the next read
              blocks = new byte[combined.length / 1040 * 1040];
              System.arraycopy(combined, 0, blocks, 0, blocks.length);
              if (combined.length - blocks.length > 0)
              {
                remainder = new byte[combined.length - blocks.length];
                System.arraycopy(combined, blocks.length, remainder, 0, remainder.length);
              }
              else
              {
                remainder = null;
              }
            }
            // With fewer than 1040 bytes so far, nothing is decrypted and all of them are carried
            // into the next read, as after a first read of 500 bytes.
            if ((blocks == null) || (blocks.length <= 0))
            {
              blocks = remainder;
              continue;
            }
            byte[] decrypted = AesCryptor.decryptChunks(blocks, 1040, key);
            byte[] data;
            // Bytes of a character split at the end of the previous chunk go in front, so that
            // character decodes whole.
            if (pendingBytes != null)
            {
              data = new byte[decrypted.length + pendingBytes.length];
              System.arraycopy(pendingBytes, 0, data, 0, pendingBytes.length);
              System.arraycopy(decrypted, 0, data, pendingBytes.length, decrypted.length);
              pendingBytes = null;
            }
            else
            {
              data = decrypted;
            }
            // bytes of a character cut at the end are kept for the next chunk
            List parts = EncodingDetector.splitAtCharBoundary(data, this.model.book.getEncoding());
            if (parts != null)
            {
              data = (byte[])parts.get(0);
              pendingBytes = (byte[])parts.get(1);
            }
            // An unknown encoding name makes this throw; the exception is caught below and reading
            // stops.
            char[] chars = new String(data, this.model.book.getEncoding()).toCharArray();
            int length = chars.length;
            int lineStart = 0;
            for (int pos = 0; pos < length; pos++)
            {
              if (chars[pos] == '\n')
              {
                if (lineStart != pos)
                {
                  characterDataHandler(chars, lineStart, pos - lineStart);
                  startParagraphOfKind((byte)0);
                }
                lineStart = pos + 1;
              }
              else if ((chars[pos] != '\r') && ((chars[pos] == ' ') || (chars[pos] == '\t')))
              {
                chars[pos] = ' ';
              }
            }
            // A line cut by the chunk end is written without a new paragraph being opened, so the
            // next chunk's leading text joins the same paragraph.
            if (lineStart != length)
              characterDataHandlerFinal(chars, lineStart, length - lineStart);
            // After a real read, the carried bytes become the next blocks; after the end-of-stream
            // pass, the loop ends.
            if (read > 0)
            {
              blocks = remainder;
              continue;
            }
            break;
          }
          endParagraph();
          if (!isWriterEmpty())
            addEntryMark();
          endDocumentHandler();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        finally
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
          }
        }
        LogUtil.d("readBook", "end reader");
        result = true;
      }
    }
    return result;
  }

  /**
   * Streams and decodes the file like readBook, writing the same paragraphs, and also returns all
   * decoded text joined as one string. Returns null only when the stream cannot be opened. An
   * exception keeps whatever text was joined so far, and no entry mark is added.
   */
  public String readBookText(ZLFile file)
  {
    LogUtil.d("readBook", "readBook start");
    if ((this.model.book.getEncoding() == null) || ((!this.model.book.getEncoding().equals("GBK")) && (!this.model.book.getEncoding().equals("UTF-8"))))
    {
      String path = file.getPath();
      LogUtil.d("detect encode path:", path);
      String encoding = (path != null) && (path.startsWith(StoragePaths.getOnlineCacheDir())) ? "UTF-8" : "GBK";
      this.model.book.setEncoding(encoding);
      this.model.book.setLanguage("en");
    }
    InputStream stream = null;
    try
    {
      stream = file.getInputStream();
    }
    catch (IOException e)
    {
    }
    String text;
    if (stream == null)
    {
      text = null;
    }
    else
    {
      appendByte((byte)0);
      startDocumentHandler();
      startParagraphOfKind((byte)0);
      // Starts empty, so a file with no data returns an empty string rather than null.
      text = "";
      try
      {
        byte[] buffer = new byte[this.bufferSize];
        byte[] pendingBytes = null;
        String key = Book.getIndexKey(this.model.book);
        String chunkText = "";
        byte[] blocks = null;
        while (true)
        {
          int read = stream.read(buffer);
          byte[] remainder;
          if (read <= 0)
          {
            stream.close();
            if ((blocks == null) || (blocks.length <= 0))
              break;
            remainder = blocks;
          }
          else
          {
            byte[] combined;
            int offset;
            if ((blocks != null) && (blocks.length > 0))
            {
              combined = new byte[blocks.length + read];
              System.arraycopy(blocks, 0, combined, 0, blocks.length);
              offset = blocks.length;
            }
            else
            {
              combined = new byte[read];
              offset = 0;
            }
            System.arraycopy(buffer, 0, combined, offset, read);
            // only whole 1040-byte blocks are decrypted; the rest waits for the next read
            blocks = new byte[combined.length / 1040 * 1040];
            System.arraycopy(combined, 0, blocks, 0, blocks.length);
            if (combined.length - blocks.length > 0)
            {
              remainder = new byte[combined.length - blocks.length];
              System.arraycopy(combined, blocks.length, remainder, 0, remainder.length);
            }
            else
            {
              remainder = null;
            }
          }
          if ((blocks == null) || (blocks.length <= 0))
          {
            blocks = remainder;
            continue;
          }
          byte[] decrypted = AesCryptor.decryptChunks(blocks, 1040, key);
          byte[] data;
          if (pendingBytes != null)
          {
            data = new byte[decrypted.length + pendingBytes.length];
            System.arraycopy(pendingBytes, 0, data, 0, pendingBytes.length);
            System.arraycopy(decrypted, 0, data, pendingBytes.length, decrypted.length);
            pendingBytes = null;
          }
          else
          {
            data = decrypted;
          }
          // bytes of a character cut at the end are kept for the next chunk
          List parts = EncodingDetector.splitAtCharBoundary(data, this.model.book.getEncoding());
          if (parts != null)
          {
            data = (byte[])parts.get(0);
            pendingBytes = (byte[])parts.get(1);
          }
          chunkText = new String(data, this.model.book.getEncoding());
          char[] chars = chunkText.toCharArray();
          int length = chars.length;
          int lineStart = 0;
          for (int pos = 0; pos < length; pos++)
          {
            if (chars[pos] == '\n')
            {
              if (lineStart != pos)
              {
                characterDataHandler(chars, lineStart, pos - lineStart);
                startParagraphOfKind((byte)0);
              }
              lineStart = pos + 1;
            }
            else if ((chars[pos] != '\r') && ((chars[pos] == ' ') || (chars[pos] == '\t')))
            {
              chars[pos] = ' ';
            }
          }
          if (lineStart != length)
            characterDataHandlerFinal(chars, lineStart, length - lineStart);
          if (read > 0)
          {
            // Each chunk's text is joined after its real read; the last tail pass is joined after
            // the loop.
            text = text + chunkText;
            chunkText = "";
            blocks = remainder;
            continue;
          }
          break;
        }
        text = text + chunkText;
        endParagraph();
        endDocumentHandler();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
        }
      }
      LogUtil.d("readBook", "end reader");
    }
    return text;
  }

  @Override
  public boolean startElementHandler(String tag, XmlAttributes attributes)
  {
    return false;
  }

  @Override
  public void startDocumentHandler()
  {
    // Selects the contents writer, which takes all writes until closeWriter in endDocumentHandler.
    selectContentsWriter();
  }

  @Override
  public boolean processNamespaces()
  {
    return false;
  }
}
