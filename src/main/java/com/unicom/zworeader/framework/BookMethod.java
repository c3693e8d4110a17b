/*
 * Declares a reading operation taking one string, and a close operation.
 */
package com.unicom.zworeader.framework;

public interface BookMethod {
	
	public void Reading(String s);
	public void close();
}
