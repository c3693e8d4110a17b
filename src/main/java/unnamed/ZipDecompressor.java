/*
 * Base class for readers of one zip entry's data. create looks at header.compressionMethod. Method
 * 0 gives a StoredDecompressor and method 8 a DeflatingDecompressor; any other value throws
 * UnsupportedCompressionException. Deflating instances handed to release go into a shared pool,
 * and create reuses them after a reset with the new stream and header.
 */
package unnamed;

import com.unicom.zworeader.readercore.jni.zip.DeflatingDecompressor;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

abstract public class ZipDecompressor {
  // Released deflating decompressors kept for reuse
  private static Queue<DeflatingDecompressor> pendingInflaters = new LinkedList<DeflatingDecompressor>();

  public ZipDecompressor(ZipBufferedStream stream, ZipEntryHeader header) {
  }

  public ZipDecompressor() {
  }

  public static void release(ZipDecompressor decompressor) {
    // Only deflating instances are pooled; others are simply dropped.
    if (decompressor instanceof DeflatingDecompressor) { 
      synchronized(pendingInflaters) {
        pendingInflaters.add((DeflatingDecompressor)decompressor);
      }
    }
  }

  public static ZipDecompressor create(ZipBufferedStream stream, ZipEntryHeader header) throws IOException {
    ZipDecompressor decompressor;
    switch (header.compressionMethod) {
      case 0:
        decompressor = new StoredDecompressor(stream, header);
        break;
      case 8:
        synchronized(pendingInflaters) {
          if (!pendingInflaters.isEmpty()) {
            // poll takes the oldest released instance, and reset rebinds it to the new stream and
            // header before use. The break leaves the switch from inside the synchronized block.
            decompressor = pendingInflaters.poll();
            ((DeflatingDecompressor)decompressor).reset(stream, header);
            break;
          }
        }
        decompressor = new DeflatingDecompressor(stream, header);
        break;
      default:
        throw new UnsupportedCompressionException("Unsupported method of compression");
    }

    return decompressor;
  }

  public abstract int read(byte[] buffer, int offset, int length) throws IOException;

  public abstract int read() throws IOException;

  public int available() {
    // -1 signals that the remaining byte count is unknown; StoredDecompressor overrides this.
    return -1;
  }
}
