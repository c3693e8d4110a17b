/*
 * Extends BaseRes with a list of QueryPkgMessage records; the list is null until set and the
 * getter returns the stored reference.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * @desc 包月信息查询响应结构
 * 
 */
@SuppressWarnings("serial")
public class QueryPkgRes  extends BaseRes{
	private List<QueryPkgMessage> message;

    public List<QueryPkgMessage> getMessage() {
        return message;
    }

    public void setMessage(List<QueryPkgMessage> message) {
        this.message = message;
    }
}
