/*
 * Common base for reply beans. It holds the server's code and innercode, and keeps a link back to
 * the request that produced the reply, with its RequestMark and the UI callback. The last three
 * fields are transient, so any serialization that honours the modifier writes only code and
 * innercode and leaves the rest null.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;

/**
 *
 * 各个业务bean应该继承此类
 *
 */
public class BaseRes extends ResponseBaseBean
{

    /**
     * 请求的类
     */
    private transient CommonReq commonReq;

    /**
     * Kept as a String, so callers compare codes as text.
     */
    private String code;

    private String innercode;

    private transient RequestMark requestMark;

    /**
     * Transient callback; after deserialization it is null and must be set again before it is
     * used.
     */
    private transient UICallback curCallBack;

    /**
     * 请求的类
     * 
     * @return Returns the request.
     */
    public CommonReq getCommonReq()
    {
        return commonReq;
    }

    /**
     * 请求的类
     * 
     * @param request
     *            The request to set.
     *            
     */
    public void setCommonReq(CommonReq request)
    {
        // Stores the reference as given, with no copy, so later changes to the request are seen
        // through getCommonReq.
        this.commonReq = request;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getInnercode()
    {
        return innercode;
    }

    public void setInnercode(String innercode)
    {
        this.innercode = innercode;
    }

    public RequestMark getRequestMark()
    {
        return requestMark;
    }

    public void setRequestMark(RequestMark requestMark)
    {
        this.requestMark = requestMark;
    }

    public UICallback getCurCallBack()
    {
        return curCallBack;
    }

    public void setCurCallBack(UICallback curCallBack)
    {
        this.curCallBack = curCallBack;
    }

}
