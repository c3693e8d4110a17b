package com.unicom.zworeader.model.response;

/**
 * Reply to sending a verification code; message.existuser is true when the number is already registered.
 */
public class GetCodeRes extends BaseRes {
	private Message message;

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public static class Message {
		private boolean existuser;

		public boolean getExistuser() {
			return existuser;
		}
	}
}
