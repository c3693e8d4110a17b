package unnamed;

/**
 * The key text the chapter cache encryption (AesCryptor) derives from its password: the password
 * run through AppKeyLoader's encoding with a key of the given length.
 */
public class KeyUtil extends AppKeyLoader {

	public static String deriveKey(String password, int keyLength) {
		return encrypt(password == null ? "" : password, keyLength);
	}
}
