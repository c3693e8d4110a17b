/*
 * Shows a book list for one fixed category and, beneath it, a single package entry. onCreate sends
 * a paged category request through the shared ServiceCtrl. call(124) builds the book ListView from
 * the reply, hides the progress view and then asks UserFeePkgService for the package list.
 * success4UserFeePkgService keeps only the package whose id matches independOrderMonthId for
 * request type 1, and updates the selected package after request type 3. The package request is
 * first made once the book list arrives, and it is repeated on later onResume calls through the
 * isFisrtCome flag.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.server.UserFeePkgService;
import com.unicom.zworeader.readercore.server.UserFeePkgService.Do4UserFeePkgService;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.adapter.V5OrderPkgAdapter;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.LinkedList;
import java.util.List;

import unnamed.AdapterFactory;
import unnamed.ListViewUtil;

public class V5WoTimesActivity extends SwipeBackActivity implements UICallback, Do4UserFeePkgService,
        IBackClickListener{
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private static final String TAG = "V5WoTimesActivity";
    /**
     * list_catalogue_content receives the book ListView built in call(124).
     * list_catalogue_content2 holds the inflated package view and is emptied before each refill.
     */
    private LinearLayout list_catalogue_content, list_catalogue_content2;
    public TextView searchBookName;
    private ServiceCtrl service;
    /**
     * Category index sent with the book list request and passed to the adapter along with the
     * books; set in initParameters.
     */
    private String independPageIndex;
    /**
     * Package id that success4UserFeePkgService searches for in the returned package list; every
     * other package is dropped.
     */
    private String independOrderMonthId;
    private ListView list_catalogue_booklist;
    private ZBookCity_Recommend_ListViewAdapter zbooklistadapter;
    private UserFeePkgService mUserFeePkgService;
    /**
     * Backs lvOrderMonthAdapter. After request type 1 it holds only the single matching package,
     * and request type 3 edits the entry at the adapter's selected position.
     */
    private List<UserFeeMessage> messages_ordermonth;
    private V5OrderPkgAdapter lvOrderMonthAdapter;
    /**
     * Becomes true on the first refreshOrderMonth call. Until then onResume does not request
     * packages, so the first request waits for the book list.
     */
    private boolean isFisrtCome=false;
    /**
     * Made visible when views are bound, and hidden by every branch of call(124) that gets a
     * non-null response.
     */
    private View progress;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.v5_activity_wo_times);
        // Must run before bookListRequest so the request carries the category index.
        initParameters();
        bookListRequest();
        super.onCreate(savedInstanceState);
    }

    private void initParameters() {
        independPageIndex = "110968";
        independOrderMonthId = "298";
    }

    @Override
    protected void findViewById() {
        progress = this.findViewById(R.id.progressbar_ll);
        progress.setVisibility(View.VISIBLE);
        list_catalogue_content = (LinearLayout) this
                .findViewById(R.id.list_catalogue_content);
        list_catalogue_content2 = (LinearLayout) this
                .findViewById(R.id.list_catalogue_content2);
        TextView tv_intro=(TextView) this.findViewById(R.id.v5_tv_intro);
        tv_intro.setText("本包月产品限湖南沃潮卡用户专享0元/月 ,专区内包含当下最热门原创图书8本,书籍总价超百元现全部免费阅读,每月初更新2本 。非湖南沃潮卡用户阅读正常收费。");
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v5_common_back_title_bar_rl_list);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("沃潮用户特享");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        service = ServiceCtrl.getOrCreateInstance();
    }

    /**
     * Requests page 1 with 8 entries of category independPageIndex. The request mark is registered
     * in the application's mark map under its key, and the stored category result on ServiceCtrl
     * is cleared before sending. The reply is handled in call(124).
     */
    private void bookListRequest() {
        CategorycntlistReq mScategorypageReq = new CategorycntlistReq(this, "categorycntlistReq", TAG);
        mScategorypageReq.setCatindex(independPageIndex);
        mScategorypageReq.setSource(Correspond.sourceId);
        mScategorypageReq.setShowtype("1");
        mScategorypageReq.setPagenum(1);
        mScategorypageReq.setPagecount(8);

        ZLAndroidApplication.getInstance().getRequestMarkMap().put(
                mScategorypageReq.getRequestMark().getKey(),
                mScategorypageReq.getRequestMark());
        ServiceCtrl mScategoryCtrl = ServiceCtrl.getOrCreateInstance();
        mScategoryCtrl.setCategoryCntRes(null);
        mScategoryCtrl.sendCategoryListPaged(mScategorypageReq);

    }

    @Override
    public void onResume() {
        // Skipped until refreshOrderMonth has run once from call(124); after that, each resume
        // refreshes the packages.
        if (isFisrtCome) {
            refreshOrderMonth();
        }      
        super.onResume();
    }

    private void refreshOrderMonth() {
        isFisrtCome = true;
        // The singleton is re-bound to this activity on each refresh, because
        // success4UserFeePkgService later reads the package list back from the same instance.
        mUserFeePkgService = UserFeePkgService.getInstance();
        mUserFeePkgService.initWithActivity(this, this);
        mUserFeePkgService.clearUserFeeMessages();
        // With a login, the user id and token from ServiceCtrl.loginRes are sent; without one,
        // both arguments are the literal "0".
        if (ServiceCtrl.loginRes != null) {
            mUserFeePkgService.requestIndepPkgList(this,
                    ServiceCtrl.loginRes.getMessage().getAccountinfo()
                            .getUserid(), ServiceCtrl.loginRes.getMessage().getToken()
                           );
        } else {
            mUserFeePkgService.requestIndepPkgList(this, "0",
                    "0");
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onBackButtonClick() {
        finish();
    }
    
    @Override
    public void call(short mission) {
        LogUtil.d(TAG, "MISSION=" + mission);
        // Only mission 124 is acted on; any other mission is just logged above.
        switch (mission) {
            case 124: {
                CategorycntlistRes cRes = service.getCategoryCntListRes();
                if (cRes != null) {
                    if (cRes.getCode().equals("0000")) {
                        List<CategorycntlistMessage> cMsgList = cRes
                                .getMessage();
                        if (cMsgList != null && cMsgList.size() > 0) {
                            // The ListView is built only while the adapter is null, so a repeated
                            // 124 reply adds no second list. It also leaves the shown books
                            // unchanged, while still hiding the progress view and refreshing the
                            // packages.
                            if (zbooklistadapter == null) {
                                zbooklistadapter = AdapterFactory
                                        .createRecommendAdapter(5, this, 0);
                                list_catalogue_booklist = new ListView(this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.FILL_PARENT);
                                list_catalogue_booklist.setDivider(null);
                                list_catalogue_booklist.setDividerHeight(0);
                                list_catalogue_booklist.setLayoutParams(params);
                                list_catalogue_booklist
                                        .setAdapter(zbooklistadapter);
                                list_catalogue_booklist.setFocusable(false);
                                list_catalogue_content.setFocusable(false);
                                zbooklistadapter.replaceMessagesWithPkg(
                                        cMsgList, "0", independPageIndex, "10");
                                ListViewUtil
                                        .fixListViewHeight(list_catalogue_booklist);
                                list_catalogue_content
                                        .addView(list_catalogue_booklist);
                            }
                            progress.setVisibility(View.GONE);
                            // Package loading starts only after a non-empty book list. An empty
                            // list or a code other than "0000" shows a toast and does not call
                            // refreshOrderMonth from here.
                            refreshOrderMonth();
                        } else {
                            progress.setVisibility(View.GONE);
                            showLongToast("暂无数据");
                        }
                    } else {
                        progress.setVisibility(View.GONE);
                        showLongToast("暂无数据");
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void success4UserFeePkgService(Object result) {
        // A result that is not an Integer stays at 0, which matches no case and does nothing.
        int requestType =0;
      if(result instanceof Integer){
        requestType =(Integer) result;
      }
        switch (requestType) {
            case 3:
                // Only order type "1" changes the list. The selected position indexes
                // messages_ordermonth, which after type 1 has one entry, so 0 is then the only
                // valid position.
                if ("1".equals(mUserFeePkgService.getOrderType())) {
                    showShortToast("开通包月成功");
                    int selectPosition = lvOrderMonthAdapter.getSelectedPosition();
                    UserFeeMessage  userFeeMessage=messages_ordermonth.get(selectPosition);
                    // A package with pkgflag "10" is updated through setisordered("1"), and any
                    // other package through setIsorder("0"). The edited entry is written back and
                    // the list is handed to the adapter again.
                    if("10".equals(userFeeMessage.getPkgflag())){
                        userFeeMessage.setisordered("1");
                    }else {
                        userFeeMessage.setIsorder("0");
                    }
                    messages_ordermonth.set(selectPosition, userFeeMessage);
                    if(messages_ordermonth!=null&&messages_ordermonth.size()>0){
                        lvOrderMonthAdapter.setPkgList(messages_ordermonth);
                    }
                }

                break;
            case 1:
                // Starts as an empty list, so a null service result still leaves
                // messages_ordermonth non-null and skips the block below.
                messages_ordermonth = new LinkedList<UserFeeMessage>();
                List<UserFeeMessage> list =new LinkedList<UserFeeMessage>();
                List<UserFeeMessage> tempPkgList = mUserFeePkgService.getUserFeeMessages();
                if(tempPkgList!=null){
                    messages_ordermonth=tempPkgList;
                }
               
                if (messages_ordermonth != null
                        && messages_ordermonth.size() > 0) {
                    // Keeps the first package whose pkgid equals independOrderMonthId. For ids
                    // "100", "298", "298", only the first "298" entry is kept and the loop stops.
                    for (UserFeeMessage userFeeMessage : tempPkgList) {
                        if (userFeeMessage.getpkgid() != null
                                && userFeeMessage.getpkgid().equals(independOrderMonthId)) {
                            list.clear();
                            list.add(0, userFeeMessage);
                            break;
                        }
                    }
                    // nothing to show when the expected package is not in the list
                    if (list.isEmpty()) {
                        return;
                    }
                    messages_ordermonth = list;
                    
                    View v = LayoutInflater.from(this).inflate(
                            R.layout.v5_dialog_order_pkg, null);
                    lvOrderMonthAdapter = new V5OrderPkgAdapter(this);
                    ListView lvOrderMonth = (ListView) v
                            .findViewById(R.id.v5_lv_dialog_order_pkg);
                    lvOrderMonth.setAdapter(lvOrderMonthAdapter);
                    lvOrderMonthAdapter.setPkgList(list);
                    // The old package view is removed first because this code runs on every
                    // refresh, and without the removal the views would stack up.
                    list_catalogue_content2.removeAllViews();
                    list_catalogue_content2.addView(v);
                }
                break;
        }
        
    }
   
}
