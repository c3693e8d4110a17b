/*
 * Writes a string to a file and reads a file back as one string. Errors are printed instead of
 * thrown.
 */
package com.unicom.zworeader.widget.webview.cache.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileUtil {

	/**
	 * 写文件
	 */

	public static void fileWriter(String fileName, String content) {
		PrintWriter pw = null;
		try {
			// Opening without append truncates any existing file, and the text is encoded with the
			// platform default charset.
			pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
					fileName)), true);
			// println adds a line separator after the content. PrintWriter does not throw
			// IOException, so write failures go unreported.
			pw.println(content);
		} catch (FileNotFoundException e) {
			// A missing directory or an unwritable path only prints a stack trace and writes
			// nothing.
			e.printStackTrace();
		}finally {
			if (null != pw) {
				pw.close();
			}
		}
	}
	
	/**
	 * 读缓存文件，读取失败时返回 null
	 */
	
	public static String fileReader(String fileName) {
		String content = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			String inputStr;
			while ((inputStr = in.readLine()) != null) {
				// Lines are joined without separators, so "a\nb" comes back as "ab", and the
				// newline fileWriter adds is dropped. An empty file yields "".
				sb.append(inputStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on any failure. The finally block still closes the reader before the
			// method returns.
			return content;
		}finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		} 
		return sb.toString();
	}
	
}
