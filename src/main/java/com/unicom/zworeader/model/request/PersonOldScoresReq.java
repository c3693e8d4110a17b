/*
 * Fetches a user's old scores from the pcc host rather than the main REST address. The
 * show-net-error flag is turned off, and the reply object is a single lazily created
 * PersonOldScoresRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.PersonOldScoresRes;

import unnamed.UrlBuilder;

public class PersonOldScoresReq extends BaseGetReqWithAnnotation {
	private PersonOldScoresRes personoldscoresRes;

	public PersonOldScoresReq(String userid,String token) {
		super(userid, token);
		setShowNetErr(false);
	}

	@Override
	public UrlBuilder getServerUrl() {
		// The user id is read from ServiceCtrl.loginRes when the address is built, not taken from
		// the constructor arguments. Login data with its message and account info must already
		// exist, or a NullPointerException follows.
		return new UrlBuilder(Correspond.pccHost+ "pcc/rest/sns/score/readoldscore/7/"+ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
	}

	@Override
	public BaseRes getResBean() {
		if (personoldscoresRes == null) {
			personoldscoresRes = new PersonOldScoresRes();
		}
		return personoldscoresRes;
	}

	@Override
	public Class getResClass() {
		return PersonOldScoresRes.class;
	}
}
