/*
 * Shows an author's detail page. init() builds a list header (intro, portrait, pen name, author
 * name), creates the book adapter and reads the author index from the launching intent.
 * requestauthordetail() then sends a detail request through ServiceCtrl with this activity as the
 * callback. call() fills the header and binds the author's books once a V3AuthorDetailRes arrives.
 * init() must have run before the request is sent, because the request parses authorindex. The
 * progress view stays visible until a matching response comes back.
 */
package com.unicom.zworeader.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.request.V3AuthorDetailReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.V3AuthorDetailMessage;
import com.unicom.zworeader.model.response.V3AuthorDetailRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.BorderImageView;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import unnamed.StoragePaths;

public class V3AuthorDetailActivity extends SwipeBackActivity implements UICallback, IBackClickListener {

    private ListView mListView;
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private View m_progress;
    /**
     * Numeric string; requestauthordetail() passes it to Integer.parseInt, so a non-numeric extra
     * throws NumberFormatException there.
     */
    private String authorindex;
    private TextView penname;
    private BorderImageView bookicon;
    private TextView authorid_word;
    private TextView m_intro;
    /**
     * Inflated without a parent and attached to the list only in call(), after the response
     * arrives.
     */
    private View headerView;
    private ZBookCity_Recommend_ListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to precede setContentView; the request goes out only after
        // super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.v3_authordetail_activity);
        super.onCreate(savedInstanceState);
        requestauthordetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_common_bkrl);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("作者详情");

        m_progress = findViewById(R.id.activity_progress);
        m_progress.setVisibility(View.VISIBLE);

        mListView = (ListView) findViewById(R.id.listview);

        headerView = getLayoutInflater().inflate(
                R.layout.v3_bookcity_book_authordetail, null);
        m_intro = (TextView) headerView.findViewById(R.id.author_intro);
        bookicon = (BorderImageView) headerView.findViewById(R.id.usericon);
        authorid_word = (TextView) headerView.findViewById(R.id.authorid_word);
        penname = (TextView) headerView.findViewById(R.id.penname);

        adapter = new ZBookCity_Recommend_ListViewAdapter(this);

        Bundle bundle = getIntent().getExtras();
        // Falls back to a fixed default index when there are no extras or the "authorindex" extra
        // is null.
        authorindex = "1000139";
        if (bundle != null) {
            authorindex = bundle.getString("authorindex") == null ? "1000139"
                    : bundle.getString("authorindex");
        }
    }

    /**请求作者详情**/
    public void requestauthordetail() {
        V3AuthorDetailReq req = new V3AuthorDetailReq("V3AuthorDetailReq", "V3AuthorDetailActivity");
        req.setAuthorindex(Integer.parseInt(authorindex));
        req.setCurCallBack(this, this);
        ServiceCtrl mServiceCtrl = ServiceCtrl
                .getOrCreateInstance();
        // Registers this activity with the shared ServiceCtrl, whose response call() later reads
        // back.
        mServiceCtrl.initCallbackAdapter(this,this);
        // The request's mark is stored in the application-wide map under its own key before the
        // request is sent.
        ZLAndroidApplication.getInstance().getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
        mServiceCtrl.sendCommon(req);
    }

    @Override
    public void call(short cusCode) {
        ServiceCtrl mServiceCtrl = ServiceCtrl
                .getOrCreateInstance();
        // The response is read from the ServiceCtrl singleton rather than passed in; any other
        // response type leaves the screen unchanged, with progress still showing.
        BaseRes baseRes = mServiceCtrl.getBaseRes();
        if (baseRes != null && baseRes instanceof V3AuthorDetailRes) {
            V3AuthorDetailMessage mess = ((V3AuthorDetailRes) baseRes)
                    .getMessage();
            // Header fields are filled only when the message's string form is non-empty; the book
            // list is bound only when its content is non-null.
            if (mess.toString().length() > 0) {
                m_intro.setText(mess.getIntro());
                MyImageUtil.displayImage(this, bookicon, mess.getAuthorpic(), StoragePaths.thumbWidth, StoragePaths.thumbHeight, R.drawable.logo);
                penname.setText("笔名：" + mess.getPenname());
                authorid_word.setText(mess.getAuthorname());
                if (mess.getContent() != null) {
                    adapter.bindAuthorDetails(mess.getContent(),mess.getAuthorname(),true);
                }
            }

            m_progress.setVisibility(View.GONE);
            // The header is added before setAdapter, the order older ListView versions require.
            mListView.addHeaderView(headerView);
            mListView.setAdapter(adapter);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page; false is returned for every key, so no key is reported as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onBackButtonClick() {
        finish();
    }

}
