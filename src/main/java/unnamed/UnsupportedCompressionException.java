/*
 * IOException subtype that ZipDecompressor.create throws for an unhandled compression method.
 */
package unnamed;

import java.io.IOException;

public class UnsupportedCompressionException extends IOException {

	public UnsupportedCompressionException(String message) {
	    super(message);
	  }

}
