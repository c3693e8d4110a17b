/*
 * Holds the fields of a comment operation: comment and content indexes, comment type, message
 * text, operation type and source. Each has a plain accessor and there is no logic.
 */
package com.unicom.zworeader.model.request;

public class OptcommentReq extends BaseReq {


	private String cmtindex;
	private String comtype;
	private String message;
	private String cntindex;
	private String optype;
	private int source;

	/**
	 * These overrides read and write the source field declared here, so any value reached through
	 * getSource or setSource on this object is this field's.
	 */
	@Override
	public int getSource() {
		return source;
	}
	@Override
	public void setSource(int source) {
		this.source = source;
	}
	public String getOptype() {
		return optype;
	}
	public void setOptype(String optype) {
		this.optype = optype;
	}
	public String getCmtindex() {
		return cmtindex;
	}
	public void setCmtindex(String cmtindex) {
		this.cmtindex = cmtindex;
	}
	public String getComtype() {
		return comtype;
	}
	public void setComtype(String comtype) {
		this.comtype = comtype;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	
	
	
}
