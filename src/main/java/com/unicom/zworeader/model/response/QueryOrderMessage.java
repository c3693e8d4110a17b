/*
 * Holds one order query record: statistic type, pay type, content and user indexes, user id,
 * charge type, order index, order flag and service key. All are strings except the order flag, and
 * the accessors pass values straight through.
 */
package com.unicom.zworeader.model.response;

public class QueryOrderMessage {
	private String statistictype;
	private String paytype;
	

	private String cntindex;
	

	private String userindex;

	private String userid;
	

	private String chargetype;
	

	private String orderindex;
	

	/**
	 * Unlike the string flags in sibling classes, this flag is an int, so an absent value reads 0
	 * and callers compare numbers rather than strings.
	 */
	private int isordered;
	

	private String servicekey;


	public String getStatistictype() {
		return statistictype;
	}

	public void setStatistictype(String statistictype) {
		this.statistictype = statistictype;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getUserindex() {
		return userindex;
	}

	public void setUserindex(String userindex) {
		this.userindex = userindex;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getChargetype() {
		return chargetype;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	public String getOrderindex() {
		return orderindex;
	}

	public void setOrderindex(String orderindex) {
		this.orderindex = orderindex;
	}

	public int getIsordered() {
		return isordered;
	}

	public void setIsordered(int isordered) {
		this.isordered = isordered;
	}

	public String getServicekey() {
		return servicekey;
	}

	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	
	

}
