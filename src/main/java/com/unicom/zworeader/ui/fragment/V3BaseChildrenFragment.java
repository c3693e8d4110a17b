/*
 * Base fragment for child pages, which receive the application, host activity, parent
 * V3BaseFragment and layout id through plain setArguments overloads rather than a Bundle.
 * onCreateView inflates whatever layout id was set, so one of these overloads must be called
 * before the view is created. isLogin reports whether ServiceCtrl holds a login response.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;

public class V3BaseChildrenFragment extends Fragment {
	protected ZLAndroidApplication mApplication;
    protected BaseFragmentActivity activity;
    protected V3BaseFragment fragment;
    protected int mLayoutId;
    protected int mBooksource;
    protected int mBoardtype;
    /**
     * Leaves mBooksource and mBoardtype untouched, so they keep the values from an earlier
     * six-argument call or stay 0.
     */
    public void setArguments( ZLAndroidApplication application ,BaseFragmentActivity activity,V3BaseFragment fragment,int layoutId) {
        LogUtil.d("ZBaseFragment", "setArguments");
        mApplication = application;
        this.activity = activity;
        mLayoutId = layoutId;
        this.fragment = fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("ZBaseFragment", "onCreateView");
        // mLayoutId is 0 unless setArguments ran first.
        return inflater.inflate(mLayoutId, container, false);
    }

    public void setArguments(ZLAndroidApplication application, BaseFragmentActivity activity,V3BaseFragment fragment, int layoutId, int booksource, int boardtype) {
    	mApplication = application;
        this.activity = activity;
        mLayoutId = layoutId;
        this.fragment = fragment;
        mBooksource = booksource;
        mBoardtype = boardtype;
	}
    /**
     * True exactly when the static ServiceCtrl.loginRes is non-null.
     */
    public boolean isLogin() {
		if(ServiceCtrl.loginRes!=null){
			return true;
		}else{
			return false;
		}
	}
}
