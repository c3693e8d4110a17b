package com.unicom.zworeader.epay.alipay;

import android.util.Base64;

import com.unicom.zworeader.framework.util.LogUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA signing of the order text handed to the wallet, and checking of the signature on its answer
 * (SHA1 with RSA, keys and signatures in Base64).
 */
public final class Rsa {
	private static final String TAG = "Rsa";
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHM = "SHA1WithRSA";
	private static final String CHARSET = "UTF-8";

	private Rsa() {
	}

	/**
	 * Signs content with a PKCS#8 private key given in Base64. Returns the signature in Base64, or
	 * null when the key cannot be read or signing fails.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(spec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes(CHARSET));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtil.e(TAG, "sign failed: " + e);
			return null;
		}
	}

	/**
	 * Checks a Base64 signature of content against an X.509 public key given in Base64. False when
	 * it does not match or the key or signature cannot be read.
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
			PublicKey key = KeyFactory.getInstance(ALGORITHM).generatePublic(spec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(key);
			signature.update(content.getBytes(CHARSET));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			LogUtil.e(TAG, "check failed: " + e);
			return false;
		}
	}
}
