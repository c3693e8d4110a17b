/*
 * Parses one zip record at the stream's current position, chosen by its leading 4-byte signature.
 * Central and local file headers fill the entry metadata and file name. An
 * end-of-central-directory record is skipped with its comment, and a data descriptor fills crc and
 * both sizes. dataStart is then set to the position after the record. For a local header that is
 * where the entry data begins, which ZipEntryInputStream seeks to.
 */
package unnamed;

import java.io.IOException;

public class ZipEntryHeader {

	 /**
	  * Compared against the value readInt returns, so they are the little-endian reading of the 4
	  * signature bytes.
	  */
	 static final int LOCAL_FILE_HEADER_SIG = 67324752;
	  static final int CENTRAL_FILE_HEADER_SIG = 33639248;
	  static final int END_OF_CENTRAL_DIR_SIG = 101010256;
	  static final int DATA_DESCRIPTOR_SIG = 134695760;

	  public int signature;
	  int versionNeeded;
	  public int flags;
	  int compressionMethod;
	  int lastModTime;
	  int lastModDate;
	  int crc;
	  public int compressedSize;
	  public int size;
	  int fileNameLength;
	  int extraLength;
	  public String fileName;
	  int dataStart;

	  public void read(ZipBufferedStream input) throws IOException {
	    signature = input.readInt();
	    int commentLength;
	    switch (signature) {
	      case CENTRAL_FILE_HEADER_SIG:
	        // readInt here consumes 4 bytes, the version-made-by and version-needed fields of a
	        // central record, so the fields after it stay aligned.
	        versionNeeded = input.readInt();
	        flags = input.readShort();
	        compressionMethod = input.readShort();
	        lastModTime = input.readShort();
	        lastModDate = input.readShort();
	        crc = input.readInt();
	        compressedSize = input.readInt();
	        size = input.readInt();
	        // Stored entries are forced to use size, so StoredDecompressor reads exactly the
	        // uncompressed length; a header giving size 1000 and compressed size 0 ends with 1000
	        // for both.
	        if ((compressionMethod == 0) && (compressedSize != size)) {
	        	compressedSize = size;
	        }
	        fileNameLength = input.readShort();
	        extraLength = input.readShort();
	        commentLength = input.readShort();
	        // Skips disk number start, internal and external attributes and the local header
	        // offset: 2 + 2 + 4 + 4 bytes.
	        input.skipBytes(12);
	        fileName = input.readString(fileNameLength);
	        input.skipBytes(extraLength);
	        input.skipBytes(commentLength);
	        break;
	      case LOCAL_FILE_HEADER_SIG:
	        versionNeeded = input.readShort();
	        flags = input.readShort();
	        compressionMethod = input.readShort();
	        lastModTime = input.readShort();
	        lastModDate = input.readShort();
	        crc = input.readInt();
	        compressedSize = input.readInt();
	        size = input.readInt();
	        if ((compressionMethod == 0) && (compressedSize != size)) {
	        	compressedSize = size;
	        }
	        fileNameLength = input.readShort();
	        extraLength = input.readShort();
	        fileName = input.readString(fileNameLength);
	        input.skipBytes(extraLength);
	        break;
	      case END_OF_CENTRAL_DIR_SIG:
	        // Skips the disk numbers, entry counts, directory size and directory offset that come
	        // before the comment length.
	        input.skipBytes(16);
	        commentLength = input.readShort();
	        input.skipBytes(commentLength);
	        break;
	      case DATA_DESCRIPTOR_SIG:
	        crc = input.readInt();
	        compressedSize = input.readInt();
	        size = input.readInt();
	        break;
	      // An unknown signature consumes only its 4 bytes and leaves all other fields as they
	      // were.
	      default:
	        break;
	    }
	    dataStart = input.getPosition();
	  }

}
