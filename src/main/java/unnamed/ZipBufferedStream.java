/*
 * Buffers an InputStream from a ZipFile.InputStreamHolder and tracks the absolute read position,
 * so zip parsing can seek. Single-byte reads refill the internal buffer. Bulk reads drain it
 * first, then read the rest straight from the stream. Helper reads build little-endian shorts and
 * ints and byte-per-char strings. Backward seeks reopen the stream from the holder and skip
 * forward from the start.
 */
package unnamed;

import com.unicom.zworeader.readercore.jni.zip.ZipFile;

import java.io.IOException;
import java.io.InputStream;

public final class ZipBufferedStream extends InputStream {
  private final ZipFile.InputStreamHolder holder;
  private final byte[] buffer;
  private InputStream stream;
  /**
   * Bytes in buffer not yet handed out; they start at bufferPos.
   */
  int bufferRemaining;
  /**
   * Offset from the start of the underlying stream that read, skip and seek keep in step; seek and
   * rewindTo depend on it.
   */
  private int position;
  int bufferPos;

  public ZipBufferedStream(ZipFile.InputStreamHolder holder, int bufferSize) throws IOException {
    this.holder = holder;
    this.stream = holder.getInputStream();
    this.buffer = new byte[bufferSize];
    this.bufferRemaining = 0;
    this.bufferPos = 0;
  }

  public ZipBufferedStream(ZipFile.InputStreamHolder holder) throws IOException {
    this(holder, 1024);
  }

  public int available() throws IOException {
    // Buffered bytes count too, since they have been taken from the stream but not yet returned.
    return stream.available() + bufferRemaining;
  }

  int getPosition() {
    return position;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    int count = 0;
    // With 3 bytes buffered and len 10, the 3 are copied first and up to 7 more come from the
    // stream without refilling the buffer.
    int toRead = len < bufferRemaining ? len : bufferRemaining;
    if (toRead > 0) {
      System.arraycopy(buffer, bufferPos, b, off, toRead);
      len -= toRead;
      bufferRemaining -= toRead;
      bufferPos += toRead;
      off += toRead;
      count += toRead;
    }
    if (len > 0) {
      int read = stream.read(b, off, len);
      if (read >= 0)
        count += read;
    }
    position += count;

    // Returns -1 only when nothing was copied and the stream gave nothing; len 0 also yields -1.
    return count <= 0 ? -1 : count;
  }

  public int read() throws IOException {
    position += 1;
    if (bufferRemaining <= 0) {
      bufferPos = 0;
      // The stream may fill only part of the buffer; bufferRemaining records how many bytes came
      // back.
      bufferRemaining = stream.read(buffer);
      if (bufferRemaining <= 0)
        return -1;
    }
    bufferRemaining -= 1;
    // Masking keeps the value in 0 to 255, so -1 can only mean end of stream.
    return buffer[bufferPos++] & 0xFF;
  }

  int readShort() throws IOException {
    int b1 = read();
    int b2 = read();
    if (b2 < 0) {
      throw new IOException("unexpected end of file at position " + getPosition());
    }
    // Little-endian: bytes 0x34 then 0x12 give 0x1234.
    return (b1 + (b2 << 8));
  }

  int readInt() throws IOException {
    int b1 = read();
    int b2 = read();
    int b3 = read();
    int b4 = read();
    if (b4 < 0) {
      throw new IOException("unexpected end of file at position " + getPosition());
    }
    // Little-endian like readShort: bytes 01 02 00 00 give 513. A top byte of 128 or more shifts
    // into the sign bit and yields a negative int.
    return (b1 + (b2 << 8) + (b3 << 16) + (b4 << 24));
  }

  String readString(int len) throws IOException {
    char[] nameArray = new char[len];
    for (int i = 0; i < len; i += 1)
      nameArray[i] = (char)read();
    return new String(nameArray);
  }

  /**
   * Advances position up front, uses buffered bytes first, then stream.skip, then reads into the
   * buffer for any shortfall. It throws when more is asked than stream.available reports.
   */
  public void skipBytes(int amount) throws IOException {
    int remaining = amount;

    position += remaining;
    if (bufferRemaining >= remaining) {
      bufferRemaining -= remaining;
      bufferPos += remaining;
      return;
    }
    remaining -= bufferRemaining;
    // Emptying the buffer here lets the following reads overwrite it, since its old contents are
    // gone.
    bufferRemaining = 0;
    if (remaining > stream.available())
      throw new IOException("Not enough bytes to read");
    remaining -= stream.skip(remaining);
    while (remaining > 0) {
      int read = stream.read(buffer, 0, Math.min(remaining, buffer.length));
      if (read <= 0)
        throw new IOException("Not enough bytes to read");
      remaining -= read;
    }
  }

  /**
   * amount is how far to step back. With position 500 and amount 200, the stream is reopened and
   * 300 bytes are skipped. An amount of 0 or less does nothing.
   */
  public void rewindTo(int amount) throws IOException {
    if (amount > 0) {
      stream.close();
      stream = holder.getInputStream();
      bufferRemaining = 0;
      bufferPos = 0;
      int pos = position - amount;
      position = 0;
      skipBytes(pos);
    }
  }

  public void seek(int position) throws IOException {
    if (this.position < position) {
      skipBytes(position - this.position);
    } else {
      // Seeking to the current position calls rewindTo(0), which does nothing.
      rewindTo(this.position - position);
    }
  }

  public void close() throws IOException {
    stream.close();
    bufferRemaining = 0;
  }
}
