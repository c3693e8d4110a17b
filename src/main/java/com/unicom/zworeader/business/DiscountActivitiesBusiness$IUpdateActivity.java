/*
 * Listener contract that receives every response delivered by DiscountActivitiesBusiness.
 */
package com.unicom.zworeader.business;

import com.unicom.zworeader.model.response.BaseRes;

public interface DiscountActivitiesBusiness$IUpdateActivity {

    public void onUpdateActivityInfo(BaseRes baseRes);

}
