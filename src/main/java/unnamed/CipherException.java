/*
 * Checked exception that adds no state and passes message and cause straight to Exception through
 * four constructors.
 */
package unnamed;

public class CipherException extends Exception {

	private static final long serialVersionUID = -7294511800719769763L;

	public CipherException() {
		super();
	}

	public CipherException(String message, Throwable cause) {
		super(message, cause);
	}

	public CipherException(String message) {
		super(message);
	}

	public CipherException(Throwable cause) {
		super(cause);
	}

}
