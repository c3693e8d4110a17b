/*
 * Callback contract through which a response carrying the activities list is handed back to a
 * listener.
 */
package com.unicom.zworeader.business;

import com.unicom.zworeader.model.response.ActivelistRes;

public interface ActivitiesBusiness$IActivitiesCallBack {

    /**
     * 活动列表数据的回调
     */
    public void requestActivitiesCallBack(ActivelistRes activelistRes);
}
