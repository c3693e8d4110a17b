/*
 * Holds one balance record of a user account as Strings with paired accessors and no logic of its
 * own: serial number, recharge source, account type, status, cpid, initial and recent balances,
 * and opening, start and dead times.
 */
package com.unicom.zworeader.model.response;

public class UserBalanceRecord {
	private String useraccount;

	private String serialno;

	private String rechargesource;

	private String accounttype;

	private String status;
	
	private String cpid;
	
	/**
	 * Balances are Strings, so any arithmetic or comparison needs the caller to parse them first,
	 * and an unset balance is null rather than zero.
	 */
	private String initbalance;
	
	private String recentbalance;
	
	private String openingtime;
	
	private String starttime;
	
	private String deadtime;

	/**
	 * Accessor names use camel case (getUserAccount, getCpId) while the fields are all lower-case,
	 * so matching by field name and matching by accessor name see different spellings.
	 */
	public String getUserAccount() {
		return useraccount;
	}

	public void setUserAccount(String userAccount) {
		this.useraccount = userAccount;
	}

	public String getSerialNo() {
		return serialno;
	}

	public void setSerialNo(String serialNo) {
		this.serialno = serialNo;
	}

	public String getRechargeSource() {
		return rechargesource;
	}

	public void setRechargeSource(String rechargeSource) {
		this.rechargesource = rechargeSource;
	}

	public String getAccountType() {
		return accounttype;
	}

	public void setAccountType(String accountType) {
		this.accounttype = accountType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCpId() {
		return cpid;
	}

	public void setCpId(String cpId) {
		this.cpid = cpId;
	}
	
	public String getInitBalance() {
		return initbalance;
	}

	public void setInitBalance(String initBalance) {
		this.initbalance = initBalance;
	}
	
	public String getRecentBalance() {
		return recentbalance;
	}

	public void setRecentBalance(String recentBalance) {
		this.recentbalance = recentBalance;
	}
	
	public String getOpeningTime() {
		return openingtime;
	}

	public void setOpeningTime(String openingTime) {
		this.openingtime = openingTime;
	}
	
	public String getStartTime() {
		return starttime;
	}

	public void setStartTime(String startTime) {
		this.starttime = startTime;
	}
	
	public String getDeadTime() {
		return deadtime;
	}

	public void setDeadTime(String deadTime) {
		this.deadtime = deadTime;
	}
}
