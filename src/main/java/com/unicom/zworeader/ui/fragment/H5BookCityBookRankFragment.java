/*
 * Shows a ranking page in a web view whose content type comes from the "cnttype" argument (default
 * "1"); setTitle and getUrl both branch on that type to pick the title bar and title and to build
 * the request URL.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.widget.webview.WebViewLoadFinished;

public class H5BookCityBookRankFragment extends V3BookCityBookRecommendFragment implements WebViewLoadFinished {
    private String cnttype="1";

    private static String TAG = "H5BookCityBookRankFragment";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(getArguments()!=null){
			cnttype = getArguments().getString("cnttype");
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	public void setTitle() {
		// Types 1, 7 and 8 use title bar A, 3 uses B and 5 uses C; any other type sets no title.
		if(mApplication.getTitleBarA()!=null){    
		if(cnttype.equals("1") || cnttype.equals("7") || cnttype.equals("8"))
		mApplication.getTitleBarA().setTitle("图书排行");
	    else if(cnttype.equals("3")){
	    	mApplication.getTitleBarB().setTitle("杂志排行");
	    }else if(cnttype.equals("5")){
	    	mApplication.getTitleBarC().setTitle("听书排行");
	    }
		}
	}
	@Override
	public String getUrl() {
		// For example, type "3" gives h5ServerUrl +
		// "/rankListIndex.action?cnttype=3&clientpage=015", while types 1, 7 and 8 get no
		// clientpage parameter.
		String url = Correspond.h5ServerUrl + "/rankListIndex.action?cnttype="+cnttype;
		if(!(cnttype.equals("1") || cnttype.equals("7") || cnttype.equals("8"))) {
			if(cnttype.equals("3")){
				url+="&clientpage=015";
			}else if(cnttype.equals("5")){
				url+="&clientpage=019";
			}
		}
		return url;
	}
}
