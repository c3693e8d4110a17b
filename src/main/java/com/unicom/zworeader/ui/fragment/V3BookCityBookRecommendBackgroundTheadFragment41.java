/*
 * Background-loaded recommend page with a fixed recommendation URL and lazyLoad turned off.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.framework.Correspond;

/**
 * 书城图书推荐Fragment后台加载使用,41
 *
 */
public class V3BookCityBookRecommendBackgroundTheadFragment41 extends V3BookCityBookRecommendBackgroundTheadFragment{
	private String urlTmp=Correspond.h5ServerUrl+"/h5/myRecommend_myRecommendPublishnew.action";
	private boolean  isInit=true;
	@Override
	protected void init() {
		// Set before super.init() so the value is already in place while that init runs.
		lazyLoad=false;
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
