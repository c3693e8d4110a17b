/*
 * Builds the request that updates reading statistics for a book opened through GetCmState. It
 * takes the book index, content source, search id and read count from the owning GetCmState's
 * detail request, and the user id from the login response. GetCmState.updateStatistics creates it,
 * sets updatetype, and sends it.
 */
package com.unicom.zworeader.framework.preopenbook;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.BaseRes;

public class GetCmState$UpdateStatisticsReq extends CommonReq{
		
		private BaseRes baseRes;
		public String getUpdatetype() {
			return updatetype;
		}

		public void setUpdatetype(String updatetype) {
			this.updatetype = updatetype;
		}

		private String updatetype;

		final GetCmState cmState;
		
		public GetCmState$UpdateStatisticsReq(GetCmState cmState, String requestSetName, String request_alias) {
			super(requestSetName, request_alias);
			this.cmState = cmState;
		}

		@Override
		public String generUrl() {
			// With no login response the user id passed is null, not "0". cmState.commonReq is
			// only assigned in GetCmState.requestDetail, so this throws NullPointerException if
			// that has not run.
			String url = cmState.urlBuilder.buildStatisticsUrl(ServiceCtrl.loginRes==null?null:ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid(), updatetype, cmState.commonReq.getCntindex(), cmState.commonReq.getCntsource(), cmState.commonReq.getSearchid(), cmState.commonReq.getReadcntnumber());
			return url;
		}

		@Override
		public BaseRes getResBean() {
			return baseRes;
		}

		@Override
		public Class<BaseRes> getResClass() {
			return BaseRes.class;
		}	
	}
