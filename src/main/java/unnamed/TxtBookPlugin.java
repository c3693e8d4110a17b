/*
 * Handles plain-text books. Files are accepted by a txt extension in any letter case, and a model
 * is accepted when TxtBookReader.readBook succeeds on its file. A book reference is accepted after
 * an encoding is detected and a language is chosen from it. detectEncoding fills in a default
 * encoding by location and sets the language only while it is empty.
 */
package unnamed;

import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TxtBookPlugin extends BookFormatPlugin
{
  /**
   * When no encoding is set, books under the online cache directory get UTF-8 and all others get
   * GBK. The language is then set only if it is exactly empty: the four Cyrillic encodings give ru
   * and every other encoding gives en, so GBK gives en and windows-1251 gives ru.
   */
  public static void detectEncoding(Book book, InputStream stream)
  {
    String encoding = book.getEncoding();
    if ((encoding == null) || (encoding.length() == 0))
    {
      String path = book.file.getPath();
      LogUtil.d("detect encode path:", path);
      book.setEncoding((path != null) && (path.startsWith(StoragePaths.getOnlineCacheDir())) ? "UTF-8" : "GBK");
      encoding = book.getEncoding();
    }
    if ("".equals(book.getLanguage()))
    {
      if ((!encoding.equals("US-ASCII")) && (!encoding.equals("ISO-8859-1")) && (!encoding.equals("UTF-8")))
      {
        if ((!book.getEncoding().equals("KOI8-R")) && (!encoding.equals("windows-1251")) && (!encoding.equals("ISO-8859-5")) && (!encoding.equals("IBM866")))
          book.setLanguage("en");
        else
          book.setLanguage("ru");
      }
      else
      {
        book.setLanguage("en");
      }
    }
  }

  @Override
  public boolean acceptsFile(ZLFile file)
  {
    return "txt".equalsIgnoreCase(file.getExtension());
  }

  @Override
  public boolean acceptsModel(BookModel model)
  {
    return new TxtBookReader(model).readBook(model.book.file);
  }

  /**
   * Returns false only when the stream cannot be read, reports nothing available or no encoding ends up set. A
   * zero-size file, or any exception thrown outside the inner try, gives true.
   */
  @Override
  public boolean acceptsRef(Book book)
  {
    try
    {
      if (BookUtil.getFileSize(new File(book.file.getPath())) > 0L)
      {
        String key = Book.getIndexKey(book);
        LogUtil.d("Download", "shortName=" + book.file.getShortName());
        int encodingIndex = new EncodingDetector().detect(book.file, key);
        InputStream stream = null;
        try
        {
          stream = book.file.getInputStream();
          if (stream.available() <= 0)
            return false;
          // The detected encoding is stored first, so detectEncoding only falls back to its
          // path-based default when that entry is null or empty.
          book.setEncoding(EncodingDetector.ENCODINGS[encodingIndex]);
          detectEncoding(book, stream);
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return false;
        }
        finally
        {
          try
          {
            if (stream != null)
              stream.close();
          }
          catch (IOException e)
          {
          }
        }
        return (book.getEncoding() != null) && (!book.getEncoding().equals(""));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }

  @Override
  public boolean isSupported(ZLFile file)
  {
    return false;
  }

  @Override
  public BookRefListener readFile(ZLFile file)
  {
    return null;
  }

  @Override
  public String getFileName(ZLFile file)
  {
    return null;
  }
}
