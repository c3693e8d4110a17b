/*
 * Shows the user's cloud-shelf orders as a paged list, fetched one page at a time by the order
 * business object. requestOneBookOrder advances currentPage and executes the request; responseData
 * adds the returned page to resultList, stores the server total and refreshes the adapter.
 * canLoadData lets the list view ask for more only while pages fetched times PAGESIZE is below
 * that total and edit mode is off. Once the first page has data, a last-sync-time header built
 * from preferences is inserted once, and setSyncTime reuses it.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.ReadHistoryListRes;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.ui.adapter.CloudBookListAdapter;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CloudShelfOrderBusiness;
import unnamed.UserPreferences;

public class CloudShelfUserOrderFragment extends V3BaseFragment implements ListPageView.OnPageLoadListener {
    /**
     * Created in init rather than findViewById, so the null checks below also cover calls made
     * before init.
     */
    private CloudBookListAdapter oneBookOrderAdapter;

    private ListPageView onebookorderlistview;
    private int currentPage = 0;
    private final int PAGESIZE = 30;
    /**
     * Replaced by each response's total; the starting value 10 only lets the first check pass (0 *
     * 30 < 10).
     */
    private int totalNumber = 10;
    /**
     * Null until the first response; after that it grows by one page per response.
     */
    private List<ReadhistoryListMessage> resultList = null;
    private static final String TAG = "CloudShelfUserOrderFragment";

    private View loadingLayout;

    private CloudShelfOrderBusiness mUserOrderBussiness;
    private View mNodataHintView;
    private TextView mNoDataTv;
    private ImageView mNoDataIv;


    private View rootView;

    public List<ReadhistoryListMessage> getResultList() {
        return resultList;
    }

    /**
     * 是否是编辑模式
     */
    private boolean mbIsEditMode = false;
/**
 * Loaded in init from account preferences; an empty value means the first page adds no header.
 */
private String mstrLastSyncTime = "";
private TextView mSyncTimeTv;
private View mSyncTimeView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViewById needs rootView, and requestOneBookOrder needs the business object made in
        // init, so both must be in place before the request below.
        rootView = inflater.inflate(R.layout.activity_bookfragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        requestOneBookOrder();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public CloudBookListAdapter getCloudBookListAdapter() {
        return oneBookOrderAdapter;
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onStart() {
        LogUtil.d(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void findViewById() {
        onebookorderlistview = (ListPageView) rootView.findViewById(R.id.bookWallOfListPageView);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);

        mNodataHintView = rootView.findViewById(R.id.nodata_hint_layout);
        mNoDataTv = (TextView) mNodataHintView.findViewById(R.id.loaded_nodata_warning_tv);
        mNoDataIv = (ImageView) mNodataHintView.findViewById(R.id.loaded_nodata_warning_iv);

    }

    public void bindDownloadListListener() {
        DownloadManagerForAsyncTask.getInstance().setListListener(oneBookOrderAdapter);
    }

    /**
     * Before init creates the adapter this call does nothing, including not setting the flag that
     * canLoadData reads.
     */
    public void setEidtMode(boolean pBoolean) {
        if (oneBookOrderAdapter != null) {
        oneBookOrderAdapter.setEditMode(pBoolean);
            this.mbIsEditMode = pBoolean;
        }
    }

    /**
     * Adds the header on the first call and only updates its text afterwards, so the list never
     * gets a second header.
     */
    public void setSyncTime(String strSyncTime){
        if(mSyncTimeView == null){
            initSyncTimeView(strSyncTime);
        }else{
            mSyncTimeTv.setText("上次同步时间：" + strSyncTime);
        }

    }


    @Override
    protected void setListener() {
        onebookorderlistview.setOnPageLoadListener(this);
    }

    @Override
    protected void init() {
        // The adapter must be set before responseData runs, because responseData uses it without a
        // null check.
        oneBookOrderAdapter = new CloudBookListAdapter(getActivity(),1);
        onebookorderlistview.setAdapter(oneBookOrderAdapter);
        onebookorderlistview.setPageSize(PAGESIZE);
        // The string is the name of responseData below and is passed together with this fragment.
        mUserOrderBussiness = new CloudShelfOrderBusiness(getActivity().getApplicationContext(), "responseData", this);
        // Kept equal to PAGESIZE so canLoadData's page arithmetic matches what each request
        // returns.
        mUserOrderBussiness.setPageCount(30);

        loadingLayout.setVisibility(View.VISIBLE);

        mstrLastSyncTime = UserPreferences.getAccountString(mContext,
                "cloudbookordersynctime");
    }

    @Override
    public void onPageChanging(int pageSize, int pageIndex) {
        LogUtil.i(TAG, "pageSize:" + pageSize);
        LogUtil.i(TAG, "pageIndex:" + pageIndex);
        onebookorderlistview.setProggressBarVisible(true);
        requestOneBookOrder();

    }

    /**
     * currentPage goes up before the request, so the first page requested is 1.
     */
    private void requestOneBookOrder() {
        currentPage++;
        LogUtil.i(TAG, "currentPage:" + currentPage);
        mUserOrderBussiness.setPageNum(currentPage);
        mUserOrderBussiness.execute();

    }

    public void setDownloadingBookMap(HashMap<String, DownloadInfo> downloadingBookMap) {
        if (oneBookOrderAdapter != null)
            oneBookOrderAdapter.setDownloadInfos(downloadingBookMap);
    }


    public void responseData(ReadHistoryListRes readHistoryListDes) {

        loadingLayout.setVisibility(View.GONE);

        onebookorderlistview.setProggressBarVisible(false);

        if (resultList == null) {
            resultList = new ArrayList<ReadhistoryListMessage>();

        }
        // The new page is appended, and the adapter receives the whole list, not just the latest
        // page.
        resultList.addAll(readHistoryListDes.getMessage());
        LogUtil.i(TAG, "currentPage:" + resultList);
        totalNumber = readHistoryListDes.getTotal();
        oneBookOrderAdapter.setReadHistoryList(resultList);
        // The hint is shown only when nothing at all has been received; it is not hidden again
        // here.
        if (resultList.size() < 1) {
            mNodataHintView.setVisibility(View.VISIBLE);

            mNoDataIv.setBackgroundResource(R.drawable.einkan_warn_noorder);
            mNoDataTv.setText("您暂无订购记录，"+ getResources().getString(R.string.app_name)+"支持全本订购以及优惠的包月订购。");

        }else{
            if(1 == currentPage){
                // The header appears at most once and only after the first page returns data.
                if(mSyncTimeView == null && !TextUtils.isEmpty(mstrLastSyncTime)){
                    initSyncTimeView(mstrLastSyncTime);
                }
            }
        }
    }

    private void initSyncTimeView(String strSyncTime){
        mSyncTimeView = LayoutInflater.from(mContext).inflate(R.layout.cloudbookshelf_synctimes_headview,null);
        mSyncTimeTv=(TextView) mSyncTimeView.findViewById(R.id.cloudbookshelf_synctime_tv);
        mSyncTimeTv.setText("上次同步时间："+strSyncTime);

        onebookorderlistview.addHeaderView(mSyncTimeView);
    }

    /**
     * With a total of 40: after page 1, 30 < 40 allows another page; after page 2, 60 < 40 stops
     * loading.
     */
    @Override
    public boolean canLoadData() {
        return ((currentPage * PAGESIZE) < totalNumber) && !mbIsEditMode;
    }
}
