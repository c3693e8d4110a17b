package com.unicom.zworeader.model.response;

/**
 * The second shape of an error body, whose message is an object:
 * {"code":"9999","innercode":"...","message":{"retmessage":"..."}}.
 */
public class WrongRetMessageBean {
	private String code;
	private String innercode;
	private RetMessage message;

	public String getCode() {
		return code;
	}

	public String getInnercode() {
		return innercode;
	}

	public RetMessage getMessage() {
		return message;
	}

	public static class RetMessage {
		private String retmessage;

		public String getRetmessage() {
			return retmessage;
		}
	}
}
