/*
 * Lets a user post a text comment for the book given by the intent's "cntindex". Tapping send
 * opens ZLoginActivity when ServiceCtrl.loginRes is null. Otherwise non-blank text is sent as an
 * OptcommentReq through the shared ServiceCtrl with tag 118, and the button is disabled until
 * call() receives that tag. A "0000" response code clears the text and closes the screen; any
 * other code shows the server's message and keeps the text for another try.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.OptcommentReq;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

public class V3ListenBookSendCommentActivity extends SwipeBackActivity implements ServiceCtrl.UICallback, V3CommonBackTitleBarRelativeLayout.IBackClickListener {

    private final static String TAG = "V3ListenBookSendCommentActivity";
    ServiceCtrl service;
    Button mBtnSend;
    EditText mETComment;
    String cntindex="0";
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.listen_book_send_comment_activity_layout);
        // initViews must run before initListeners, which sets a listener on mBtnSend. The click
        // handler also uses service, which is set only in init().
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
            // The "0" default remains only when the intent has no extras; a bundle without
            // "cntindex" gives null here.
            cntindex = bundle.getString("cntindex");
        }

    }


    private void initListeners() {
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ServiceCtrl.loginRes== null){
                    Intent intent = new Intent(V3ListenBookSendCommentActivity.this, ZLoginActivity.class);
                    startActivityForResult(intent, 0);
                }else{
                    String comments = mETComment.getText().toString().trim();
                    LogUtil.d(TAG, "评论:" + comments);
                    // The blank check is done on the trimmed text, but the request below sends the
                    // untrimmed text.
                    if (comments.equals("")) {
                        CustomToast.showToastCenter(V3ListenBookSendCommentActivity.this, "您好，评论内容不能为空", 0);
                    } else {
                        // The button stays unclickable until a tag 118 response with a comment
                        // result arrives, so a second tap cannot send the same comment while the
                        // first request is pending.
                        mBtnSend.setClickable(false);
                        CustomToast.showToastCenter(V3ListenBookSendCommentActivity.this, "评论发送中...", 0);
                        OptcommentReq optcommentReq = new OptcommentReq();
                        optcommentReq.setCntsource(0);

                        // 操作类型
                        optcommentReq.setOptype("0");

                        //评论内容
                        optcommentReq.setMessage(mETComment.getText().toString());

                        //书籍索引
                        optcommentReq.setCntindex(cntindex);

                        optcommentReq.setCmtindex("0");

                        //渠道
                        optcommentReq.setSource(Correspond.sourceId);

                        //评论类型
                        optcommentReq.setComtype("0");
                        service.sendOptComment(optcommentReq, (short) 118);
                    }
                }

            }
        });
    }

    private void initViews() {
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout)findViewById(R.id.v3_book_common_multitab2_head_rl);
        mBackTitleBarRelativeLayout.setBackClickListener(V3ListenBookSendCommentActivity.this);
        mBackTitleBarRelativeLayout.setTitle("发表评论");
        mETComment = (EditText) findViewById(R.id.comment_editetxt_go);
        mBtnSend = (Button) findViewById(R.id.comment_activity_comment_button);
    }

    @Override
    protected void findViewById() {

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        service = ServiceCtrl.getOrCreateInstance();
        // Registers this activity as the ServiceCtrl callback so the comment response reaches
        // call().
        service.initWithCallback(this, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key without calling super; only back has an effect.
        return false;
    }

    @Override
    public void call(short methodtag) {
        switch (methodtag) {
            case 118:
                if (service.getOptComment() != null) {
                    // Clickability is restored before the code is checked, so both success and
                    // failure allow another tap.
                    mBtnSend.setClickable(true);
                    if (service.getOptComment().getCode().equals("0000")) {
                        CustomToast.showToastCenter(V3ListenBookSendCommentActivity.this, "评论发表成功！", 0);
                        mETComment.setText("");
                        finish();
                    }else {
                        CustomToast.showToastCenter(V3ListenBookSendCommentActivity.this, ""+service.getOptComment().getWrongmessage(), 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackButtonClick() {
        finish();
    }

}
