/*
 * Tracks whether the book file being read is encrypted, through one shared instance. A caller
 * passes the file to prepareForFile first, which remembers its path. The XML reader then feeds
 * META-INF/encryption.xml through the element handlers, where an EncryptionMethod element sets the
 * encrypted flag and stores the algorithm. When the document ends, the flag is cleared if
 * OffprintsDao has no record for the path and BookDao finds a book there with status 2.
 * shouldDecrypt then answers for each zip entry from that final flag.
 */
package unnamed;

import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

import java.util.HashMap;

public class EncryptionXmlParser extends ZLXMLReaderAdapter
{
  public static final String ENCRYPTION_XML_PATH = "META-INF/encryption.xml";
  private static final String ENCRYPTION_METHOD_TAG = "EncryptionMethod";
  private static final String ALGORITHM_ATTR = "Algorithm";
  private static final String CIPHER_REFERENCE_TAG = "CipherReference";
  private static final String URI_ATTR = "URI";
  private static EncryptionXmlParser INSTANCE = new EncryptionXmlParser();
  private String algorithm = "ASE128";
  private HashMap<String, String> cipherMap = new HashMap<>();
  private String currentPath = "";

  private boolean encrypted = false;

  private EncryptionXmlParser()
  {
  }

  public static EncryptionXmlParser getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new EncryptionXmlParser();
    }
    return INSTANCE;
  }

  /**
   * Returns true only when the path equals the last one seen and that file was marked encrypted,
   * so the caller can skip re-parsing. Any other file replaces currentPath and resets the flag. A
   * null file changes nothing and returns false.
   */
  public boolean prepareForFile(ZLFile file) {
    boolean sameFile = false;
      //如果file不为空
    if (file != null) {
        //如果file的路径就是currentPath
      if ((file.getPath().equals(this.currentPath)) && (this.encrypted)) sameFile = true;
      else {
        this.currentPath = file.getPath();
        this.encrypted = false;
      }
    }
    return sameFile;
  }

  public String getAlgorithm() {
    return this.algorithm;
  }

  /**
   * 指明该章节是否加密
   */
  public boolean shouldDecrypt(String zipEntry) {
    // Entries under META-INF/ are always answered false, so "META-INF/container.xml" returns false
    // even when the flag is set.
    return (this.encrypted) && (!zipEntry.startsWith("META-INF/"));
  }

  /**
   * Stores the Algorithm attribute of an EncryptionMethod element and returns true. Every other
   * element, CipherReference included, returns false.
   */
  @Override
  public boolean startElementHandler(String tagName, XmlAttributes atts)
  {
    boolean ret = true;
      //如果tagName是EncryptionMethod
    if ("EncryptionMethod".equals(tagName)) {
        //获得Algorithm的值
      this.algorithm = atts.getValue("Algorithm");
        //标记为已加密
      this.encrypted = true;
    }
    else {
      if ("CipherReference".equals(tagName)) {
      }
      ret = false;
    }
    return ret;
  }

  @Override
  public boolean endElementHandler(String tag)
  {
    return false;
  }

  @Override
  public void characterDataHandler(char[] charArr, int begin, int end)
  {
  }

  @Override
  public void characterDataHandlerFinal(char[] charArr, int begin, int end)
  {
    // Final character data goes to the same handler, which does nothing with it.
    characterDataHandler(charArr, begin, end);
  }

  /**
   * 设置加密
   */
  @Override
  public void endDocumentHandler() {
      //从数据库表中查看是否加密，如果表中的记录为空
    if (OffprintsDao.getOffprintByLocalPath(this.currentPath) == null) {
        //从数据库表中读取书籍
      BookEntry book = BookDao.getBookByLocalPath(this.currentPath);
        //如果读取到的book不为空，且book的状态为2
      if ((book != null) && (2 == book.getStatus()))
          //取消加密标记
        this.encrypted = false;
    }
  }
}
