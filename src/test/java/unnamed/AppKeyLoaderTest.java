/*
 * Checks AppKeyLoader's reversible string encoding: repeatable output, round trips including
 * non-ASCII and empty text, and null results for a wrong length argument, a shortened code,
 * non-hex text or null input. It also covers the encrypted password LoginPrefs saves and
 * AesCryptor's chunked byte encryption. Last, it checks that BytesEncoder writes nothing for blank
 * Base64 input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The password encoding of register, log in and change password (key length 20), its reverse for
 * the password the log-in answer carries, the saved log-in and the chapter cache encryption keyed
 * through it; the Base64 codec of uploaded file content.
 */
@RunWith(RobolectricTestRunner.class)
public class AppKeyLoaderTest {

	@Test
	public void passwordSentAtRegisterMatchesTheOneSentAtLogin() {
		// 0x14 is 20, the same length passed as a plain 20 in the tests below.
		String atRegister = AppKeyLoader.encrypt("pass123", 0x14);
		String atLogin = AppKeyLoader.encrypt("pass123", 0x14);
		assertEquals(atRegister, atLogin);
		// A one-character change in the input gives a different code.
		assertNotEquals(atRegister, AppKeyLoader.encrypt("pass124", 0x14));
		assertFalse(atRegister.contains("pass123"));
		// URL-safe: the log-in request puts it in the path
		assertEquals(atRegister, atRegister.replaceAll("[^0-9a-f]", ""));
	}

	@Test
	public void loginAnswerPasswordDecodesToWhatWasSent() {
		String code = AppKeyLoader.encrypt("密码pw", 0x14);
		// Both -1 and the encoding's own 20 decode the code, while 16 is refused in the next test.
		assertEquals("密码pw", AppKeyLoader.decrypt(code, -1));
		assertEquals("密码pw", AppKeyLoader.decrypt(code, 20));
		assertEquals("", AppKeyLoader.decrypt(AppKeyLoader.encrypt("", 20), -1));
	}

	@Test
	public void foreignOrDamagedCodesAreRefused() {
		String code = AppKeyLoader.encrypt("secret", 20);
		assertNull(AppKeyLoader.decrypt(code, 16));
		// Dropping the first character makes the code undecodable, and the call returns null
		// rather than throwing.
		assertNull(AppKeyLoader.decrypt(code.substring(1), -1));
		assertNull(AppKeyLoader.decrypt("zz00", -1));
		assertNull(AppKeyLoader.decrypt(null, -1));
		assertNull(AppKeyLoader.encrypt(null, 20));
	}

	@Test
	public void savedLoginKeepsThePasswordEncrypted() {
		LoginPrefs prefs = new LoginPrefs();
		prefs.saveLogin("18600000001", "pass123", false);
		assertTrue(prefs.getEncryptPassword());
		assertNotEquals("pass123", prefs.getPassword());
		// The phone number passed to saveLogin is also the key that turns the stored value back
		// into the password.
		assertEquals("pass123", AesCryptor.decryptPassword(prefs.getPassword(), "18600000001"));
	}

	@Test
	public void cachedChapterEncryptedWithTheDerivedKeyReadsBack() throws Exception {
		byte[] chapter = "第一章 开始\n正文".repeat(200).getBytes("UTF-8");
		// Encryption splits the bytes by maxChunkSize and decryption by maxEncryptedChunkSize, so
		// each call must be given its own size.
		byte[] stored = AesCryptor.encryptChunks(chapter, AesCryptor.maxChunkSize, AesCryptor.key);
		assertFalse(new String(stored, "ISO-8859-1").contains("开始"));
		assertArrayEquals(chapter, AesCryptor.decryptChunks(stored, AesCryptor.maxEncryptedChunkSize, AesCryptor.key));
	}

	@Test
	public void aBookFileThatDoesNotDecryptWithItsOwnKeyReadsAsWithTheCommonKey() throws Exception {
		byte[] plain = "第一章 开始\n正文".repeat(200).getBytes("GBK");
		// Bytes that were never encrypted come back unchanged, both with the common key and with
		// another key string.
		assertArrayEquals(plain, AesCryptor.decryptChunks(plain, AesCryptor.maxEncryptedChunkSize, AesCryptor.key));
		assertArrayEquals(plain, AesCryptor.decryptChunks(plain, AesCryptor.maxEncryptedChunkSize, "20240101"));
	}

	@Test
	public void emptyOrBlankBase64DecodesToNoBytes() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Empty text and text of only spaces and line breaks both return a count of 0.
		assertEquals(0, new BytesEncoder().decodeString("", out));
		assertEquals(0, new BytesEncoder().decodeString(" \r\n", out));
		// Decodes bytes 0 to 2 of " \n", which are only whitespace.
		assertEquals(0, new BytesEncoder().decodeBytes(" \n".getBytes(), 0, 2, out));
		assertEquals(0, out.size());
	}
}
