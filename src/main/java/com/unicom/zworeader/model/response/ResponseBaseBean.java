package com.unicom.zworeader.model.response;

/**
 * Root of every response bean. status holds the class given by ServerProcess.parseResultCode
 * (0 success, 1 error, 2 login state cleared, 3 no code fields, 4 innercode 9014); wrongmessage
 * holds the server's message of an error body; id the reply's id when the server sends one.
 */
public class ResponseBaseBean {
	private int status;
	private String wrongmessage;
	private String id;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getWrongmessage() {
		return wrongmessage;
	}

	public void setWrongmessage(String wrongmessage) {
		this.wrongmessage = wrongmessage;
	}
}
