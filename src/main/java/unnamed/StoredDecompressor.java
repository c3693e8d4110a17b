/*
 * Reads an uncompressed zip entry straight from the shared buffered stream. It stops once
 * header.compressedSize bytes have been consumed.
 */
package unnamed;

import java.io.IOException;

public class StoredDecompressor extends ZipDecompressor {
  private final ZipEntryHeader header;
  private final ZipBufferedStream input;
  private int bytesRead;

  public StoredDecompressor(ZipBufferedStream input, ZipEntryHeader header) {
    this.header = header;
    this.input = input;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    int c = 0;
    for (;c < len; c += 1) {
      int value = read();
      if (value == -1)
        break;
      // With a null array the bytes are still consumed and counted, so the call works as a skip.
      if (b != null)
        b[off + c] = (byte)value;
    }
    // Returns -1 when nothing was read, which includes a request with len 0.
    return c <= 0 ? -1 : c;
  }

  public int read() throws IOException {
    int value = -1;
    if (bytesRead < header.compressedSize) {
      bytesRead += 1;
      value = input.read();
    }
    return value;
  }

  public int available() {
    // For stored entries ZipEntryHeader makes compressedSize equal size, so this counts the entry
    // bytes still unread.
    return header.size - bytesRead;
  }

}
