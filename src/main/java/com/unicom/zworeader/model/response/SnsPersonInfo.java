/*
 * A Serializable profile record whose fields are all Strings, including the score, set and read
 * through plain accessors.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * The user's profile in the community: nickname, signature, avatars and score.
 */
public class SnsPersonInfo implements Serializable {
	private String nickname;
	private String signature;
	/**
	 * There are three avatar values, for the _s, _m and _l sizes; nothing here picks one, so the
	 * caller chooses.
	 */
	private String avatar_s;
	private String avatar_m;
	private String avatar_l;
	/**
	 * totalscore is text, not a number, so any arithmetic on it needs parsing first, and a value
	 * that is never set reads as null, not 0.
	 */
	private String totalscore;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAvatar_s() {
		return avatar_s;
	}

	public void setAvatar_s(String avatar_s) {
		this.avatar_s = avatar_s;
	}

	public String getAvatar_m() {
		return avatar_m;
	}

	public void setAvatar_m(String avatar_m) {
		this.avatar_m = avatar_m;
	}

	public String getAvatar_l() {
		return avatar_l;
	}

	public void setAvatar_l(String avatar_l) {
		this.avatar_l = avatar_l;
	}

	public String getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}
}
