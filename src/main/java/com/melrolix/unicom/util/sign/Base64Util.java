/*
 * Wraps the JDK-internal sun.misc Base64 encoder and decoder and adds null and blank checks. The
 * encode methods call encodeFormat and then replaceBlank, so their output is one line with no tab,
 * carriage return or line feed. encodeFormat keeps whatever line breaks the encoder inserts.
 * decode and decodeStream print the stack trace and return null when the decoder throws an
 * IOException.
 */
package com.melrolix.unicom.util.sign;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * BASE64加密解密
 * 
 */
public class Base64Util {
	
	/**
	 * Uses the platform default charset. It goes through the byte overload, which only checks
	 * length, so a whitespace-only string such as "  " is still encoded here.
	 */
	public static String encode(String enStr){
		String data = encodeFormat(enStr.getBytes());
		return replaceBlank(data);
	}

	public static String encode(byte[] enByte){
		String data = encodeFormat(enByte);
		return replaceBlank(data);
	}
	
	/**
	 * BASE64解密
	 * 
	 * @param String
	 *            deStr 要解码的字符串
	 * @return 返回解码后的字节数组
	 */
	public static byte[] decode(String deStr) {
		if (deStr == null) {
			throw new IllegalArgumentException("parameter deStr can't be null! ");
		}
		byte[] bytes;
		// Whitespace-only input such as "  " yields an empty array without calling the decoder.
		if (deStr.trim().equals("")){
			bytes = "".getBytes();
		}else{
			bytes = (byte[]) null;
			try {
				BASE64Decoder decoder = new BASE64Decoder();
				bytes = decoder.decodeBuffer(deStr);
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
		return bytes;
	}
	
	public static byte[] decodeStream(InputStream inStream) {
		if (inStream == null) {
			throw new IllegalArgumentException("parameter deStr can't be null! ");
		}
		byte[] tmpByte =(byte[]) null ;
		try {
			BASE64Decoder decoder = new BASE64Decoder();
			tmpByte = decoder.decodeBuffer(inStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmpByte;
	}

	
	/**
	 * BASE64加密
	 * 
	 * @param String
	 *            enStr 要编码的字符串
	 * @return 返回编码后的字符串
	 */
	public static String encodeFormat(String enStr) {
		if (enStr == null) {
			throw new IllegalArgumentException("parameter enStr can't be null! ");
		}
		String s;
		// Blank input such as "   " returns "" rather than the encoding of the spaces, unlike
		// encode(String).
		if (enStr.trim().equals("")){
			s = "";
		}else{
			BASE64Encoder encoder = new BASE64Encoder();
			s = encoder.encode(enStr.getBytes());
		}
		return s;
	}
	
	/**
	 * BASE64加密
	 * 
	 * @param byte[] enByte 要编码的字节数组
	 * @return 返回编码后的字符串
	 */
	public static String encodeFormat(byte[] enByte) {
		if (enByte == null) {
			throw new IllegalArgumentException("parameter enByte can't be null! ");
		}
		String s;
		if (enByte.length <= 0){
			s = "";
		}else{
			BASE64Encoder encoder = new BASE64Encoder();
			s = encoder.encode(enByte);
		}
		return s;
	}
	
	/**
	 * 去掉字符串中的所有回车，制表，换行
	 * 
	 * @param String
	 *            str 传入的字符串
	 * @return 返回去掉回车，制表，换行的字符串
	 */
	private static String replaceBlank(String str) {
		// Removes every tab, carriage return and line feed, including the breaks the encoder
		// inserts into long output.
		Pattern p = Pattern.compile("\t|\r|\n");
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	
}
