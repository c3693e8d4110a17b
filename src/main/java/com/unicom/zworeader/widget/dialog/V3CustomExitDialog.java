/*
 * Shows a full-width dialog anchored to the bottom of the screen, built from the
 * v3_custom_dialog_login layout, with chainable setters for the title, message, confirm text, a
 * checkbox row and positive/negative buttons. It doubles as a shortcut menu: its tiles either
 * switch the content fragment of the owning V3SlidingMenuActivity or start other activities, with
 * some routed to the login screen while ServiceCtrl.loginRes is null. Each constructor runs init,
 * which inflates the layout, sizes the window, looks up the views and then wires the tile
 * listeners, so the setters are usable as soon as construction returns. The book-city tiles need a
 * V3SlidingMenuActivity context, because they call into v3SlidingMenuActivity.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.BookCityResumeUtil.Column;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.BaseContainerFragmentActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;
import com.unicom.zworeader.ui.activity.V3FeedbackActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;

/**
 * 自定义弹出框
 * 
 */
public class V3CustomExitDialog extends Dialog implements android.view.View.OnClickListener
{
    public static final String KEY_NO_NOTIFY_BAR = "noNotifyBar";

    private TextView mTitleTv;
    private TextView mMsgTv;
    private TextView mConfirmTv;
    private LinearLayout mConfirm;
    private CheckBox mCheckBox;

    /**
     * Button handlers read these fields at click time rather than capturing the argument, so
     * calling a setter again replaces the callback used by the already-installed handler.
     */
    DialogInterface.OnClickListener mPositiveClickListener = null;
    DialogInterface.OnClickListener mNegativeClickListener = null;

    private Button mBtnPositive = null;
    private Button mBtnNegative = null;
    private LinearLayout mSplendid_book,mSplendid_magazine,mSplendid_listen,mSplendid_myorder,mSplendid_image,mSplendid_store;
    private TextView mSuggest_feedback;//意见反馈
    private RelativeLayout mFeedbackRl;
    private ImageView imgFeedbackLine;
    private Context context;
    /**
     * Set by init when the context is a V3SlidingMenuActivity; the tiles that change book-city
     * content call through it.
     */
    private V3SlidingMenuActivity v3SlidingMenuActivity;
    
