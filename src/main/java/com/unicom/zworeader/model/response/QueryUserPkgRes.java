/*
 * Extends BaseRes with a list of QueryUserPkgMessage records; the list is null until set and is
 * handed back as the same reference.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/** 
 * @desc 用户信息包含产品包订购信息处理（决定是否显示应用的开关）
 * 
 */
@SuppressWarnings("serial")
public class QueryUserPkgRes  extends BaseRes{
	private List<QueryUserPkgMessage> message;

    public List<QueryUserPkgMessage> getMessage() {
        return message;
    }

    public void setMessage(List<QueryUserPkgMessage> message) {
        this.message = message;
    }
}
