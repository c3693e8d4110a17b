/*
 * Carries a LoginMessage, imported from the com.unicom.zworeader model package, as its message;
 * toString embeds that message's own string form.
 */
package com.talletia.woreader.net.response;

import com.unicom.zworeader.model.response.LoginMessage;

public class LoginResponse extends BaseRes {

    private LoginMessage message;

	@Override
	public String toString() {
		return "LoginResponse [message=" + message + "]";
	}

	public LoginMessage getMessage() {
		return message;
	}

	public void setMessage(LoginMessage message) {
		this.message = message;
	}
}
