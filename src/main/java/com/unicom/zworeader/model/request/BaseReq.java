/*
 * Shared base for requests that need a client source, a content source and a UI callback, which
 * subclasses inherit with their accessors.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;

/**
 * 请求基类
 *
 */


public class BaseReq extends RequestBaseBean{
	 /**
	  * Copied from Correspond.sourceId when the object is created, so a later change there does
	  * not reach an existing request.
	  */
	 int source = Correspond.sourceId;//客户端渠道标识
	 int cntsource =0; //内容渠道：0（代表默认内容），1（代表英文内容）,2 代表知学内容 


	public int getCntsource() {
		return cntsource;
	}

	public void setCntsource(int cntsource) {
		this.cntsource = cntsource;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
	private  ServiceCtrl.UICallback uicallback;

	public void setUICallback(ServiceCtrl.UICallback uicallback) {
		this.uicallback = uicallback;
	}
	
	public ServiceCtrl.UICallback getUIcallback(){
		return uicallback;
	}
}
