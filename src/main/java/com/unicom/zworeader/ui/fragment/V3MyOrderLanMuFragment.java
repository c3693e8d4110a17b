/*
 * Shows the user's subscribed columns in the inherited native web view by loading an H5 page whose
 * query lists those columns. getUrl rebuilds the address on each call: addParam reads the user's
 * stored subscriptions through LanMuOrderDao, seeds three defaults when none exist, and joins the
 * rest into underscore-separated parameters. The public static needFlash flag, when set, makes the
 * next onResume reload the page once. On the first ever creation the fragment also opens the
 * subscription management activity, tracked by a private preference flag.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.MyOrderLanMu;
import com.unicom.zworeader.model.response.WonderfulAppRes;
import com.unicom.zworeader.ui.activity.AddMyOrderLanMuActivity;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;

import java.util.List;

import unnamed.LanMuOrderDao;
import unnamed.UrlBuilder;
import unnamed.UserPreferences;

/**
 * V3我的订阅
 * 其中，catalogindexs、cnttypes、seqnos对应的查询值内部便于管理，应该保存到数据库中
 **/
public class V3MyOrderLanMuFragment extends V3BookCityBookRecommendBackgroundTheadFragment implements ITitleBarClickListener {
    private static final String TAG = "V3WonderfulAppFragment";
    /**
     * Fixed base address with clientpage 021, set once in the constructor; the subscription
     * parameters are appended to it on every getUrl call.
     */
    private String orderbookListUrl;
    /**为true时表示需要刷新**/
    public static boolean needFlash = false;

