/*
 * Callback taking a request type string and a result code, such as "wordsdetail" with 3 or 4.
 */
package com.unicom.zworeader.readercore.server;

public interface HtmlReaderNetReqService$Do4NetReqService {
	public void Do4NetReq(String requestType,int resultCode);
}
