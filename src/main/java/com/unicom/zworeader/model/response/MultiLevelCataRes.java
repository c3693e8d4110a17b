/*
 * Adds a public list of multi-level catalogue entries, null until assigned, to the base response.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class MultiLevelCataRes extends BaseRes {
	public List<MultiLevelCataMessage> message;
}
