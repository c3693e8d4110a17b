/*
 * Describes one sub-account of a user: the owning useraccount, a numeric type, money and status, a
 * description, the recharge source, the modify time and a list of UserBalanceRecord entries. The
 * nested SubAccoutType enum names type numbers 1 to 13, and its value() method gives the number to
 * compare with getSubAccountType().
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class SubAccountInfo {

	private String useraccount;
	/**
	 * Raw type number; compare it with SubAccoutType constants through value(), for example
	 * TYPE_PRESENT.value() is 10. No method here turns the int back into a constant, and the
	 * default of 0 matches no constant.
	 */
	private int subaccounttype;


	/**
	 * The int fields start at 0 rather than null, so an unset money or status reads as 0.
	 */
	private int subaccountmoney;

	private String subaccountdesc;

	private int subaccountstatus;

	private String rechargesource;

	private String subaccountmodifytime;

	/**
	 * Null until setUserBalanceRecordList runs; the setter stores the list as given.
	 */
	private List<UserBalanceRecord> userBalanceRecordList;
	

	/**
	 * Getters and setters use camel-case names such as getUserAccount, while the fields are all
	 * lower case.
	 */
	public String getUserAccount() {
		return useraccount;
	}

	public void setUserAccount(String userAccount) {
		this.useraccount = userAccount;
	}

	public int getSubAccountType() {
		return subaccounttype;
	}

	public void setSubAccountType(int subAccountType) {
		this.subaccounttype = subAccountType;
	}

	public int getSubAccountMoney() {
		return subaccountmoney;
	}

	public void setSubAccountMoney(int subAccountMoney) {
		this.subaccountmoney = subAccountMoney;
	}

	public String getSubAccountDesc() {
		return subaccountdesc;
	}

	public void setSubAccountDesc(String subAccountDesc) {
		this.subaccountdesc = subAccountDesc;
	}

	public int getSubAccountStatus() {
		return subaccountstatus;
	}

	public void setSubAccountStatus(int subAccountStatus) {
		this.subaccountstatus = subAccountStatus;
	}

	public String getRechargeSource() {
		return rechargesource;
	}

	public void setRechargeSource(String rechargeSource) {
		this.rechargesource = rechargeSource;
	}

	public String getSubAccountModifyTime() {
		return subaccountmodifytime;
	}

	public void setSubAccountModifyTime(String subAccountModifyTime) {
		this.subaccountmodifytime = subAccountModifyTime;
	}

	public List<UserBalanceRecord> getUserBalanceRecordList() {
		return userBalanceRecordList;
	}

	public void setUserBalanceRecordList(
			List<UserBalanceRecord> userBalanceRecordList) {
		this.userBalanceRecordList = userBalanceRecordList;
	}
	public static enum SubAccoutType {
		/** 支付宝WAP支付子账户 */
		TYPE_ALIPAY_WAP(1),
		/** 支付宝网页支付子账户 */
		TYPE_ALIPAY_WWW(2),
		/** 支付宝客户端支付子账户 */
		TYPE_ALIPAY_CLIENT(3),
		/** 沃支付WAP支付子账户 */
		TYPE_WOPAY_WAP(4),
		/** 沃支付网页支付子账户 */
		TYPE_WOPAY_WWW(5),
		/** 沃支付客户端支付子账户 */
		TYPE_WOPAY_CLIENT(6),
		/** 其它渠道WAP虚拟支付子账户 */
		TYPE_OTHER_VIRTUALPAY_WAP(7),
		/** 其它渠道网页虚拟支付子账户 */
		TYPE_OTHER_VIRTUALPAY_WWW(8),
		/** 其它渠道客户端虚拟支付子账户 */
		TYPE_OTHER_VIRTUALPAY_CLIENT(9),
		/** 赠送阅点子账户 */
		TYPE_PRESENT(10),
		/** 积分兑换子账户 */
		TYPE_CREDITS_EXCHANGE(11),
		/** 话费充值子账户 */
		TYPE_PHONE_FEE(12),
		/** 虚拟充值卡子账户 */
		TYPE_VIRTUAL_RECHARGE_CARD(13);
		
		/**
		 * The field initializer value = 0 runs before this constructor body, so each constant ends
		 * up with the number in its declaration; for example, TYPE_VIRTUAL_RECHARGE_CARD gets 13.
		 */
		SubAccoutType(int type) {
			value = type;
		}

		private int value = 0;

		public int value() {
			return value;
		}
	};
}
