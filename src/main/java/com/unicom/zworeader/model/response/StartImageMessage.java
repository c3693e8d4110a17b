/*
 * Wraps a single StartImgMessage held in the field start_img, reached through getStartImgMessage
 * and setStartImgMessage, and null until set.
 */
package com.unicom.zworeader.model.response;

public class StartImageMessage {
	  private StartImgMessage start_img;
	public StartImgMessage getStartImgMessage() {
		return start_img;
	}
	public void setStartImgMessage(StartImgMessage startImgMessage) {
		this.start_img = startImgMessage;
	}
	
	
}
