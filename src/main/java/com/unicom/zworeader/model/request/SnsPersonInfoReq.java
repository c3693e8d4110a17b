/*
 * Builds the request that reads a social profile, and names SnsPersonInfoRes as the class for its
 * reply. The user id and verify code in the URL come from the shared login result, not from the
 * constructor arguments.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;

public class SnsPersonInfoReq extends CommonReq {

    public SnsPersonInfoReq(String userid, String token) {
        super(userid, token);
    }

    @Override
    public String generUrl() {
        String url = null;
        // Both the login result and its message must be present; otherwise url stays null and null
        // is returned, so there is no URL before login.
        if (ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getMessage() != null) {
            LoginMessage message = ServiceCtrl.loginRes.getMessage();
            // The path ends in the fixed segment 7, followed by userid and password query values,
            // both taken from the account info.
            url = Correspond.pccUrl + "rest/sns/profile/read/7?userid=" + message.getAccountinfo().getUserid() + "&password="
                    + message.getAccountinfo().getVerifycode();
        }
        return url;
    }

    @Override
    public BaseRes getResBean() {
        return null;
    }

    @Override
    public Class getResClass() {
        return SnsPersonInfoRes.class;
    }
}
