/*
 * Callback for Order's fee-order result codes 1, 2 and 3.
 */
package com.unicom.zworeader.readercore.server;

public interface Order$Do4Order {
	public void do4Order(int resultCode);
}
