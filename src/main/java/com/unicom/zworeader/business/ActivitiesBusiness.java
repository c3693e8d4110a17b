/*
 * Extends RecommendBusiness with a result hook that forwards only ActivelistRes responses to the
 * one registered callback; responses of other types, and results arriving while no callback is
 * set, are dropped without notice.
 */
package com.unicom.zworeader.business;

import android.content.Context;

import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.ActivelistRes;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.RecommendBusiness;

public class ActivitiesBusiness extends RecommendBusiness {
    private final String tag = "ActivitiesBusiness";

    public ActivitiesBusiness(Context context, CommonReq request) {
        super(context, request);
    }

    /**
     * Holds a single listener: setting a new one replaces the old one, and null turns delivery
     * off.
     */
    private ActivitiesBusiness$IActivitiesCallBack callBack;

    public void setCallBack(ActivitiesBusiness$IActivitiesCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResult(BaseRes legalObject) {
        if (legalObject instanceof ActivelistRes) {
            if (callBack != null) {
                callBack.requestActivitiesCallBack((ActivelistRes)legalObject);
            }
        }
    }
}
