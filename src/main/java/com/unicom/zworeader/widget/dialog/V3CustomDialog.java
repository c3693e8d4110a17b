/*
 * Shows a dialog pinned to the bottom of the screen at full screen width, with a title, a message,
 * a confirm text area, a checkbox and three alternative button rows. Construction inflates the
 * layout, sizes the window and caches every view, after which chained setters fill in text and
 * attach buttons. Each button setter also calls setViewMode, so the last button setter called
 * decides which row is visible. For example, calling setDefaultButton after setPositiveButton
 * leaves only the one-button row showing. A button click hands its listener the dialog and a
 * DialogInterface button constant, then dismisses the dialog.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;

public class V3CustomDialog extends Dialog {
    private TextView mTitleTv;
    private TextView mConfirmTv;
    private Button mBtnPositive;
    private Button mBtnNegative;
    private Button mBtnDefault;
    private Button mBtnLoginDirect;
    private Button mBtnLoginSwitch;
    private Button mBtnLoginCancel;
    /**
     * Container that showConfirmLayout shows or hides as a whole.
     */
    private LinearLayout mConfirm;
    /**
     * Rows for one, two and three buttons; after setViewMode, at most one of them is visible.
     */
    private LinearLayout mLlOneBtn;
    private LinearLayout mLlTwoBtn;
    private LinearLayout mLlThreeBtn;
    private TextView mMsgTv;
    private CheckBox mCheckBox;
    
    /**
     * Mode values read by setViewMode; MODE_TWO_BTN has no case of its own there and is handled by
     * the default branch.
     */
    public static final int MODE_NO_BTN = 0;
	public static final int MODE_ONE_BTN = 1;
	public static final int MODE_TWO_BTN = 2;
	public static final int MODE_THREE_BTN = 3;

    /**
     * Click handlers read these fields at click time, so a null listener makes its button do
     * nothing and leaves the dialog open.
     */
    DialogInterface.OnClickListener mPositiveClickListener = null;
    DialogInterface.OnClickListener mNegativeClickListener = null;
    DialogInterface.OnClickListener mDefaultClickListener = null;
    DialogInterface.OnClickListener mLoginDirectListener = null;
    DialogInterface.OnClickListener mLoginSwitchListener = null;
    DialogInterface.OnClickListener mLoginCancelListener = null;

    /**
     * init needs the window from super, so it runs right after it; touching outside the dialog
     * cancels it with every constructor.
     */
    public V3CustomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * The cancelable flag and cancel listener go to Dialog, but touch-outside cancelling is still
     * switched on afterwards.
     */
    public V3CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Uses CustomDialogTheme through the theme constructor; repeating setCanceledOnTouchOutside
     * here has no further effect.
     */
    public V3CustomDialog(Context context) {
        this(context, R.style.CustomDialogTheme);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * setContentView must come before initView, because findViewById only finds views in the
     * content that is set.
     */
    private void init(Context context) {
        setContentView(R.layout.v3_custom_dialog_layout);

        // Width is taken from the screen in pixels, so a display 1080 pixels wide gives a
        // 1080-pixel-wide dialog, while the height follows the content.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wmLp = this.getWindow().getAttributes();
        wmLp.width = dm.widthPixels;
        wmLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmLp.gravity = Gravity.BOTTOM;
        // The attributes are written back so the new width, height and bottom gravity take effect
        // on the window.
        this.getWindow().setAttributes(wmLp);

        initView();
    }

    /**
     * Caches view references once so the setters do not look them up again; a missing id here
     * would leave a null that later calls would dereference.
     */
    private void initView(){
        mTitleTv = (TextView) this.findViewById(R.id.v3_dialog_title);
        mMsgTv = (TextView)this.findViewById(R.id.v3_dialog_msg);
        mConfirmTv = (TextView)this.findViewById(R.id.v3_dialog_confirm);
        mConfirm = (LinearLayout)this.findViewById(R.id.v3_dialog_confirm_layout);
        
        mLlOneBtn = (LinearLayout)findViewById(R.id.ll_one_btn);
        mLlTwoBtn = (LinearLayout)findViewById(R.id.ll_two_btn);
        mLlThreeBtn = (LinearLayout)findViewById(R.id.ll_three_btn);
        
        mBtnPositive = (Button)findViewById(R.id.btn_positive);
        mBtnNegative = (Button)findViewById(R.id.btn_negative);
        
        mCheckBox=(CheckBox)findViewById(R.id.v3_dialog_chk);
        // Every new dialog starts with the checkbox cleared, so isChecked reports false until the
        // user ticks it.
        mCheckBox.setChecked(false);
        
        mBtnDefault = (Button)findViewById(R.id.btn_default);
        mBtnLoginDirect =(Button)findViewById(R.id.btn_login_direct);
        mBtnLoginSwitch = (Button)findViewById(R.id.btn_login_switch);
        mBtnLoginCancel = (Button)findViewById(R.id.btn_login_cancel);
    }

    /**
     * Resource id 0 counts as "no text" and keeps the current title; the CharSequence overloads
     * below skip null in the same way but do set an empty string.
     */
    public V3CustomDialog setTitleText(int resourcesId) {
        if (resourcesId != 0) {
            mTitleTv.setText(resourcesId);
        }
        return this;
    }

    public V3CustomDialog setTitleText(CharSequence text) {
        if (text != null) {
            mTitleTv.setText(text);
        }
        return this;
    }

    public V3CustomDialog setConfirmText(int resourcesId) {
        if (resourcesId != 0) {
            mConfirmTv.setText(resourcesId);
        }
        return this;
    }

    public V3CustomDialog setConfirmText(CharSequence text) {
        if (text != null) {
            mConfirmTv.setText(text);
        }
        return this;
    }

    public V3CustomDialog setMessage(int resourcesId) {
        if (resourcesId != 0) {
            mMsgTv.setText(resourcesId);
        }
        return this;
    }

    public V3CustomDialog setMessage(CharSequence text) {
        if (text != null) {
            mMsgTv.setText(text);
        }
        return this;
    }

    /**
     * GONE removes the container from the layout, so it takes no space, unlike INVISIBLE.
     */
    public V3CustomDialog showConfirmLayout(boolean isShow){
        if (isShow){
            mConfirm.setVisibility(View.VISIBLE);
        }
        else{
            mConfirm.setVisibility(View.GONE);
        }
        return this;
    }
    
    /**
     * Switches to the one-button row and hides the other two before setting the text.
     */
    public V3CustomDialog setDefaultButton(CharSequence text, DialogInterface.OnClickListener listener){
    	setViewMode(MODE_ONE_BTN);
        mBtnDefault.setText(text);
        mDefaultClickListener = listener;
        mBtnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read isChecked or other dialog
                // state.
                if (mDefaultClickListener != null) {
                    mDefaultClickListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON1);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Unlike setTitleText, this passes the resource id straight to setText with no check for 0.
     */
    public V3CustomDialog setPositiveButton(int resourcesId, DialogInterface.OnClickListener listener) {
        setViewMode(MODE_TWO_BTN);
        mBtnPositive.setText(resourcesId);
        // Every visible action button except the default one gets one pixel of padding on each
        // side.
        mBtnPositive.setPadding(1, 1, 1, 1);
        mPositiveClickListener = listener;
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveClickListener != null) {
                    // BUTTON1 is the deprecated alias of BUTTON_POSITIVE, so listeners can compare
                    // against either constant.
                    mPositiveClickListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON1);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }

    public V3CustomDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setViewMode(MODE_TWO_BTN);
        mBtnPositive.setText(text);
        mBtnPositive.setPadding(1, 1, 1, 1);
        mPositiveClickListener = listener;
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveClickListener != null) {
                    mPositiveClickListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON1);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Uses the same two-button row as the positive button, so the two can be set in either order.
     */
    public V3CustomDialog setNegativeButton(int resourcesId, DialogInterface.OnClickListener listener) {
        setViewMode(MODE_TWO_BTN);
        mBtnNegative.setText(resourcesId);
        mBtnNegative.setPadding(1, 1, 1, 1);
        mNegativeClickListener = listener;
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeClickListener != null) {
                    // BUTTON2 equals BUTTON_NEGATIVE, so one listener shared by both buttons can
                    // tell them apart by which.
                    mNegativeClickListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON2);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }

    public V3CustomDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setViewMode(MODE_TWO_BTN);
        mBtnNegative.setText(text);
        mBtnNegative.setPadding(1, 1, 1, 1);
        mNegativeClickListener = listener;
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON2);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }
    
    /**
     * The three login buttons share one row; each setter switches to it, so calling any one of
     * them is enough to show all three.
     */
    public V3CustomDialog setLoginDirectButton(CharSequence text, DialogInterface.OnClickListener listener){
    	setViewMode(MODE_THREE_BTN);
        mBtnLoginDirect.setText(text);
        mBtnLoginDirect.setPadding(1, 1, 1, 1);
        mLoginDirectListener = listener;
        mBtnLoginDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginDirectListener != null) {
                    mLoginDirectListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON1);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }
    
    public V3CustomDialog setLoginSwitchButton(CharSequence text, DialogInterface.OnClickListener listener){
    	setViewMode(MODE_THREE_BTN);
        mBtnLoginSwitch.setText(text);
        mBtnLoginSwitch.setPadding(1, 1, 1, 1);
        mLoginSwitchListener = listener;
        mBtnLoginSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginSwitchListener != null) {
                    // The login buttons report BUTTON1, BUTTON2 and BUTTON3 in turn, so a shared
                    // listener can tell them apart.
                    mLoginSwitchListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON2);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }
    
    public V3CustomDialog setLoginCancelButton(CharSequence text, DialogInterface.OnClickListener listener){
    	setViewMode(MODE_THREE_BTN);
        mBtnLoginCancel.setText(text);
        mBtnLoginCancel.setPadding(1, 1, 1, 1);
        mLoginCancelListener = listener;
        mBtnLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginCancelListener != null) {
                    // BUTTON3 equals BUTTON_NEUTRAL.
                    mLoginCancelListener.onClick(V3CustomDialog.this, DialogInterface.BUTTON3);
                    V3CustomDialog.this.dismiss();
                }
            }
        });
        return this;
    }
    
    /**
     * Reads the live checkbox state, so it is usually called from a button listener before the
     * dialog is dismissed.
     */
    public boolean isChecked(){
        return mCheckBox.isChecked();
    }
    
    // Unknown modes fall back to the two-button layout
    public void setViewMode(int mode){
    	// For example, mode 2 and any unlisted value such as 5 both reach the default branch and
    	// show the two-button row, while mode 0 hides all three rows.
    	switch (mode) {
		case MODE_NO_BTN:
			mLlOneBtn.setVisibility(View.GONE);
			mLlTwoBtn.setVisibility(View.GONE);
			mLlThreeBtn.setVisibility(View.GONE);
			break;
		case MODE_ONE_BTN:
			mLlOneBtn.setVisibility(View.VISIBLE);
			mLlTwoBtn.setVisibility(View.GONE);
			mLlThreeBtn.setVisibility(View.GONE);
			break;
		case MODE_THREE_BTN:
			mLlOneBtn.setVisibility(View.GONE);
			mLlTwoBtn.setVisibility(View.GONE);
			mLlThreeBtn.setVisibility(View.VISIBLE);
			break;
		default:
			mLlOneBtn.setVisibility(View.GONE);
			mLlTwoBtn.setVisibility(View.VISIBLE);
			mLlThreeBtn.setVisibility(View.GONE);
			break;
		}
    }

}
