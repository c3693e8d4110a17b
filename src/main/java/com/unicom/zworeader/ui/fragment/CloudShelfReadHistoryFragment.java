/*
 * Shows the cloud bookshelf's reading history as a paged list of 30 items per request, loaded
 * through ReadHistoryTask into a CloudBookListAdapter that the download manager also uses as its
 * list listener. The first page is requested from onCreateView, and later ones come from
 * ListPageView's onPageChanging while canLoadData allows, which it never does in edit mode.
 * responseData appends each page and shows a no-data hint when the list is empty. On the first
 * page it also adds a header with the last sync time saved in account preferences. The host
 * activity can later update that header through setSyncTime and toggle edit mode through
 * setEidtMode.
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

import unnamed.ReadHistoryTask;
import unnamed.UserPreferences;

public class CloudShelfReadHistoryFragment extends V3BaseFragment implements ListPageView.OnPageLoadListener{

    private static final String TAG = "CloudShelfReadHistoryFragment";

    private View rootView;
    private ListPageView onebookorderlistview;
    private View loadingLayout;
    private View mNodataHintView;
    private ImageView mNoDataIv;
    private TextView mNoDataTv;

    private CloudBookListAdapter oneBookOrderAdapter;

    private ReadHistoryTask mReadHistoryBussiness;

    private int currentPage = 0;

    private final int PAGESIZE = 30;

    /**
     * Total reported by the server; it starts at 10 and is overwritten by every response.
     */
    private int totalNumber = 10;

    private List<ReadhistoryListMessage> resultList = null;

    /**
     * Mirrors the adapter's edit mode. While it is true, canLoadData refuses further pages.
     */
    private boolean mbIsEditMode = false;

    private View mSyncTimeView;

    private TextView mSyncTimeTv;

    /**
     * Last sync time read from account preferences in init. When it is empty, no header is added
     * on the first page.
     */
    private String mstrLastSyncTime = "";

    private CloudBookShelfFragmentActivity mActivity;

    public CloudShelfReadHistoryFragment()
    {
        super();
    }

    public List<ReadhistoryListMessage> getResultList() {
        return resultList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.v3_cloudshelf_one_order_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // The host must be a CloudBookShelfFragmentActivity; findViewById also casts it to the
        // adapter's CheckListListener.
        mActivity = (CloudBookShelfFragmentActivity) getActivity();
        // This request relies on mReadHistoryBussiness, which only init assigns.
        requestOneBookOrder();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public CloudBookListAdapter getCloudBookListAdapter () {
        return oneBookOrderAdapter;
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG,"onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG,"onResume()");
        super.onResume();
    }

    @Override
    public void onStart() {
        LogUtil.d(TAG,"onStart()");
        super.onStart();
    }

    @Override
    protected void findViewById() {
        onebookorderlistview = (ListPageView) rootView.findViewById(R.id.onebookorderlistview);
        loadingLayout = rootView.findViewById(R.id.one_book_layout_loading);
        mNodataHintView = rootView.findViewById(R.id.cloud_read_record_fragment_layout_nodata_hint);
        mNoDataTv = (TextView) mNodataHintView.findViewById(R.id.cloud_book_shelf_fragment_nodata_hint_tv);
        mNoDataIv = (ImageView) mNodataHintView.findViewById(R.id.cloud_book_shelf_fragment_nodata_hint_iv);
        oneBookOrderAdapter = new CloudBookListAdapter(getActivity(),0);
        onebookorderlistview.setAdapter(oneBookOrderAdapter);
        //设置下载监听器
        DownloadManagerForAsyncTask.getInstance().setListListener(oneBookOrderAdapter);
        oneBookOrderAdapter.setCheckListListener((CloudBookListAdapter.CheckListListener) getActivity());
    }

    public void bindDownloadListListener() {
        DownloadManagerForAsyncTask.getInstance().setListListener(oneBookOrderAdapter);
    }

    /**
     * Does nothing when called before findViewById has created the adapter, which keeps
     * mbIsEditMode in step with the adapter.
     */
    public void setEidtMode(boolean isEidtMode) {
        if (oneBookOrderAdapter != null) {
            oneBookOrderAdapter.setEditMode(isEidtMode);
            mbIsEditMode = isEidtMode;
        }
    }

    /**
     * The first call creates and inserts the header view; later calls only replace its text, so
     * the header is never added twice.
     */
    public void setSyncTime(String syncTime) {
        if (mSyncTimeView == null) {
            initSyncTimeView(syncTime);
        } else {
            mSyncTimeTv.setText("上次同步时间：" + syncTime);
        }
    }

    @Override
    protected void setListener() {
        onebookorderlistview.setOnPageLoadListener(this);
    }

    @Override
    protected void init() {
        onebookorderlistview.setPageSize(PAGESIZE);
        mReadHistoryBussiness = new ReadHistoryTask(getActivity().getApplicationContext(), "responseData", this);
        mReadHistoryBussiness.setPageCount(PAGESIZE);

        loadingLayout.setVisibility(View.VISIBLE);
        // Read once here; responseData uses it only when the first page arrives.
        mstrLastSyncTime = UserPreferences.getAccountString(mContext, "cloudbookreadsynctime");
    }

    @Override
    public void onPageChanging(int pageSize, int pageIndex) {
        LogUtil.i(TAG, "pageSize:" + pageSize);
        LogUtil.i(TAG, "pageIndex:" + pageIndex);
        // 读取下一页数据
        onebookorderlistview.setProggressBarVisible(true);
        requestOneBookOrder();

    }

    private void requestOneBookOrder() {
        currentPage = currentPage+1;
        LogUtil.i(TAG, "currentPage:"+currentPage);

        mReadHistoryBussiness.setPageNum(currentPage);
        mReadHistoryBussiness.execute();
    }

    public void setDownloadingBookMap(HashMap<String, DownloadInfo> downloadingBookMap) {
        if (oneBookOrderAdapter != null) {
            oneBookOrderAdapter.setDownloadInfos(downloadingBookMap);
        }
    }

    /**
     * Appends the page, hands the accumulated list to the adapter and stores the new total.
     */
    public void responseData(ReadHistoryListRes result) {
        loadingLayout.setVisibility(View.GONE);
        onebookorderlistview.setProggressBarVisible(false);
        if(resultList == null){
            resultList = new ArrayList<ReadhistoryListMessage>();
        }
        resultList.addAll(result.getMessage());
        LogUtil.d(TAG, "currentPage:"+resultList);
        totalNumber = result.getTotal();
        oneBookOrderAdapter.setReadHistoryList(resultList);
        // An empty accumulated list shows the no-data hint. Otherwise, on page 1, the sync-time
        // header is added if a time was saved and setSyncTime has not already created it.
        if(resultList.size() < 1){
            mNodataHintView.setVisibility(View.VISIBLE);
            mNoDataIv.setBackgroundResource(R.drawable
                    .bookshelf_read_history_fragment_no_data_icon);
            mNoDataTv.setText("您暂无阅读记录，去书城逛逛吧！");
        } else if (1 == currentPage) {
            if (!TextUtils.isEmpty(mstrLastSyncTime) && mSyncTimeView == null) {
                initSyncTimeView(mstrLastSyncTime);
            }
        }
    }

    private void initSyncTimeView(String syncTime) {
        // The header is inflated with no parent and then attached as the list's header view.
        mSyncTimeView = LayoutInflater.from(mContext).inflate(R.layout.v3_one_order_list_item_28, null);
        mSyncTimeTv = (TextView) mSyncTimeView.findViewById(R.id.one_book_adapter_28_center_hint);
        mSyncTimeTv.setText("上次同步时间：" + syncTime);
        onebookorderlistview.addHeaderView(mSyncTimeView);
    }

    @Override
    public boolean canLoadData() {
        // With 30 per page and a total of 45: after page 1, 30 < 45 allows page 2; after page 2,
        // 60 < 45 stops paging. Edit mode stops it regardless of the count.
        return PAGESIZE * currentPage < totalNumber && !mbIsEditMode;
    }

}
