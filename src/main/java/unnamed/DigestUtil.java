/*
 * Computes a message digest of a string and renders it as lowercase hex, two digits per byte.
 */
package unnamed;

import java.security.MessageDigest;

public class DigestUtil {

	/**
	 * 计算字符串的摘要，输出为十六进制字符串
	 * 
	 * @param content
	 *            需要计算摘要的字符串
	 * @return 十六进制摘要，获取摘要算法失败时返回空字符串
	 */
	public static String digestHex(String content) {
		byte[] bytes;
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		char[] chars = content.toCharArray();
		bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// The cast keeps only the low 8 bits of each char, so for example U+4E2D is digested
			// as 0x2D.
			bytes[i] = (byte) chars[i];
		}
		byte[] temp = digest.digest(bytes);

		// format to hex
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < temp.length; i++) {
			int tempInt = temp[i] & 0xFF;
			// Values below 16 get a leading zero, so 0x0A gives "0a".
			if (tempInt < 16) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(tempInt));
		}
		return hex.toString();
	}

}
