package com.talletia.woreader.utils;

import unnamed.AppKeyLoader;

/**
 * Password encryption of the open-read requests; the same scheme the app's own login uses
 * (AppKeyLoader.encrypt with key length 20).
 */
public class EncryptoUtil {

	public static String classicVarLenEncryptBase(String text, int keyLength) {
		return AppKeyLoader.encrypt(text, keyLength);
	}
}
