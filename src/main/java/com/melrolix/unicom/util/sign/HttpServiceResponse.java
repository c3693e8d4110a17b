/*
 * Declares read access to two string values of a service response.
 */
package com.melrolix.unicom.util.sign;

public interface HttpServiceResponse {
	public String getMp();

	public String getRespTime();
}
