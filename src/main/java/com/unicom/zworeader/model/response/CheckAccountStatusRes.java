package com.unicom.zworeader.model.response;

/**
 * Whether an account (phone number or e-mail) is registered: message.status "-9999" when it is free. email tells which kind was asked for.
 */
public class CheckAccountStatusRes extends BaseRes {
	private Message message;
	private boolean email;

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public boolean isEmail() {
		return email;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public static class Message {
		private String status;

		public String getStatus() {
			return status;
		}
	}
}
