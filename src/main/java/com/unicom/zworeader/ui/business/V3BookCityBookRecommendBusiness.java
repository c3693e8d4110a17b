/*
 * Requests banner content for book-city screens and caches each reply in the application object
 * according to which screen asked. A caller first binds the fragment, application and activity
 * with one of the init overloads, then calls startBannerRequest or
 * startBrandzoneDetailBannerRequest, which skip the network when a cached banner exists.
 * requestBannerContent sends the request through the shared ServiceCtrl, and the reply arrives in
 * call, which stores it in the slot matching the bound fragment or activity. All of this state
 * sits in one shared instance, so the latest init decides where a reply is stored.
 */
package com.unicom.zworeader.ui.business;

import android.app.Activity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.BannerContentReq;
import com.unicom.zworeader.model.response.BannerRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.ui.fragment.V3BookCityListenerRecommendFragment;
import com.unicom.zworeader.ui.fragment.V3BookCityMagazineFocusFragment;
import com.unicom.zworeader.ui.fragment.V3BrandzoneDetailFragmentActivity;

public class V3BookCityBookRecommendBusiness implements UICallback {
    private ZLAndroidApplication mApplication;
    private TextView sales_promotion,sales_promotion_title_tv;
    private V3BaseFragment mFragment;
    private ViewFlipper mFlipper;
    private Activity mActivity;


    private static String TAG= V3BookCityBookRecommendBusiness.class.getSimpleName();

    private ServiceCtrl serviceCtrl;

    private static V3BookCityBookRecommendBusiness instance;

    /**
     * Type from the latest brand-zone request, kept so call can store the reply under that key;
     * starts at 11.
     */
    private int bannertype = 11;

    public V3BookCityBookRecommendBusiness() {
        serviceCtrl = ServiceCtrl.getOrCreateInstance();
    }

    /**
     * Lazily creates the shared instance; the constructor is public, so separately created
     * instances do not share this state.
     */
    public static V3BookCityBookRecommendBusiness getInstance(){
        if(instance == null)
            instance = new V3BookCityBookRecommendBusiness();
        return instance;
    }

    public void init(V3BaseFragment fragment,ZLAndroidApplication application,Activity activity){
        this.mFragment = fragment;
        this.mApplication = application;
        this.mActivity = activity;
    }

    /**
     * Clears the fragment so call falls through to the activity branch; a bound book-city fragment
     * would otherwise take precedence.
     */
    public void init( ZLAndroidApplication application,Activity activity){
        this.mFragment = null;
        this.mApplication = application;
        this.mActivity = activity;
    }

    /**
     * Requests only when the bound fragment is one of the two book-city types and its cached
     * banner is missing; with any other fragment, or none, nothing happens. The parameter shadows
     * the bannertype field, which stays unchanged.
     */
    public void startBannerRequest(int bannertype) {
        LogUtil.d(TAG, "startBannerRequest, bannertype:"+bannertype);
        if (mFragment instanceof V3BookCityMagazineFocusFragment) {
            if (mApplication.getBannerX() == null) {
                requestBannerContent(bannertype);
            }
        } else if (mFragment instanceof V3BookCityListenerRecommendFragment) {
            if (mApplication.getBannerY() == null) {
                requestBannerContent(bannertype);
            }
        }
    }

    /**
     * Stores the type before any check so call can file the reply under it; a cached banner goes
     * straight to the activity without a new request. Does nothing unless the bound activity is a
     * V3BrandzoneDetailFragmentActivity.
     */
    public void startBrandzoneDetailBannerRequest(int bannertype){
        this.bannertype = bannertype;
        if(mActivity instanceof V3BrandzoneDetailFragmentActivity){
            BannerRes bannerRes  = mApplication.getBannerByKey(""+bannertype);
            if(bannerRes == null){
                requestBannerContent(bannertype);
            }else{
                ((V3BrandzoneDetailFragmentActivity)mActivity).startBannerReq(bannerRes);
            }
        }
    }


    /**
     * Asks for the first page of up to 10 items. The request mark is registered in the application
     * under its key before sending, and TAG becomes the page name that call uses to recognise
     * replies.
     */
    private void requestBannerContent(int bannertype){
        BannerContentReq contentReq = new BannerContentReq("bannerContentReq", TAG);
        contentReq.setCurPage(1);
        contentReq.setLimitNum(10);
        contentReq.setBannertype(bannertype);
        contentReq.setSource(Correspond.sourceId);
        contentReq.setCnttype("0");
        contentReq.setCattype("0");
        contentReq.setCurCallBack(mActivity, V3BookCityBookRecommendBusiness.this);
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.initCallbackAdapter(mApplication.getContext(),this);
        mApplication.getRequestMarks().put(contentReq.getRequestMark().getKey(), contentReq.getRequestMark());
        serviceCtrl.sendCommon(contentReq);
    }

    @Override
    public void call(short cbActionType) {
        // Only replies whose request mark carries this class's TAG as page name are handled;
        // others are ignored.
        BaseRes mBaseRes = serviceCtrl.getBaseRes();
        if (mBaseRes == null || !mBaseRes.getRequestMark().getRequestPageName().equals(TAG))
            return;
        if (mBaseRes instanceof BannerRes) {
            BannerRes mBannerRes = (BannerRes) mBaseRes;
            // A bound book-city fragment wins over the activity because it is checked first; only
            // the brand-zone branch also passes the reply to the activity.
            if (mFragment instanceof V3BookCityMagazineFocusFragment) {
                mApplication.setBannerX(mBannerRes);
            } else if (mFragment instanceof V3BookCityListenerRecommendFragment) {
                mApplication.setBannerY(mBannerRes);
            }else if(mActivity instanceof V3BrandzoneDetailFragmentActivity){
                mApplication.putBannerByKey(""+bannertype,mBannerRes);
                ((V3BrandzoneDetailFragmentActivity)mActivity).startBannerReq(mBannerRes);
            }
        }
    }



}
