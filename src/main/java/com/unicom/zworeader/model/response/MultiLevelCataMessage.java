/*
 * Describes one entry of a multi-level catalogue through public fields; the strings start empty,
 * not null, and LEVEL starts at 1.
 */
package com.unicom.zworeader.model.response;

public class MultiLevelCataMessage {
	public String CHAPTERTITLE = "";
	public String CHAPTERALLINDEX = "";
	public String PARENTCHAPINDEX = "";
	public int LEVEL = 1;
	public String SEGMENTNAME = "";
}
