/*
 * Encrypts a file by reading it whole into memory, passing the bytes to AesCryptor's chunked
 * encryption and writing the result to dist, replacing its content.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encrypts one file into another with AesCryptor's chunked encryption (chunks of
 * AesCryptor.maxChunkSize bytes), the form the reader's cache reads back.
 */
public class FileCrypto {

	public static void encryptFile(File src, File dist, String key) throws IOException {
		byte[] data = readAll(src);
		byte[] encrypted = AesCryptor.encryptChunks(data, AesCryptor.maxChunkSize, key);
		// A null result becomes an IOException before dist is opened, so a failed encryption
		// leaves dist untouched.
		if (encrypted == null) {
			throw new IOException("encryption failed: " + src);
		}
		OutputStream out = new FileOutputStream(dist);
		try {
			out.write(encrypted);
		} finally {
			out.close();
		}
	}

	private static byte[] readAll(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			// The buffer is sized from the file's length on disk.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}
}
