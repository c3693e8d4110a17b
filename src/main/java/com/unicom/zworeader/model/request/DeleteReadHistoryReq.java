/*
 * Deletes one content item's reading-history entry. generUrl puts the user id and token into the
 * path and the content index into the query. The user id and token come from the shared login
 * result in ServiceCtrl, not from fields on this request.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DeleteReadHistroyRes;

import unnamed.UrlBuilder;

/**
 * 删除阅读记录
 * 
 */
public class DeleteReadHistoryReq extends CommonReq {
	private String cntindex;
	private DeleteReadHistroyRes deleteReadHistroyRes;

	public DeleteReadHistoryReq(String tag, String uuid) {
		super(tag, uuid);
	}

	public String getCntIndex() {
		return cntindex;
	}

	public void setCntIndex(String cntIndex) {
		this.cntindex = cntIndex;
	}

	@Override
	public String generUrl() {
		// After sourceId the segments come in a fixed order: user id, then token. setCntIndex must
		// be called before this.
		UrlBuilder url = new UrlBuilder(Correspond.activeRestUrl + "read/new/newreaddel/" + Correspond.sourceId + "/");
		url.appendPath(getUserid());
		url.appendPath(getToken());
		url.addParam("cntindex", cntindex);
		return url.toString();
	}

	@Override
	public BaseRes getResBean() {
		return deleteReadHistroyRes;
	}

	@Override
	public Class getResClass() {
		return DeleteReadHistroyRes.class;
	}

	@Override
	public String getToken() {
		// Returns null while ServiceCtrl.loginRes is null, that is, before a login result exists;
		// getUserid below follows the same rule.
		return ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes
				.getMessage().getToken() : null;
	}

	@Override
	public String getUserid() {
		return ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes
				.getMessage().getAccountinfo().getUserid() : null;
	}
}
