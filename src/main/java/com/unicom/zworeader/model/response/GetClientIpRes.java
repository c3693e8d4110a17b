/*
 * Has the same shape as GetBookTokenRes except that its message is one GetClientIpMessage instead
 * of a list. It has its own code and innercode strings, a RequestMark and a
 * ServiceCtrl.UICallback, all plain fields with getters and setters.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.RequestMark;

public class GetClientIpRes extends ResponseBaseBean {
    private String code;
    private String innercode;
    private RequestMark requestMark;
    private ServiceCtrl.UICallback uICallback;
    /**
     * The message is a single object, so a missing result shows up as null rather than as an empty
     * list.
     */
    private GetClientIpMessage message;

    public ServiceCtrl.UICallback getuICallback() {
        return uICallback;
    }

    public void setuICallback(ServiceCtrl.UICallback uICallback) {
        this.uICallback = uICallback;
    }

    public RequestMark getRequestMark() {
        return requestMark;
    }

    public void setRequestMark(RequestMark requestMark) {
        this.requestMark = requestMark;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public GetClientIpMessage getMessage() {
        return message;
    }

    public void setMessage(GetClientIpMessage message) {
        this.message = message;
    }

}
