/*
 * Reports personal-space actions as a GET to the client-dot personSpaceAction address, with the
 * show-net-error flag turned off in the constructor. Eleven int fields marked @RequestParam carry
 * one value per action. getResBean returns only what setBaseRes stored, which is null before any
 * call, while BaseRes is named as the reply class.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class PersonSpaceActionRequest extends BaseGetReqWithAnnotation {

	@RequestParam
	private int myAccount;
	@RequestParam
	private int myOrder;
	@RequestParam
	private int quickRecharge;
	@RequestParam
	private int myMessage;
	@RequestParam
	private int myRead;
	@RequestParam
	private int myCollect;
	@RequestParam
	private int myBookmark;
	@RequestParam
	private int myGive;
	@RequestParam
	private int modifyPw;
	@RequestParam
	private int continuousOrder;
	@RequestParam
	private int changeAccount;

	private BaseRes baseRes;
	public PersonSpaceActionRequest(String userid, String token) {
		super(userid, token);
		setShowNetErr(false);
	}

	@Override
	public UrlBuilder getServerUrl() {
		return new UrlBuilder(Correspond.activeRestUrl + "read/clientdot/personSpaceAction");
	}

	/**
	 * Returns the stored instance unchanged; no response object is created here, unlike requests
	 * that build one lazily.
	 */
	@Override
	public BaseRes getResBean() {
		return this.baseRes;
	}

	@Override
	public Class getResClass() {
		return BaseRes.class;
	}

	public int getMyAccount() {
		return myAccount;
	}

	public void setMyAccount(int myAccount) {
		this.myAccount = myAccount;
	}

	public int getMyOrder() {
		return myOrder;
	}

	public void setMyOrder(int myOrder) {
		this.myOrder = myOrder;
	}

	public int getQuickRecharge() {
		return quickRecharge;
	}

	public void setQuickRecharge(int quickRecharge) {
		this.quickRecharge = quickRecharge;
	}

	public int getMyMessage() {
		return myMessage;
	}

	public void setMyMessage(int myMessage) {
		this.myMessage = myMessage;
	}

	public int getMyRead() {
		return myRead;
	}

	public void setMyRead(int myRead) {
		this.myRead = myRead;
	}

	public int getMyCollect() {
		return myCollect;
	}

	public void setMyCollect(int myCollect) {
		this.myCollect = myCollect;
	}

	public int getMyBookmark() {
		return myBookmark;
	}

	public void setMyBookmark(int myBookmark) {
		this.myBookmark = myBookmark;
	}

	public int getMyGive() {
		return myGive;
	}

	public void setMyGive(int myGive) {
		this.myGive = myGive;
	}

	public int getModifyPw() {
		return modifyPw;
	}

	public void setModifyPw(int modifyPw) {
		this.modifyPw = modifyPw;
	}

	public int getContinuousOrder() {
		return continuousOrder;
	}

	public void setContinuousOrder(int continuousOrder) {
		this.continuousOrder = continuousOrder;
	}

	public int getChangeAccount() {
		return changeAccount;
	}

	public void setChangeAccount(int changeAccount) {
		this.changeAccount = changeAccount;
	}

	public BaseRes getBaseRes() {
		return baseRes;
	}

	public void setBaseRes(BaseRes baseRes) {
		this.baseRes = baseRes;
	}

}
