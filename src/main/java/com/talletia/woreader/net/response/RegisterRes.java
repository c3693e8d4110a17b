/*
 * Carries a RegisterMessage as its message; toString wraps that message's string form in brackets.
 */
package com.talletia.woreader.net.response;

public class RegisterRes extends BaseRes {
	private RegisterMessage message;

	@Override
	public String toString() {
		return "RegisterRes [message=" + message + "]";
	}

	public RegisterMessage getMessage() {
		return message;
	}

	public void setMessage(RegisterMessage message) {
		this.message = message;
	}
}
