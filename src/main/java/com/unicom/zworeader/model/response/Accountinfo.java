/*
 * Serializable account record: provincial index, password, login code, registration and
 * verification codes, user id and index, nickname and bind flag. Each field is a plain string with
 * a getter and setter. userid defaults to "0", and toString prints a subset of the fields.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

public class Accountinfo implements Serializable{
	/**
	 * A fixed serialVersionUID lets stored instances load again as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6775254532847139808L;
	private String provindex;
	private String userpwd;      //密码
	private String usercode;    //用户账号（手机号等）
	private String checkcode;   //注册返回验证码
	private String verifycode;   //校验时输入的验证码
	/**
	 * Starts as "0" rather than null, so getUserid returns "0" until a value is set.
	 */
	private String userid="0";
	private String userindex;//用户id
	private String nickname;
	private String wobindflag; // 是否绑定沃阅读(1为绑定)
	
	/**
	 * These accessors are named getprovindex and setprovindex in lower case, so tools that derive
	 * property names from accessors will not see the name provindex.
	 */
	public String getprovindex() {
		return provindex;
	}
	public void setprovindex(String provindex) {
		this.provindex = provindex;
	}
	public String getUserpwd() {
		return userpwd;
	}
	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public String getCheckcode() {
		return checkcode;
	}
	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}
	public String getVerifycode() {
		return verifycode;
	}
	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserindex() {
		return userindex;
	}
	public void setUserindex(String userindex) {
		this.userindex = userindex;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	/**
	 * The accessor names use woBindFlag, while the field is named wobindflag.
	 */
	public void setWoBindFlag(String woBindFlag) {
		this.wobindflag = woBindFlag;
	}
	public String getWoBindFlag() {
		return wobindflag;
	}
	
    @Override
    public String toString() {
        // Leaves out userpwd and provindex, and prints everything else.
        return "Accountinfo [userid=" + userid + ", userindex=" + userindex
                + ", nickname=" + nickname + ", verifycode=" + verifycode
                + ", checkcode=" + checkcode + ", usercode=" + usercode
                + ", wobindflag=" + wobindflag + "]";
    }
	
	
}
