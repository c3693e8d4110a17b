/*
 * Holds one vote list entry (an index, a title and an end time) as strings; endtime is neither
 * parsed nor checked, and every field starts null.
 */
package com.unicom.zworeader.model.response;

public class GetVoteListMessage {
	private String voteindex;
	private String votetitle;
	private String endtime;
	
	
	public String getVoteindex() {
		return voteindex;
	}
	public void setVoteindex(String voteindex) {
		this.voteindex = voteindex;
	}
	public String getVotetitle() {
		return votetitle;
	}
	public void setVotetitle(String votetitle) {
		this.votetitle = votetitle;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	
}
