package com.unicom.zworeader.model.response;

/**
 * An error body of a login, which also tells how many wrong passwords were given in a row.
 */
public class WrongLoginBean extends WrongBean {
	private String invalidPWDTimes;

	public String getInvalidPWDTimes() {
		return invalidPWDTimes;
	}
}
