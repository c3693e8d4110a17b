/*
 * Encrypts and decrypts byte arrays, passwords and large buffers with AES under a 16-byte key
 * derived from a password string. encryptBlock, encryptText and decryptBlock build that key the
 * same way and return null after printing the stack trace on failure. The other methods wrap them,
 * adding Base64 (encryptBytes, decryptBytes), hex text on top of that (encryptPassword,
 * decryptPassword) or fixed-size slicing (encryptChunks, decryptChunks).
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.unicom.zworeader.framework.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.ByteArrayBuffer;

public class AesCryptor {

	private static final String logTag = "AESCryptor";
	// 请求密钥
	public static String key = "12345678";

	public static final int blockSize = 16;
	public static final int maxChunkSize = 1024;
	/**
	 * 1040 is maxChunkSize plus blockSize, the same per-chunk room that encryptChunks reserves as
	 * len + blockSize.
	 */
	public static final int maxEncryptedChunkSize = 1040;

	/**
	 * Base64-encodes the input, reads those bytes as UTF-8 text and encrypts it through
	 * encryptText with type as the password; returns null if encryption fails.
	 */
	public static byte[] encryptBytes(byte[] in, String type) {
		byte[] tmp = Base64Util.encode(in);
		byte[] encryptResult = null;

		try {
			encryptResult = encryptText(new String(tmp, "utf-8"), type);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return encryptResult;
	}

	/**
	 * Decrypts with decryptBlock and then Base64-decodes, the reverse order of encryptBytes; Type
	 * must equal the password used there.
	 */
	public static byte[] decryptBytes(byte[] in, String Type) {
		byte[] decryptResult = decryptBlock(in, Type);
		byte[] decryptByte = Base64Util.decode(decryptResult);
		LogUtil.d(logTag, "解密后： decryptResult_01 length = " + decryptByte.length);
		return decryptByte;
	}

	public static String toHex(byte[] in) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < in.length; i++) {
			// Masking gives a value from 0 to 255, and a single digit gets a leading zero, so each
			// byte yields two uppercase characters: -1 gives FF and 10 gives 0A.
			String hex = Integer.toHexString(in[i] & 0xff);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			out.append(hex.toUpperCase());
		}
		return out.toString();
	}

	public static byte[] fromHex(String in) {
		byte[] out = null;

		if (in.length() < 1)
			return null;
		else {
			// Each pair of characters gives high * 16 + low, so "1F" gives 1 * 16 + 15 = 31; with
			// an odd length the last character is ignored.
			out = new byte[in.length() / 2];
			for (int i = 0; i < in.length() / 2; i++) {
				out[i] = (byte) (Integer.parseInt(in.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
						.parseInt(in.substring(2 * i + 1, 2 * i + 2), 16));
			}
		}
		return out;
	}

	public static String encryptPassword(String in, String type) {
		String enPassword = null;

		if (in == null) {
			LogUtil.w(logTag , "encryptPassword str is null");
		} else {
			// Encrypts with the class-wide key field and hex-encodes the ciphertext so it can be
			// stored as text.
			byte[] encryptResult = encryptBytes(in.getBytes(), key);
			enPassword = toHex(encryptResult);
		}

		return enPassword;
	}

	public static String decryptPassword(String enString, String type) {
		String PassWord = null;

		if (enString == null) {
			LogUtil.w(logTag, "decryptPassword enString is null");
		} else {
			// Turns the hex back into bytes, then runs decryptBytes with the class-wide key; the
			// string is built with the platform default charset.
			byte[] decryptResult = fromHex(enString);
			byte[] result = decryptBytes(decryptResult, key);
			PassWord = new String(result);
		}

		return PassWord;
	}

	public static byte[] encryptChunks(byte[] in, int len, String type) {
		int processedData = 0;
		byte[] buffer = null;
		byte[] encryptedChunk = null;
		byte[] result = null;
		byte[] output = null;
		if (in == null || in.length <= 0) {
			return new byte[0];
		}

		int dataLength = in.length;
		buffer = new byte[len];

		int block = dataLength / len;
		int residual = dataLength % len;
		if (residual != 0) {
			block += 1;
		}
		// Every chunk gets room for len + blockSize ciphertext bytes. For example, 2500 bytes with
		// len 1024 make chunks of 1024, 1024 and 452 bytes and a 3120-byte buffer, which is
		// trimmed below to what was written.
		result = new byte[block * (len + blockSize)];

		int outputOffset = 0;

		do {
			if (processedData + len <= dataLength) {
				System.arraycopy(in, processedData, buffer, 0, len);
				processedData += len;
			} else {
				int lastLength = dataLength - processedData;
				// Only the shorter final chunk gets a fresh array of its exact size, so no bytes
				// left over from the previous chunk are encrypted.
				buffer = new byte[lastLength];
				System.arraycopy(in, processedData, buffer, 0, lastLength);
				processedData += lastLength;
			}

			encryptedChunk = encryptBlock(buffer, type);
			System.arraycopy(encryptedChunk, 0, result, outputOffset,
					encryptedChunk.length);
			outputOffset += encryptedChunk.length;
		} while (processedData < dataLength);

		if (outputOffset != result.length) {
			output = new byte[outputOffset];
			System.arraycopy(result, 0, output, 0, outputOffset);
		} else {
			output = result;
		}

		return output;

	}

	/**
	 * len must equal the size of each ciphertext that encryptChunks wrote (for example
	 * maxEncryptedChunkSize for maxChunkSize chunks), so that every slice passed to decryptBlock
	 * is one whole ciphertext.
	 */
	public static byte[] decryptChunks(byte[] content, int len, String type) {
		// An empty or null type means no decryption, and content is returned as is.
		if (TextUtils.isEmpty(type)) {
			return content;
		}

		if (content == null || content.length <= 0) {
			return new byte[0];
		}

		int outputOffset = 0;
		byte[] chunk = null;
		byte[] decryptedBytes = null;
		byte[] output = null;
		byte[] buffer = null;

		int contentLength = content.length;
		chunk = new byte[len];
		// Plaintext is never longer than its ciphertext, so contentLength bytes are enough to hold
		// all decrypted chunks.
		output = new byte[contentLength];

		int readPosition = 0;

		do {
			if (readPosition + len <= contentLength) {
				System.arraycopy(content, readPosition, chunk, 0, len);
				readPosition += len;
			} else {
				int remaining = contentLength - readPosition;
				chunk = new byte[remaining];
				System.arraycopy(content, readPosition, chunk, 0, remaining);
				readPosition += remaining;
			}

			decryptedBytes = decryptBlock(chunk, type);

			if (decryptedBytes != null) {

				System.arraycopy(decryptedBytes, 0, output, outputOffset,
						decryptedBytes.length);
				outputOffset += decryptedBytes.length;

			} else {
				// 解密失败时，原样输出全部内容
				System.arraycopy(content, 0, output, 0, content.length);
				// The copy above overwrote any chunks already decrypted, starting from offset 0,
				// and the loop then ends, so no mix of plain and encrypted bytes is returned.
				outputOffset = output.length;
				break;
			}
		} while (readPosition < contentLength);

		// Trims to the decrypted length, which is shorter than the input whenever padding was
		// removed.
		if (outputOffset != contentLength) {
			buffer = new byte[outputOffset];
			System.arraycopy(output, 0, buffer, 0, outputOffset);
			output = buffer;
		}
		return output;

	}

	/**
	 * 输出字节数组内容（最多800个字节）到日志
	 * 
	 * @param buffer
	 * @param str
	 */
	public static void logBytes(byte[] buffer, String str) {
		// Bytes print as signed decimals, so 0xff shows as -1; the log uses a fixed tag rather
		// than logTag.
		StringBuilder bufferString = new StringBuilder();
		int count = buffer.length;
		for (int index = 0; index < count && index < 800; index++) {
			bufferString.append(buffer[index] + " ");
		}
		LogUtil.d("Byte Array Content", str + " len = " + buffer.length
				+ " content:" + bufferString.toString());
	}

	/**
	 * Uses the provider's default AES transformation. Below API 17 the key comes from a
	 * KeyGenerator seeded with the password bytes. Otherwise the two halves of KeyUtil.deriveKey's
	 * result are appended in turn until there are 16 bytes, then cut to 16; a 20-character ASCII
	 * result gives the first half plus the first 6 characters of the second.
	 */
	public static byte[] encryptBlock(byte[] plainData, String passwordText) {
		try {
			byte[] keyBytes;
			// 如果android系统版本低于4.2
			if (17 > android.os.Build.VERSION.SDK_INT) {
				KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
				keyGenerator.init(128, new SecureRandom(
						passwordText.getBytes()));
				keyBytes = keyGenerator.generateKey().getEncoded();
			} else {
				String password = KeyUtil.deriveKey(passwordText, 20);
				int length = password.length();
				String[] passwordParts = new String[] {
						password.substring(0, length / 2),
						password.substring(length / 2) };
				ByteArrayBuffer buffer;
				buffer = new ByteArrayBuffer(16);
				// 交替拼接密码的前后两半，直到满16字节
				int partIndex = 0;
				while (buffer.length() < 16) {
					buffer.append(passwordParts[partIndex % 2].getBytes(),
							0, passwordParts[partIndex % 2].getBytes().length);
					partIndex++;
				}
				buffer.setLength(16);
				keyBytes = buffer.toByteArray();
			}
			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(plainData);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds the same key as encryptBlock, but names AES/ECB/PKCS5Padding explicitly and encrypts
	 * the UTF-8 bytes of the text.
	 */
	public static byte[] encryptText(String plainText, String passwordText) {
		try {
			byte[] keyBytes;
			// 如果android系统版本低于4.2
			if (17 > android.os.Build.VERSION.SDK_INT) {
				KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
				keyGenerator.init(128, new SecureRandom(
						passwordText.getBytes()));
				keyBytes = keyGenerator.generateKey().getEncoded();
			} else {
				String password = KeyUtil.deriveKey(passwordText, 20);
				int len = password.length();
				String[] passwordParts = new String[] {
						password.substring(0, len / 2),
						password.substring(len / 2) };
				ByteArrayBuffer buf;
				buf = new ByteArrayBuffer(16);
				// 交替拼接密码的前后两半，直到满16字节
				int partIndex = 0;
				while (buf.length() < 16) {
					buf.append(
							passwordParts[partIndex % 2].getBytes(), 0,
							passwordParts[partIndex % 2].getBytes().length);
					partIndex++;
				}
				buf.setLength(16);
				keyBytes = buf.toByteArray();
			}

			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] plainData = plainText.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(plainData);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the same key derivation as encryptBlock. Any cipher failure, such as padding that does
	 * not check out, returns null, and decryptChunks then returns the raw input.
	 */
	public static byte[] decryptBlock(byte[] encryptedData, String passwordText) {
		try {
			byte[] keyBytes;
			// 如果android系统版本低于4.2
			if (17 > android.os.Build.VERSION.SDK_INT) {
				KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
				keyGenerator.init(128, new SecureRandom(
						passwordText.getBytes()));
				keyBytes = keyGenerator.generateKey().getEncoded();
			} else {
				String password = KeyUtil.deriveKey(passwordText, 20);
				int length = password.length();
				String[] passwordParts = new String[] {
						password.substring(0, length / 2),
						password.substring(length / 2) };
				ByteArrayBuffer buffer;
				buffer = new ByteArrayBuffer(16);
				// 交替拼接密码的前后两半，直到满16字节
				int partIndex = 0;
				while (buffer.length() < 16) {
					buffer.append(passwordParts[partIndex % 2].getBytes(),
							0, passwordParts[partIndex % 2].getBytes().length);
					partIndex++;
				}
				buffer.setLength(16);
				keyBytes = buffer.toByteArray();
			}
			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			return cipher.doFinal(encryptedData);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

}
