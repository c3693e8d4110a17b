/*
 * Carries the result of a sign-in action: status fields code, innercode and message, the
 * consecutive and cumulative sign-in counts, the points added and the total, the giveyd value, and
 * the RequestMark and UICallback passed along with the request. All counts and scores are strings.
 * The counts and giveyd start as "0", while actionscore and totalscore start as null, so readers
 * of the score getters must handle null.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;

import java.io.Serializable;

public class SignActionRes extends ResponseBaseBean implements Serializable {
	private String code;
	private String innercode;
	private String message;
	/**连续签到*/
	private String continuous_d="0";
	/**累计签到*/
	private String accumulate_d="0";
	/**
	 * Stored so it travels with the response; nothing in this class reads it.
	 */
	private RequestMark requestMark;
	/**添加的积分*/
	private String actionscore;
	/**总积分*/
	private String totalscore;
	
	private UICallback uICallback;
	
	/**签到赠送阅点*/
	private String giveyd="0";

	/**
	 * Fixed serialization id: as long as it stays unchanged, Java deserialization accepts
	 * instances written before fields were added or removed. Changing it makes earlier serialized
	 * instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4884518846962129856L;

	public String getAccumulate_d() {
		return accumulate_d;
	}

	public void setAccumulate_d(String accumulate_d) {
		this.accumulate_d = accumulate_d;
	}

	public String getContinuous_d() {
		return continuous_d;
	}

	public void setContinuous_d(String continuous_d) {
		this.continuous_d = continuous_d;
	}

	public String getActionscore() {
		return actionscore;
	}

	public void setActionscore(String actionscore) {
		this.actionscore = actionscore;
	}

	public String getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}

	public UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(UICallback uICallback) {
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

    public String getGiveyd() {
        return giveyd;
    }

    public void setGiveyd(String giveyd) {
        this.giveyd = giveyd;
    }
}
