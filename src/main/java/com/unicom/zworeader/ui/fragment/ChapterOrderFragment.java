/*
 * Lists chapter-based subscriptions page by page. Each request advances currentPage and runs
 * SubListTask with charge type 3 and a page size of 10, and responseDate appends the returned
 * messages to an accumulated list that is handed to ChapterOrderAdapter. The first page is
 * requested from onCreateView; later pages come from ListPageView calling onPageChanging, gated by
 * canLoadData, which compares the pages fetched with the server's total.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.model.response.SubListRes;
import com.unicom.zworeader.ui.adapter.ChapterOrderAdapter;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubListTask;

/**
 * 按章订阅
 */
public class ChapterOrderFragment extends V3BaseFragment implements ListPageView.OnPageLoadListener {

    private static final String TAG = "ChapterOrderFragment";

    private View rootView;
    private ListPageView chapter_order_listpageview;
    private View loadingLayout;

    private ChapterOrderAdapter chapterOrderAdapter;

    private SubListTask subListReqBussiness;

    /**
     * Number of the last page requested, 1-based once the first request runs. It is advanced when
     * a request is sent, before its response arrives.
     */
    private int currentPage = 0;

    private final int PAGESIZE = 10;

    /**
     * Item count reported by the server. While it holds the initial 10 and one page has been
     * requested, canLoadData returns false until the first response updates it.
     */
    private int totalNumber = 10;

    private List<SubListMessage> resultList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.v3_chapter_order_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // requestChapterOrder uses subListReqBussiness, which only init assigns, so init must
        // already have run by this point.
        requestChapterOrder();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        chapter_order_listpageview =
                (ListPageView) rootView.findViewById(R.id.chapter_order_listpageview);
        loadingLayout = (View) rootView.findViewById(R.id.layout_loading);
        chapterOrderAdapter = new ChapterOrderAdapter(getActivity());
        chapter_order_listpageview.setAdapter(chapterOrderAdapter);
    }

    @Override
    protected void setListener() {
        chapter_order_listpageview.setOnPageLoadListener(this);

    }

    @Override
    protected void init() {
        chapter_order_listpageview.setPageSize(PAGESIZE);

        subListReqBussiness =
                new SubListTask(getActivity().getApplicationContext(), "responseDate", this);
        subListReqBussiness.setChargeType(3);
        subListReqBussiness.setPageCount(PAGESIZE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageChanging(int pageSize, int pageIndex) {
        LogUtil.i(TAG, "pageSize:" + pageSize);
        LogUtil.i(TAG, "pageIndex:" + pageIndex);
        // 读取下一页数据
        chapter_order_listpageview.setProggressBarVisible(true);
        requestChapterOrder();

    }

    private void requestChapterOrder() {
        currentPage = currentPage + 1;
        LogUtil.i(TAG, "currentPage:" + currentPage);
        subListReqBussiness.setPageNum(currentPage);
        subListReqBussiness.execute();
    }

    public void responseDate(SubListRes result) {
        loadingLayout.setVisibility(View.GONE);
        chapter_order_listpageview.setProggressBarVisible(false);
        LogUtil.i(TAG, "currentPage:" + resultList);
        if (resultList == null) {
            resultList = new ArrayList<SubListMessage>();
        }
        // Results accumulate across pages, and the whole list is handed to the adapter again after
        // each response.
        resultList.addAll(result.getMessage());

        LogUtil.i(TAG, "currentPage:" + resultList);
        totalNumber = result.getTotal();
        this.chapterOrderAdapter.setSubListMessages(resultList);

    }

    @Override
    public boolean canLoadData() {
        // With 10 per page and a total of 25: after page 2, 20 < 25 allows another load; after
        // page 3, 30 < 25 stops paging.
        return PAGESIZE * currentPage < totalNumber;
    }

}
