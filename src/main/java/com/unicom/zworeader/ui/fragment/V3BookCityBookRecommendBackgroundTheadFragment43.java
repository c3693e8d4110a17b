/*
 * Background-loaded recommend page for pageindex 43, with lazyLoad turned on.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

/**
 * 书城图书推荐Fragment后台加载使用,43
 *
 */
public class V3BookCityBookRecommendBackgroundTheadFragment43 extends V3BookCityBookRecommendBackgroundTheadFragment{
	private String urlTmp=Correspond.h5ServerUrl+"/h5/bookRecommend.action?pageindex=43&showTitle=1";
	private boolean  isInit=true;
	@Override
	protected void init() {
		// Set before super.init() so the value is already in place while that init runs.
		lazyLoad=true;
		super.init();
	}
	
    /**
     * 获取要请求的url
     */
    @Override
    public String getUrl(){
    	return urlTmp;
    }
    
}
