/*
 * Carries a single total score as a string, read and written without parsing, so it stays null
 * until its setter runs.
 */
package com.unicom.zworeader.model.response;

/**个人老平台积分查询响应：PersonOldScoreRes的message
 */
public class PersonOldScoresMessage {


	private String totalscore;

	
	public String getTotalscore() {
		return totalscore;
	}

	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}
}
