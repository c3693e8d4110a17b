package com.unicom.zworeader.epay.alipay;

/**
 * Checks the wallet's answer, resultStatus={..};memo={..};result={..}. When the result part holds a
 * paid order, it ends in &sign_type="RSA"&sign="..." and the text before it must carry the
 * wallet's signature.
 */
public class ResultChecker {
	/** The signature matches the wallet's key. */
	public static final int RESULT_SIGN_OK = 0;
	/** The result carries a signature that does not match: the order was tampered with. */
	public static final int RESULT_SIGN_MISMATCH = 1;
	/** The result carries no signed order (nothing was paid), so there is nothing to check. */
	public static final int RESULT_NOTHING_TO_CHECK = 2;

	/** The wallet's public key (Base64, X.509), issued with the merchant account. */
	private static final String WALLET_PUBLIC_KEY = "YOUR_ALIPAY_PUBLIC_KEY";

	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	public int checkSign() {
		String result = part("result={");
		if (result == null || result.length() == 0) {
			return RESULT_NOTHING_TO_CHECK;
		}
		int signTypeAt = result.indexOf("&sign_type=");
		int signAt = result.indexOf("&sign=\"");
		if (signTypeAt < 0 || signAt < 0) {
			return RESULT_SIGN_MISMATCH;
		}
		String signed = result.substring(0, Math.min(signTypeAt, signAt));
		int start = signAt + "&sign=\"".length();
		int end = result.indexOf('"', start);
		if (end < 0) {
			return RESULT_SIGN_MISMATCH;
		}
		String sign = result.substring(start, end);
		return Rsa.doCheck(signed, sign, WALLET_PUBLIC_KEY) ? RESULT_SIGN_OK : RESULT_SIGN_MISMATCH;
	}

	/** The text between the named opening and its closing brace, or null if absent. */
	private String part(String opening) {
		if (content == null) {
			return null;
		}
		int start = content.indexOf(opening);
		if (start < 0) {
			return null;
		}
		start += opening.length();
		int end = content.lastIndexOf('}');
		return end < start ? null : content.substring(start, end);
	}
}