    /**
     * Owner id stamped on default columns and used for the second listing in addParam; it is set
     * only in onCreateView.
     */
    private String userId;
    public V3MyOrderLanMuFragment() {
        super();
        orderbookListUrl = Correspond.h5ServerUrl + "/h5/mysubscribe_getMysubpagesy.action?clientpage=" + "021";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields and mView are assigned before super.onCreateView runs, so the inherited
        // setup sees this fragment's layout and timeout.
        outTime = 1L;
        isloadlayout = false;
        mView = inflater.inflate(R.layout.v3_frag_myorder_layout, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Requires a logged-in user; the chain from ServiceCtrl.loginRes is dereferenced without
        // checks.
        userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        needFlash = false;
        SharedPreferences sp = getActivity().getPreferences(getActivity().MODE_PRIVATE);
        //首次使用时弹出页面
        boolean isFirst = sp.getBoolean("isFirst1", true);
        // The key defaults to true, so only the first creation opens the management page; commit
        // writes false synchronously before returning.
        if (isFirst) {
            go2Myorder();
            sp.edit().putBoolean("isFirst1", false).commit();
        }
        // Records a statistics event under the same page code 021 used in the URL and in onResume.
        StatisticsHelper.logEvent("021", "9999");
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        //记录当前页面编号
        WoConfiguration.clientPage = "021";
        // Reloads with a freshly built URL so changed subscriptions appear, then clears the flag
        // so one request causes exactly one reload.
        if (needFlash) {
            Log.d("V3MyOrderLanMuFragment", "run js");
            myNativeWebView.loadUrl(getUrl(), outTime, webRequestCallBack);
            isFails = false;
            progressbar.setVisibility(View.VISIBLE);
            needFlash = false;
        }
    }

    @Override
    protected void setListener() {
        mCommonTitleBarRelativeLayout.setTitleBarClickListener(this);
        // Retry shows the network settings dialog and reloads at once, resetting the failure flag
        // and re-registering this fragment as the load-finished listener.
        wifi_reload_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPreferences.showNetworkSettingDialog(mContext);
                requestUrl = getUrl();
                myNativeWebView.loadUrl(requestUrl, outTime,
                        webRequestCallBack);
                isFails = false;// 默认不失败
                progressbar.setVisibility(View.VISIBLE);
                myNativeWebView.setWebViewLoadFinished(V3MyOrderLanMuFragment.this);
            }
        });
        wifi_check_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UserPreferences.showNetworkSettingDialog(mContext);
            }
        });
        myNativeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's default long-press
                // handling does not run.
                return true;
            }
        });
    }

    //去订阅管理页面
    public void go2Myorder() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddMyOrderLanMuActivity.class);
        startActivity(intent);
    }

    @Override
    protected void findViewById() {
        mCommonTitleBarRelativeLayout = (V3CommonTitleBarRelativeLayout) findViewById(R.id.V3CommonTitleBarRelativeLayout);
        super.findViewById();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void setTitle() {
        mCommonTitleBarRelativeLayout.setTitle("我的订阅");
    }

    @Override
    public String getUrl() {
        // Built per call rather than cached, so the query always reflects the current database
        // rows.
        UrlBuilder urlBuilder = new UrlBuilder(orderbookListUrl);
        urlBuilder = addParam(urlBuilder);
        return urlBuilder.toString();
    }

    /**
     * 新增一条订阅的栏目
     */
    public void addLanMu(String catalogindex, String name, String lanMuType, int postion) {
        // Stores one subscribed column for the current userId; addParam uses it to seed defaults.
        MyOrderLanMu lanMu = new MyOrderLanMu();
        lanMu.setCatalogindex(catalogindex);
        lanMu.setLanMuType(lanMuType);
        lanMu.setName(name);
        lanMu.setPostion(postion);
        lanMu.setUserId(userId);
        LanMuOrderDao.insertLanMu(lanMu);
    }


    /**
     * Example with the seeded defaults: catalogindexs=239_241_204, cnttypes=8_8_7, seqnos=1_2_3.
     * If the listing stays null after seeding, no parameters are added and the bare base URL is
     * returned.
     */
    private UrlBuilder addParam(UrlBuilder urlBuilder) {
        StringBuffer catalogs = new StringBuffer("");
        StringBuffer namesb = new StringBuffer("");
        StringBuffer cnttypesb = new StringBuffer("");
        StringBuffer postionsb = new StringBuffer("");
        List<MyOrderLanMu> myOrderLanMus = LanMuOrderDao.listLanMus(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        if (myOrderLanMus == null || myOrderLanMus.size() == 0) {
            // Seeds three default columns only when the user has none, then lists again so the new
            // rows are used.
            addLanMu("239", "都  市", "8", 1);
            addLanMu("241", "穿  越", "8", 2);
            addLanMu("204", "言  情", "7", 3);
            myOrderLanMus = LanMuOrderDao.listLanMus(userId);
        }
        if (myOrderLanMus != null) {
            MyOrderLanMu lanMu;
            for (int i = 0; i < myOrderLanMus.size(); i++) {
                lanMu = myOrderLanMus.get(i);
                // Wrapping both sides in underscores matches whole ids only: "_239_241_" contains
                // "_241_" but not "_24_", so duplicate catalog ids are skipped with their type and
                // position.
                if (("_" + catalogs.toString() + "_").contains("_" + lanMu.getCatalogindex() + "_")) {
                    continue;
                }
                // The first row is appended without a leading separator; later rows are prefixed
                // with an underscore.
                if (i == 0) {
                    catalogs.append(lanMu.getCatalogindex());
                    cnttypesb.append(lanMu.getLanMuType());
                    postionsb.append("" + lanMu.getPostion());
                } else {
                    catalogs.append("_" + lanMu.getCatalogindex());
                    cnttypesb.append("_" + lanMu.getLanMuType());
                    postionsb.append("_" + lanMu.getPostion());
                }
            }
            urlBuilder.addParameter("catalogindexs", catalogs.toString());
            urlBuilder.addParameter("cnttypes", cnttypesb.toString());
            urlBuilder.addParameter("seqnos", postionsb.toString());
        }
        return urlBuilder;
    }

    @Override
    public void onStartSearchClick() {
        // Title bar callbacks open the search page or the bookshelf, or close the hosting
        // activity.
        this.openSearchPage();
    }

    @Override
    public void onRightButtonClick() {
        this.openBookSelfPage();
    }

    @Override
    public void onLeftButtonClick() {
        mActivity.finish();
    }

    /**
     * 打印推荐app数据
     */
    public void updateDate(WonderfulAppRes appRes) {
        // Only logs the response through its toString; nothing else is updated.
        LogUtil.i(TAG, appRes.toString());

    }

}
