/*
 * Builds the GET URL read/activity/getActivityYd/{sourceid}/{usercode}/{activityId} under the REST
 * host, and types replies as ActivityGetWobanlanceRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.ActivityGetWobanlanceRes;
import com.unicom.zworeader.model.response.BaseRes;

public class ActivityGetWobanlanceRequest extends CommonReq {

    /**
     * Has no default; if it is never set, StringBuilder.append writes the text "null" as the last
     * segment.
     */
    private String ActivityId;
    public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String bactivityId) {
		ActivityId = bactivityId;
	}
	public ActivityGetWobanlanceRequest(String userid, String token) {
        super(userid,token);
	}
	
	@Override
	public String generUrl() {
		 /**
		  *read/activity/getActivityYd/{sourceid}/{usercode}/{activityId}
		  */
		StringBuilder sb = new StringBuilder(Correspond.restUrl + "read/activity/getActivityYd/");
		sb.append(Correspond.sourceId).append("/");
		// Reads the user code through the login response chain without null checks, so a login
		// response must already be stored.
		sb.append(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode() + "/").append(ActivityId);
		return sb.toString();
	}
	@Override
	public BaseRes getResBean() {
		return null;
	}
	@Override
	public Class getResClass() {
		return ActivityGetWobanlanceRes.class;
	}

}
