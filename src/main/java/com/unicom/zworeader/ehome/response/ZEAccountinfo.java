/*
 * Holds the account part of a login response as plain string fields with getters and setters. It
 * is nested inside ZELoginMessage as enaccountinfo. Every field starts as null except userid,
 * which starts as "0". toString prints six fields (userid, userindex, enterpriseindex,
 * enterprisename, department, usercode) and leaves out username, userpwd, userJob,
 * communitybindflag and terminalindex.
 */
package com.unicom.zworeader.ehome.response;

public class ZEAccountinfo {
	
	/**
	 * Because this starts as "0", getUserid returns "0" rather than null until a value is set.
	 */
	private String userid="0";
	
	private String username;
	
	private String usercode;
	
	private String userpwd;
	
	private String userindex;
	
	private String userJob;
	
	private String enterpriseindex;
	
	private String enterprisename;
	
	private String communitybindflag;
	
	private String department;
	private String terminalindex;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public String getUserindex() {
		return userindex;
	}

	public void setUserindex(String userindex) {
		this.userindex = userindex;
	}

	public String getUserJob() {
		return userJob;
	}

	public void setUserJob(String userJob) {
		this.userJob = userJob;
	}

	public String getEnterpriseindex() {
		return enterpriseindex;
	}

	public void setEnterpriseindex(String enterpriseindex) {
		this.enterpriseindex = enterpriseindex;
	}

	public String getEnterprisename() {
		return enterprisename;
	}

	public void setEnterprisename(String enterprisename) {
		this.enterprisename = enterprisename;
	}

	public String getCommunitybindflag() {
		return communitybindflag;
	}

	public void setCommunitybindflag(String communitybindflag) {
		this.communitybindflag = communitybindflag;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
	
	

	
	public String getTerminalindex() {
		return terminalindex;
	}

	public void setTerminalindex(String terminalindex) {
		this.terminalindex = terminalindex;
	}

	@Override
	public String toString() {
		// The label reads "Accountinfo" rather than the class name, and the field order differs
		// from the declaration order. This text appears inside ZELoginMessage's toString.
		return "Accountinfo [userid=" + userid + ", userindex=" + userindex
				+ ", enterpriseindex=" + enterpriseindex + ", enterprisename="
				+ enterprisename + ", department=" + department + ", usercode="
				+ usercode + "]";
	}

	

	
	

}