    /**
     * The theme is passed straight to Dialog; touching outside the window cancels the dialog.
     */
    public V3CustomExitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init(context);     
        setCanceledOnTouchOutside(true);
    }

    public V3CustomExitDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init(context);      
        setCanceledOnTouchOutside(true);
    }
    /**
     * Delegates to the theme constructor with R.style.Custom_Progress; init has already stored
     * this activity in both fields, so the assignments that follow write the same values again.
     */
    public V3CustomExitDialog(V3SlidingMenuActivity activity){
    	this(activity, R.style.Custom_Progress);
    	this.context = activity;
    	this.v3SlidingMenuActivity=activity;
	    setCanceledOnTouchOutside(true);
   }

    /**
     * Order matters: setContentView must run before initView's findViewById calls, and initView
     * must run before setViewListener, which calls methods on the views it found.
     */
    private void init(Context context){
        if (context instanceof V3SlidingMenuActivity) {
            this.v3SlidingMenuActivity = (V3SlidingMenuActivity) context;
        }
        setContentView(R.layout.v3_custom_dialog_login);
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is taken from the display metrics, e.g. 1080 pixels on a 1080-pixel-wide
        // screen, so the dialog spans the full width while its height wraps the content.
        lp.width = dm.widthPixels ;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM ;
        getWindow().setAttributes(lp);
        initView();
        setViewListener();
    }
    private void setViewListener(){
    	mSplendid_book.setOnClickListener(this);
    	mSplendid_magazine.setOnClickListener(this);
    	mSplendid_listen.setOnClickListener(this);
    	mSplendid_myorder.setOnClickListener(this);
    	mSplendid_image.setOnClickListener(this);
    	mSplendid_store.setOnClickListener(this);
    	mSuggest_feedback.setOnClickListener(this);
	    
    }
    /**
     * Every field here comes from the inflated layout; the checkbox starts checked, so isChecked
     * returns true unless the user clears it.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mMsgTv = (TextView) findViewById(R.id.tv_msg);
        mConfirmTv = (TextView) findViewById(R.id.tv_confirm);
        mConfirm = (LinearLayout) findViewById(R.id.confirm);
        mBtnPositive = (Button) findViewById(R.id.btn_confirm);
        mBtnNegative = (Button) findViewById(R.id.btn_cancle);
        mCheckBox = (CheckBox) findViewById(R.id.cb_msg_remind);
        // Default state that isChecked reports back to callers.
        mCheckBox.setChecked(true);
        mSplendid_book= (LinearLayout) findViewById(R.id.splendid_book);//精彩书籍
        mSplendid_magazine= (LinearLayout) findViewById(R.id.splendid_magazine);//精彩期刊
        mSplendid_listen= (LinearLayout) findViewById(R.id.splendid_listen);//精彩听书
        mSplendid_myorder= (LinearLayout) findViewById(R.id.splendid_myorder);//我的订单
        mSplendid_image= (LinearLayout) findViewById(R.id.splendid_image);//精彩图文
        // The "activity" tile has the id splendid_payinfo, which onClick dispatches on.
        mSplendid_store= (LinearLayout) findViewById(R.id.splendid_payinfo);//活动
        mSuggest_feedback= (TextView) findViewById(R.id.splendid_feedback);//意见反馈
        
        mFeedbackRl=(RelativeLayout)findViewById(R.id.rl_feedback);
        imgFeedbackLine=(ImageView)findViewById(R.id.img_feedback_line);
    }

    /**
     * 设置标题
     * 
     * @param title
     * @return
     */
    public V3CustomExitDialog setTitleText(int title) {
        // A resource id of 0 is treated as "no text" and leaves the layout's existing title in
        // place; the same rule applies to the other int setters.
        if (title != 0) {
            mTitleTv.setText(title);
        }
        return this;
    }
    
    /**
     * Removes both the feedback row and its separator line, so no stray divider remains; both are
     * GONE, so they take no layout space.
     */
    public V3CustomExitDialog hideFeedbackTextView(){
        imgFeedbackLine.setVisibility(View.GONE);
        mFeedbackRl.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置标题
     * 
     * @param cs
     * @return
     */
    public V3CustomExitDialog setTitleText(CharSequence cs) {
        // Null leaves the current title in place instead of clearing it; the other CharSequence
        // setters follow the same rule.
        if (cs != null) {
            mTitleTv.setText(cs);
        }
        return this;
    }

    /**
     * 设置确认按钮提示信息
     * 
     * @param title
     * @return
     */
    public V3CustomExitDialog setConfirmText(int title) {
        if (title != 0) {
            mConfirmTv.setText(title);
        }
        return this;
    }

    /**
     * 设置确认按钮提示信息
     * 
     * @param cs
     * @return
     */
    public V3CustomExitDialog setConfirmText(CharSequence cs) {
        if (cs != null) {
            mConfirmTv.setText(cs);
        }
        return this;
    }

    /**
     * 设置内容
     * 
     * @param message
     * @return
     */
    public V3CustomExitDialog setMessage(int message) {
        if (message != 0) {
            mMsgTv.setText(message);
        }
        return this;
    }

    /**
     * 设置内容
     * 
     * @param cs
     * @return
     */
    public V3CustomExitDialog setMessage(CharSequence cs) {
        if (cs != null) {
            mMsgTv.setText(cs);
        }
        return this;
    }

    /**
     * 显示确认复选框
     * 
     * @param flag
     * @return
     */
    public V3CustomExitDialog showConfirmLayout(boolean flag) {
        // GONE rather than INVISIBLE, so the confirm row takes no space when hidden.
        if (flag) {
            mConfirm.setVisibility(View.VISIBLE);
        } else {
            mConfirm.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置确认事件
     * 
     * @param textId
     * @param onClickListener
     * @return
     */
    public V3CustomExitDialog setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        // Sets the text, a 1-pixel padding on each side and the callback; the click handler
        // installed below dismisses the dialog only when a callback is set, so with a null
        // listener clicks do nothing and the dialog stays open.
        mBtnPositive.setText(textId);
        mBtnPositive.setPadding(1, 1, 1, 1);
        mPositiveClickListener = onClickListener;
        mBtnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPositiveClickListener != null) {
                    // The callback runs before dismiss, so it still sees the dialog as showing and
                    // receives BUTTON_POSITIVE as the "which" value.
                    mPositiveClickListener.onClick(V3CustomExitDialog.this, DialogInterface.BUTTON_POSITIVE);
                    V3CustomExitDialog.this.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 设置确认事件
     * 
     * @param text
     * @param onClickListener
     * @return
     */
    public V3CustomExitDialog setPositiveButton(CharSequence text, final DialogInterface.OnClickListener onClickListener) {
        mBtnPositive.setText(text);
        mBtnPositive.setPadding(1, 1, 1, 1);
        mPositiveClickListener = onClickListener;
        mBtnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPositiveClickListener != null) {
                    mPositiveClickListener.onClick(V3CustomExitDialog.this, DialogInterface.BUTTON_POSITIVE);
                    V3CustomExitDialog.this.dismiss();
                }
            }
        });

        return this;
    }

    /**
     * 设置取消事件
     * 
     * @param textId
     * @param onClickListener
     * @return
     */
    public V3CustomExitDialog setNegativeButton(int textId, final DialogInterface.OnClickListener onClickListener) {
        // Mirrors setPositiveButton for the negative button, reporting BUTTON_NEGATIVE and
        // dismissing only when a callback is set.
        mBtnNegative.setText(textId);
        mBtnNegative.setPadding(1, 1, 1, 1);
        mNegativeClickListener = onClickListener;
        mBtnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(V3CustomExitDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    V3CustomExitDialog.this.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 设置取消事件
     * 
     * @param text
     * @param onClickListener
     * @return
     */
    public V3CustomExitDialog setNegativeButton(CharSequence text, final DialogInterface.OnClickListener onClickListener) {
        mBtnNegative.setText(text);
        mBtnNegative.setPadding(1, 1, 1, 1);
        mNegativeClickListener = onClickListener;
        mBtnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(V3CustomExitDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    V3CustomExitDialog.this.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * check状态
     * 
     * @return
     */
    public boolean isChecked() {
        // Reflects the checkbox's current state, which is true by default.
        return mCheckBox.isChecked();
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.splendid_book://精彩书籍
    		// Fetches the shared book-city fragment by name, marks it as the index fragment,
    		// selects the RECOMMEND column and then asks the activity to display it.
    		V3BaseFragment v3BookCityBookFragment = V3SlidingMenuActivity
				.getFragment("V3BookCityBookFragment");
    		v3BookCityBookFragment.isIndexFragment = true;
    		v3BookCityBookFragment
				.switchContent(Column.RECOMMEND);
    		// woConfiguration设置默认第一次打开的二级页面一级栏目分类编码
			WoConfiguration.clientPage = "003";
    		v3SlidingMenuActivity.changeBookCityContent(v3BookCityBookFragment);
    		dismiss();
    		break;
		// Same flow as the book tile for the magazine fragment, without changing clientPage.
		case R.id.splendid_magazine://精彩期刊
			V3BaseFragment v3BookCityMagazineFragment = V3SlidingMenuActivity
				.getFragment("V3BookCityMagazineFragment");
			v3BookCityMagazineFragment.isIndexFragment = true;
			v3BookCityMagazineFragment.switchContent(Column.RECOMMEND);
			v3SlidingMenuActivity.changeBookCityContent(v3BookCityMagazineFragment);
			dismiss();
			break;
		case R.id.splendid_listen://精彩听书
			V3BaseFragment v3BookCityListenerFragment = V3SlidingMenuActivity
				.getFragment("V3BookCityListenerFragment");
			v3BookCityListenerFragment.isIndexFragment = true;
			v3BookCityListenerFragment.switchContent(Column.RECOMMEND);
			v3SlidingMenuActivity.changeBookCityContent(v3BookCityListenerFragment);
			dismiss();
			break;
		case R.id.splendid_image://精彩图文
			// Reuses the same V3BookCityBookFragment instance as the book tile, but flags it as
			// the topic fragment and selects the DISCOUNT_MASTER_SUBJECT column.
			V3BaseFragment v3BookCityBookFragmenttopic = V3SlidingMenuActivity
				.getFragment("V3BookCityBookFragment");
			v3BookCityBookFragmenttopic.isTopicFragment = true;
			v3BookCityBookFragmenttopic
				.switchContent(Column.DISCOUNT_MASTER_SUBJECT);
			v3SlidingMenuActivity.changeBookCityContent(v3BookCityBookFragmenttopic);
			dismiss();
			break;
		case R.id.splendid_payinfo://活动
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The page URL is built from the configured H5 server base plus a fixed path and is
			// sent with a title as Bundle extras for the web activity.
			bundle.putString("url", Correspond.h5ServerUrl + "/h5/activity_getActivityList.action");
			bundle.putString("title", "活动");
			intent.putExtras(bundle);
			intent.setClass(context, H5CommonWebActivity.class);
			context.startActivity(intent);
			dismiss();
			break;
		case R.id.splendid_myorder://我的订单
			// A logged-out user is sent to login and the dialog stays open; a logged-in user gets
			// the order fragment, chosen through the FragmentTag extra, and the dialog closes.
			if (ServiceCtrl.loginRes == null) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(context,ZLoginActivity.class);
				context.startActivity(loginIntent);
			} else {
				//我的订单
				Intent myOdrderIntent =new Intent();
				myOdrderIntent.setClass(context, BaseContainerFragmentActivity.class);
				myOdrderIntent.putExtra("FragmentTag", "V3MyOrderLanMuFragment");
				context.startActivity(myOdrderIntent);
				dismiss();
			}
			break;
		case R.id.splendid_feedback://意见反馈
			Intent feekbackIntent =new Intent();
			// Feedback needs a login: the target activity is chosen from loginRes, and the dialog
			// closes in both cases.
			if (ServiceCtrl.loginRes != null) {
				feekbackIntent.setClass(context,V3FeedbackActivity.class);
			} else {
				feekbackIntent.setClass(context,ZLoginActivity.class);
			}
			context.startActivity(feekbackIntent);
			dismiss();
			break;
		}
	}
}
