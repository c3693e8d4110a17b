/*
 * Menu shown from the reader's "more" action, with entries for comments, sharing and book details.
 * init copies the book's identifiers and flags from the intent extras; when there are no extras,
 * the fields keep their defaults. Each entry acts only for an online book, meaning a non-empty
 * cntindex with islocalbook false. It opens the target screen and finishes the menu, or shows a
 * toast otherwise. A touch that no entry consumes closes the menu.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.ZBookCommentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZShareOtherActivity;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.StatisticsEntry;

/**
 * 书籍方电子书阅读页更多事件点击展现的菜单
 *
 */
public class V3ReadMoreMenuActivity extends V3BaseActivity implements OnClickListener{
    // 评论Button
    private LinearLayout mComment;
    // 分享Button
    private LinearLayout mShare;
    // 查看详情Button
    private LinearLayout mDetail;
    // 当前书籍编号
    private String mCntIndex;
    // 内容来源
    private int mCntSource;
    // 是否展现book详细信息页面
    private boolean mIsBookDetail;
    // 是否是本地电子书
    private boolean mIsLocalBook;
    // 当前书籍的pkgIndex
    private String mPkgIndex;
	//当前书籍的catType
	private String mCatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.z_activity_v3_read_more_menu);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        mComment = (LinearLayout)findViewById(R.id.menu_comment_ll);
        mShare = (LinearLayout)findViewById(R.id.menu_share_ll);
        mDetail = (LinearLayout)findViewById(R.id.menu_detail_ll);
    }

    @Override
    protected void setListener() {
        mComment.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mDetail.setOnClickListener(this);
    }

    @Override
    protected void init() {
        Bundle bd = getIntent().getExtras();
        // Without extras mCntIndex stays null, so every entry takes its toast branch.
        if (bd != null) {
            mCntIndex = bd.getString("cntindex");
            mCntSource = bd.getInt("cntsource");
            mIsBookDetail = bd.getBoolean("isbookdetail");
            mIsLocalBook = bd.getBoolean("islocalbook");
            mPkgIndex = bd.getString("productpkgindex");
			mCatType = bd.getString("cattype");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.menu_comment_ll://查看评论点击事件
                // The comment click is counted before the check, so it counts even when comments are
                // unsupported.
                ZWoReader.bookReadActionBusiness.incBookPl();
                // For example, cntindex "123" with islocalbook true still gets the toast, because
                // local books are excluded even with an index.
                if (!TextUtils.isEmpty(mCntIndex) && !mIsLocalBook) {
                    Bundle bd1 = new Bundle();
                    bd1.putString("cntindex", mCntIndex);
                    bd1.putInt("cntsource", mCntSource);
                    bd1.putBoolean("isbookdetail", false);
                    startActivity(ZBookCommentActivity.class, bd1);
                    // The menu is finished after launching, so going back returns to the reader,
                    // not to this menu.
                    this.finish();
                } else {
                    CustomToast.showToastCenter(this, "该书籍暂不支持评论！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.menu_share_ll://分享书籍事件
                if (!TextUtils.isEmpty(mCntIndex) && !mIsLocalBook) {
                    // Sharing requires a login response; otherwise login opens with request code
                    // 0, the menu stays open, and no statistics entry is recorded.
                    if (ServiceCtrl.loginRes == null) {
                        Intent it = new Intent(V3ReadMoreMenuActivity.this,
                                ZLoginActivity.class);
                        startActivityForResult(it, 0);
                        return;
                    }
                    // 添加数据统计
                    StatisticsHelper.submit(new StatisticsEntry("050", "0051"));
                    // The share screen also receives the package index and category type, which
                    // the comment screen does not.
                    Intent intent = new Intent(V3ReadMoreMenuActivity.this,
                            ZShareOtherActivity.class);
                    intent.putExtra("cntindex", mCntIndex);
                    intent.putExtra("productpkgindex", mPkgIndex);
                    intent.putExtra("cntsource", mCntSource);
					intent.putExtra("cattype", mCatType);
					startActivity(intent);
                    this.finish();
                } else {
                    CustomToast.showToastCenter(this, "该书籍无法分享！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.menu_detail_ll://查看电子书详细信息事件
                if (!TextUtils.isEmpty(mCntIndex) && !mIsLocalBook) {
                    // 添加数据统计
                    StatisticsHelper.submit(new StatisticsEntry("050", "0052"));
                    Bundle bd = new Bundle();
                    bd.putString("cntindex", mCntIndex);
                    bd.putString("productpkgindex", mPkgIndex);
                    // The detail screen is given only the content index and package index.
                    startActivity(ZBookDetailActivity.class, bd);
                    this.finish();
                } else {
                    CustomToast.showToastCenter(this, "该书籍无法查看详情！", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 点击任意位置关闭菜单
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This activity-level handler receives only touches that no child view consumed, so taps
        // on the entries reach onClick instead; returning true consumes the event.
        finish();
        return true;
    }
}
