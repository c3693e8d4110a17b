/*
 * Reads one zip entry's data as an InputStream. The constructor borrows a reader from the ZipFile
 * and seeks it to the entry's dataStart. It then takes a decompressor suited to the entry from
 * ZipDecompressor.create, and every read goes to it. close hands the reader back to the ZipFile
 * and the decompressor to the pool, once only. finalize calls close for streams left open.
 */
package unnamed;

import com.unicom.zworeader.readercore.jni.zip.ZipFile;

import java.io.IOException;
import java.io.InputStream;

public class ZipEntryInputStream extends InputStream {
  private final ZipBufferedStream input;
  private final ZipDecompressor decompressor;
  private final ZipFile zipFile;
  private boolean closed;

  public ZipEntryInputStream(ZipFile zipFile, ZipEntryHeader entry) throws IOException {
    this.zipFile = zipFile;
    this.input = zipFile.obtainReader();
    // Must come before create so the decompressor starts at the first data byte.
    input.seek(entry.dataStart);

    this.decompressor = ZipDecompressor.create(input, entry);
  }

  public int available() {
    return decompressor.available();
  }

  public int read(byte[] b, int off, int len)  throws IOException {
    if (b == null)
      throw new NullPointerException();
    // off + len < 0 catches int overflow when both are large.
    if (off < 0 || off > b.length || len < 0 ||
        off + len > b.length || off + len < 0)
      throw new IndexOutOfBoundsException();
    else if (len == 0)
      return 0; 
    // A zero-length request returns 0 above without touching the decompressor.
    return decompressor.read(b, off, len);
  }

  public int read() throws IOException {
    return decompressor.read();
  }

  public void close() {
    // The flag stops a second close, or the later finalize, from releasing the same reader and
    // decompressor twice.
    if (!closed) {
      closed = true;
      zipFile.releaseReader(input);
      ZipDecompressor.release(decompressor);
    }
  }

  protected void finalize() throws Throwable {
    try {
      close();
    } finally {
      super.finalize();
    }
  }

}
