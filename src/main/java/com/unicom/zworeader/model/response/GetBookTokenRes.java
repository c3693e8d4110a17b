/*
 * Carries a list of GetBookTokenMessage along with its own code and innercode strings, a
 * RequestMark and a ServiceCtrl.UICallback. One object can therefore hold the response data
 * together with the marker and callback set on it.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.RequestMark;

import java.util.List;

public class GetBookTokenRes extends ResponseBaseBean {
    private String code;
    private String innercode;
    private RequestMark requestMark;
    /**
     * The callback accessors are named getuICallback and setuICallback, matching the field's
     * lowercase u. The field holds whatever reference was set and is null before that.
     */
    private ServiceCtrl.UICallback uICallback;
    private List<GetBookTokenMessage> message;

    public List<GetBookTokenMessage> getMessage() {
        return message;
    }

    public void setMessage(List<GetBookTokenMessage> message) {
        this.message = message;
    }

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
}
