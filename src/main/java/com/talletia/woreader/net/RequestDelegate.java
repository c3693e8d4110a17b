package com.talletia.woreader.net;

/**
 * Receiver of one URLRequest: the parsed response bean, or the failure text.
 */
public interface RequestDelegate {
	void requestFinished(Object response);

	void requestFailed(String message);
}
