/*
 * Holds an account record: registration account, description, integer status, activating cpid,
 * opening and modify times as strings, total and physical balances as ints, and a list of
 * sub-accounts. Accessors use camel-case names such as getUserAccount over lowercase fields and do
 * no checks.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**账信息
 */
public class PrimaryAccountInfo {

	private String useraccount; // 用户在彩云上的注册账号
	private String accountdesc; // 心云账号的系列号
	/**
	 * Being an int, the status reads 0 when never set, which matches none of the 1, 2 or 3 codes
	 * listed beside it.
	 */
	private int status;			// 账号状态 1：未激活 2：激活 3：锁定
	private String cpid;        //激活该账号的cpid
	private String openingtime; // 开户时间
	private String modifytime; // 账户信息最近一次修改时间
	/**
	 * Balances are plain ints with no unit conversion; unset they read 0, so a zero cannot tell an
	 * empty balance from a missing one.
	 */
	private int totalmoney;     // 总余额
	private int entitymoney;    //实物余额
	/**
	 * No initializer, so the list is null until set, and the getter returns the same reference it
	 * was given.
	 */
	private List<SubAccountInfo> userSubAccountInfoList; //子账户信息
	public String getUserAccount() {
		return useraccount;
	}
	public void setUserAccount(String useraccount) {
		this.useraccount = useraccount;
	}
	public int getTotalMoney() {
		return totalmoney;
	}
	public void setTotalMoney(int totalmoney) {
		this.totalmoney = totalmoney;
	}
	public int getEntityMoney() {
		return entitymoney;
	}
	public void setEntityMoney(int entitymoney) {
		this.entitymoney = entitymoney;
	}
	public String getAccountDesc() {
		return accountdesc;
	}
	public void setAccountDesc(String accountdesc) {
		this.accountdesc = accountdesc;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCpId() {
		return cpid;
	}
	public void setCpId(String cpid) {
		this.cpid = cpid;
	}
	public String getOpeningTime() {
		return openingtime;
	}
	public void setOpeningTime(String openingtime) {
		this.openingtime = openingtime;
	}
	public String getModifyTime() {
		return modifytime;
	}
	public void setModifyTime(String modifytime) {
		this.modifytime = modifytime;
	}
	public List<SubAccountInfo> getUserSubAccountInfoList() {
		return userSubAccountInfoList;
	}
	public void setUserSubAccountInfoList(List<SubAccountInfo> userSubAccountInfoList) {
		this.userSubAccountInfoList = userSubAccountInfoList;
	}
	
}
