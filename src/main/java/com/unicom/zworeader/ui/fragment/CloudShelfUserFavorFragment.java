/*
 * Shows the user's cloud-shelf favorites as a paged list. Each request bumps currentPage and runs
 * the business object; responseData then appends that page to resultList, passes the whole list to
 * the adapter and stores the server total. The list view calls onPageChanging when it wants more,
 * and canLoadData decides whether more may be asked for, using the page count, the total and the
 * edit flag. On the first non-empty page a header with the stored last-sync time is added once,
 * and setSyncTime creates or updates that same header.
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
import com.unicom.zworeader.ui.activity.CloudBookShelfFragmentActivity;
import com.unicom.zworeader.ui.adapter.CloudBookListAdapter;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CloudShelfFavorBusiness;
import unnamed.UserPreferences;

public class CloudShelfUserFavorFragment extends V3BaseFragment implements ListPageView.OnPageLoadListener {
    /**
     * Created in findViewById, so it is null before the views are bound; the public setters below
     * check for that.
     */
    private CloudBookListAdapter oneBookOrderAdapter;

    private ListPageView onebookorderlistview;
    private int currentPage = 0;
    private final int PAGESIZE = 30;
    /**
     * Server total from the latest response; the starting value 10 only lets canLoadData pass
     * before any response (0 * 30 < 10).
     */
    private int totalNumber = 10;
    /**
     * Holds every page received so far, in arrival order; it stays null until the first response,
     * so getResultList can return null.
     */
    private List<ReadhistoryListMessage> resultList = null;
    private static final String TAG = "CloudShelfUserFavorFragment";

    private View loadingLayout;

    private CloudShelfFavorBusiness mUserFavBussiness;
    private View mNodataHintView;
    private TextView mNoDataTv;
    private ImageView mNoDataIv;

    private View rootView;

    private CloudBookShelfFragmentActivity mActivity;

    public List<ReadhistoryListMessage> getResultList() {
        return resultList;
    }

    /**
     * While true, canLoadData refuses more pages; it changes only through setEidtMode.
     */
    private boolean mbIsEditMode = false;
/**
 * Read from account preferences in init; if empty, no header is added on the first page.
 */
private String mstrLastSyncTime = "";
private TextView mSyncTimeTv;
private View mSyncTimeView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViewById reads rootView, and requestOneBookOrder needs the business object that only
        // init creates, so rootView is assigned first and both must have run before the request
        // below.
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
        oneBookOrderAdapter = new CloudBookListAdapter(getActivity(), 2);
        onebookorderlistview.setAdapter(oneBookOrderAdapter);
    }

    public void bindDownloadListListener() {
        DownloadManagerForAsyncTask.getInstance().setListListener(oneBookOrderAdapter);
    }

    /**
     * The flag is stored only when the adapter exists, so a call made before the views are bound
     * changes neither the adapter nor canLoadData.
     */
    public void setEidtMode(boolean pBoolean) {
        if (oneBookOrderAdapter != null) {
        oneBookOrderAdapter.setEditMode(pBoolean);
            this.mbIsEditMode = pBoolean;
        }
    }

    /**
     * The first call inflates the header and adds it to the list; later calls only replace its
     * text.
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
        onebookorderlistview.setPageSize(PAGESIZE);

        // The string matches the name of responseData below and is passed with this fragment.
        mUserFavBussiness = new CloudShelfFavorBusiness(getActivity().getApplicationContext(), "responseData", this);
        // Must stay equal to PAGESIZE, because canLoadData multiplies the page count by PAGESIZE
        // to judge what is left.
        mUserFavBussiness.setPageCount(30);

        loadingLayout.setVisibility(View.VISIBLE);
        mstrLastSyncTime = UserPreferences.getAccountString(mContext,
                "cloudbookfavsynctime");
    }

    @Override
    public void onPageChanging(int pageSize, int pageIndex) {
        LogUtil.i(TAG, "pageSize:" + pageSize);
        LogUtil.i(TAG, "pageIndex:" + pageIndex);
        onebookorderlistview.setProggressBarVisible(true);
        requestOneBookOrder();

    }

    /**
     * The page is incremented before the request, so the first request asks for page 1.
     */
    private void requestOneBookOrder() {
        currentPage++;
        LogUtil.i(TAG, "currentPage:" + currentPage);
        mUserFavBussiness.setPageNum(currentPage);
        mUserFavBussiness.execute();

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
        // Pages are appended, not replaced, and the adapter always gets the full accumulated list.
        resultList.addAll(readHistoryListDes.getMessage());
        LogUtil.i(TAG, "currentPage:" + resultList);
        totalNumber = readHistoryListDes.getTotal();
        oneBookOrderAdapter.setReadHistoryList(resultList);
        // Only an empty accumulated list shows the hint; this method never hides it again.
        if (resultList.size() < 1) {
            mNodataHintView.setVisibility(View.VISIBLE);

            mNoDataIv.setBackgroundResource(R.drawable.einkan_warn_nofavor);
            mNoDataTv.setText("您暂无收藏记录，进入书籍详情可添加收藏。");

        }else{
            // The null check keeps the header from being added twice when setSyncTime has already
            // created it.
            if(1 == currentPage){
                if(!TextUtils.isEmpty(mstrLastSyncTime) && mSyncTimeView == null){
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
     * With a total of 75: after page 1, 30 < 75 allows more; after page 2, 60 < 75; after page 3,
     * 90 < 75 fails and loading stops.
     */
    @Override
    public boolean canLoadData() {
        return ((currentPage * PAGESIZE) < totalNumber) && !mbIsEditMode;
    }
}
