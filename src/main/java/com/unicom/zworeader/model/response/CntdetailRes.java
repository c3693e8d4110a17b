/*
 * Attaches one CntdetailMessage and one RequestMark to ZLoginResultJsonbean; both start null and
 * are set separately, and nothing here links one to the other.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.entity.RequestMark;

public class CntdetailRes extends ZLoginResultJsonbean {
	
	CntdetailMessage message;
	
	
	 /**
     * 用来标记请求的信息
     */
    private RequestMark requestMark;

    public RequestMark getRequestMark()
    {
        return requestMark;
    }

    public void setRequestMark(RequestMark requestMark)
    {
        this.requestMark = requestMark;
    }
	

	public CntdetailMessage getMessage() {
		return message;
	}


	public void setMessage(CntdetailMessage message) {
		this.message = message;
	}

	
}
