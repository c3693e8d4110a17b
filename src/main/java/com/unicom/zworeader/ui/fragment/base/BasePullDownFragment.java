/*
 * Provides a base for paged list fragments whose subclasses supply the adapter, the request and
 * the response handling. onCreateView inflates the layout and then calls requestData for the first
 * page. A page load from the list view raises currentPage and calls requestData again. Every
 * service callback hides the loading view and hands the shared response to responseDate.
 */
package com.unicom.zworeader.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.widget.ListPageView;

import java.util.List;

import unnamed.SubListTask;

public abstract class BasePullDownFragment extends V3BaseFragment implements ServiceCtrl.UICallback,ListPageView.OnPageLoadListener {

    /**
     * Only used as the log tag.
     */
    private static final String TAG = "OneBookOrderFragment";

    protected ListPageView onebookorderlistview;// 上下拉的listview
    protected View mygive_no_bg_iv;
    protected BaseAdapter baseAdapter;

    protected int currentPage = 1;//当前的页码
    /**
     * Rows per page. init passes it to the list view, and canLoadData compares page count against
     * it.
     */
    protected final int PAGESIZE = 10;//每页的行数
    /**
     * Starting this at PAGESIZE makes canLoadData false on page 1 (1*10 < 10 fails) until a
     * subclass stores the real total.
     */
    protected int totalNumber = PAGESIZE;//订单的总条数
    private SubListTask subListReqBussiness;//获取订购信息的接口

    private View loadingLayout;//加载图标
    protected LinearLayout no_data_layout;//加载为空时的布局
    protected TextView tv_no_data;
    protected ImageView iv_no_data;

    private List<SubListMessage> resultList = null;//存放订单信息的list

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // findViewById reads rootView, so the layout has to be inflated and assigned before the
        // base fragment's view setup.
        rootView = inflater.inflate(R.layout.a_onebook_order, container, false);

        super.onCreateView( inflater ,container ,savedInstanceState );
        requestData();

        return rootView;
    }

    /** 请求相关数据 */
    public abstract void requestData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        onebookorderlistview = (ListPageView)rootView.findViewById(R.id.onebookorderlistview);
        loadingLayout = rootView.findViewById(R.id.loading_bar);
        mygive_no_bg_iv = rootView.findViewById(R.id.mygive_no_bg_iv);
        no_data_layout = (LinearLayout)rootView.findViewById(R.id.no_data_layout);
        iv_no_data = (ImageView)rootView.findViewById(R.id.iv_no_data);
        tv_no_data = (TextView)rootView.findViewById(R.id.tv_no_data);
    }

    @Override
    protected void setListener() {
        onebookorderlistview.setOnPageLoadListener(this);
    }

    @Override
    protected void init() {

        onebookorderlistview.setPageSize(PAGESIZE);

        // 显示加载图标
        loadingLayout.setVisibility(View.VISIBLE);

        baseAdapter = getAdapter();
        onebookorderlistview.setAdapter(baseAdapter);
    }

    public abstract BaseAdapter getAdapter();

    @Override
    public void onPageChanging(int pageSize , int pageIndex){
        LogUtil.i(TAG,"pageSize:"+pageSize);
        LogUtil.i(TAG,"pageIndex:"+pageIndex);
        onebookorderlistview.setProggressBarVisible(true);
        // The page number is advanced before the request, so requestData reads the page it should
        // fetch.
        currentPage++;
        requestData();
    }

    @Override
    public boolean canLoadData(){
        // For example, with totalNumber 25: page 1 gives 10 < 25 and page 2 gives 20 < 25, so both
        // allow loading, but page 3 gives 30 < 25, so loading stops.
        if(currentPage* PAGESIZE <totalNumber) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void call(short type){
        ServiceCtrl serviceCtrl= ServiceCtrl.getOrCreateInstance();
        // Every callback type is handled the same way. The subclass receives whatever response the
        // shared service currently holds.
        BaseRes baseRes = serviceCtrl.getBaseRes();
        //取消加载图标
        loadingLayout.setVisibility(View.GONE);
        //响应处理
        responseDate(baseRes);
    }

    /** 响应处理 */
    public abstract void responseDate(BaseRes baseRes);
}
