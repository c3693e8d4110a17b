/*
 * Shows the same gift flow as a full-width dialog pinned to the bottom of an Activity, with the
 * book's cover, name, author and price on view. The context must be an Activity, since it is cast
 * to one for loading the cover and starting the contact picker. The constructor stores the book
 * and chapter data, lays out the window, fills the views and registers a receiver that writes a
 * broadcast "phoneNumber" extra into the receiver field. onStop unregisters that receiver and
 * onStart registers it again. Send follows the same path through sendGift, bookGiftReq and
 * ServiceCtrl status 137 to handleSendBack, which here dismisses the dialog whatever the result.
 */
package com.unicom.zworeader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.widget.BorderImageView;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.dialog.ConformDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BookMarkUtil;
import unnamed.DensityUtil;
import unnamed.NetworkUtil;
import unnamed.OrderHelper;
import unnamed.UserPreferences;

public class ZBookGiftDialog extends Dialog implements UICallback,LoginSucceedListener
{
    private static final String TAG = ZBookGiftDialog.class.getSimpleName();
    /**
     * Destination number, typed in or replaced by the broadcast receiver; the dialog has no
     * activity-result handler of its own.
     */
    EditText mETReceivers;
    /**
     * Cast to Activity for image loading, the contact picker and the account dialog, so a
     * non-Activity context fails at those casts.
     */
    Context mContext;
    private TextView mTvName;
    private TextView mTvAuthor;
    private TextView mTvPrice;
    private Button mBtnContact;
    private Button mBtnSend;
    private Button mBtnClose;
    private BorderImageView mImgCover;
    private Listeners mListeners;
    private ServiceCtrl mService;
    private String chapterallindex;
    private String chapterseno;
    private String catid;
    private CntdetailMessage cm;
    /**
     * Non-null exactly while the receiver is registered; onStart and onStop use it as that flag.
     */
    private MyBroadcast mBroadcast;
 
    public ZBookGiftDialog(Context context, String chapterseno, CntdetailMessage cm,String chapterallindex,String catid)
    {
        super(context, R.style.HorizontalPlayDialog);
        this.mContext = context;
        // A null chapter number becomes "" here, where the activity's default is "1".
        this.chapterseno = chapterseno == null ? "" : chapterseno;
        this.cm = cm;
        this.chapterallindex = chapterallindex == null ? "" : chapterallindex;
        this.catid = catid;
        // Must run before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zgiftbook_dialog);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width, content height and bottom gravity make the dialog a sheet along the
        // bottom edge.
        params.width = metrics.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        initData();
        initControls();
        // The receiver is registered while the dialog is being built, so onStart skips a second
        // registration while mBroadcast is set.
        registerBroadcast();
    }

    private void initData()
    {
        mService = ServiceCtrl.getOrCreateInstance();
        mService.initWithCallback(mContext, this);

    }

    private void initControls()
    {
        mBtnContact = (Button) findViewById(R.id.zgift_contact);
        mBtnSend = (Button) findViewById(R.id.zgift_send);
        mBtnClose = (Button) findViewById(R.id.zgift_close);
        mImgCover = (BorderImageView) findViewById(R.id.book_icon);
        mTvName = (TextView) findViewById(R.id.book_name);
        mTvAuthor = (TextView) findViewById(R.id.book_author);
        mTvPrice = (TextView) findViewById(R.id.book_price);
        
        // cm must be non-null here; a null author is shown as an empty string.
        String bookName = cm.getCntname();
        String author = cm.getAuthorname();
        if (author == null)
        {
            author = "";
        }
        mTvName.setText(bookName);
        mTvAuthor.setText(author);

        // The original fee is in hundredths of a yuan: "150" shows "1.5元(150阅点)/本", a null fee
        // shows "元(0阅点)/本", and the cast drops any fraction, so "150.7" shows 150 points.
        float fee2g = 0 ;
        String feeStr = "";
        if(cm.getFee_2g_Original() != null)
        {
           fee2g = Float.parseFloat(cm.getFee_2g_Original());
           feeStr = "" + fee2g/100;
        }
        mTvPrice.setText(feeStr + "元(" + (int)fee2g + "阅点)/本");
        
        // 封面尺寸：[0] 为宽，[1] 为高
        final int iconSize[] = mContext.getResources().getIntArray(R.array.cnticon_width);
        // The cover is loaded from the MODE_ALTERNATE entry, sized by the dp values in
        // cnticon_width converted to pixels, only when the icon list has more than one entry and
        // that entry is non-null; otherwise a fixed fallback drawable is used.
        mImgCover.setBorderById(R.drawable.book_cover_default_4);
        mImgCover.setBorderWidth(5);
        if (cm.getIcon_file() != null)
        {
            if (cm.getIcon_file().size() > 1 && cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE) != null)
            {
                MyImageUtil.displayImage((Activity)mContext,mImgCover, ((Cntdetail_Icon_file) cm.getIcon_file().get(MyImageUtil.MODE_ALTERNATE))
                        .getFileurl(), DensityUtil.dpToPx(mContext,iconSize[0]),DensityUtil.dpToPx(mContext,iconSize[1]));
            }
            else
            {
                mImgCover.setBackgroundResource(R.drawable.u010_62x77);
            }
        }
        else
        {
            mImgCover.setBackgroundResource(R.drawable.u010_62x77);
        }
        mETReceivers = (EditText) findViewById(R.id.zgift_et_receivers);

        mListeners = new Listeners();
        mBtnSend.setOnClickListener(mListeners);
        mBtnClose.setOnClickListener(mListeners);
        mBtnContact.setOnClickListener(mListeners);
    }

    private void registerBroadcast() {
    	// The receiver listens only for this one action name, built from two string literals.
    	IntentFilter intentFilter = new IntentFilter("com.unicom.zworeader.ui.ZBookDetailActivity." + "receivePhoneNumber");
    	MyBroadcast myBroadcast = new MyBroadcast();
		mContext.registerReceiver(myBroadcast, intentFilter);
		mBroadcast = myBroadcast;
	}

    @Override
    protected void onStart()
    {
        super.onStart();
        if (mBroadcast == null)
        {
            registerBroadcast();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Setting the field back to null lets a later onStart register again and keeps the
        // receiver from being unregistered twice, which Android rejects with an exception.
        if (mBroadcast != null)
        {
            mContext.unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
    }
    
    /**
     * Only status 137 is handled; every other status is only logged.
     */
    public void call(short shStatus)
    {
        LogUtil.d(TAG, "call");
        switch (shStatus)
        {
            case 137:
                handleSendBack();
                break;
        }
    }

    /** 赠送回调方法 */
    private void handleSendBack()
    {
        LogUtil.d(TAG, "handleSendBack");
        String strPrompt = null;
        // Cleared to null by bookGiftReq before each send, so null means no response was stored
        // for this order.
        FeeorderRes res = mService.getFeeOrder();
        if (res == null)
        {
            strPrompt = "数据请求失败";
        }
        else
        {
            if (res.getCode().equals("0000"))
            {
                strPrompt = "赠送成功";
                CustomToast.showToastCenter(mContext, "赠送成功", 0);
            }
            else
            {
                strPrompt = res.getWrongmessage();
                CustomToast.showToastCenter(mContext, strPrompt, 0);
            }
        }
        // The dialog closes on every path, including a null response and a failure code, after the
        // toast is shown.
        dismiss();
        LogUtil.d(TAG, "handleSendBack " + strPrompt);
    }

 
    /** 开始赠送流程 */
   
    final void sendGift()
    {
        // The charge prompt uses getFee_2g in hundredths, e.g. "250" becomes "2.5", while the
        // price label uses the original fee.
        String fee = ( cm.getFee_2g() !=null ) ?  String.valueOf(Float.parseFloat(cm.getFee_2g()) / 100):"0";
        String msg = String.format("此次赠送的书籍《%s》将扣取您%s元，确定将书籍赠送给%s?", cm.getCntname(), fee, mETReceivers.getText()
                .toString());
        final ConformDialog dialog = new ConformDialog(mContext,false);
        dialog.title.setText("赠送确认信息");
        dialog.message.setText(Html.fromHtml(BookMarkUtil.toHtml(msg)));
        dialog.m_buttonOk.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Only sends; the result arrives later through call().
                bookGiftReq();// 请求服务器赠送消息
                dialog.dismiss();
            }
        });
        dialog.m_buttonCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** 请求服务器赠送消息 */
    public void bookGiftReq()
    {
        // Same fee order as the activity builds, with the entered number as destination and the
        // chapter fields from the constructor.
        FeeorderReq req = new FeeorderReq();
        req.setSource(Correspond.sourceId);
        req.setType(1);
        req.setDiscountindex("");
        req.setPaytype(OrderHelper.getInstance().getBindPayType());
        req.setCntindex(cm.getCntindex());
        req.setCntid(cm.getCntid());
        req.setChapterallindex(chapterallindex);
        req.setOrderid(cm.getProductid());
        req.setChannelid(NetworkUtil.getChannelId(mContext));
        req.setChapterseno(chapterseno);
        req.setSerialchargeflag("0");
        req.setCatid(catid);
        req.setDstnumber(mETReceivers.getText().toString());// 赠送的目标手机号码
        // Drops any earlier response and registers this dialog again as the callback before
        // sending.
        mService.setFeeOrder(null);
        mService.initWithCallback(mContext, this);
        mService.sendFeeOrder(req);
    }


    /**
     * Request code for the picker; the result is delivered to the host Activity.
     */
    public static final int PICK_CONTACT = 1;


    class Listeners implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.zgift_contact:
                {
                    // The pick is started on the host Activity, so the result goes to that
                    // Activity's onActivityResult, not to this dialog.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("vnd.android.cursor.dir/contact");
                    ((Activity)mContext).startActivityForResult(intent, PICK_CONTACT);
                    break;
                }
                case R.id.zgift_send:
                {
                	if (ServiceCtrl.loginRes == null){
                		Intent intent = new Intent(mContext, ZLoginActivity.class);
                		mContext.startActivity(intent);
                	}else{
                		if(UserPreferences.isNotMobileAccount()){
                			// Here isNeedSecondCheck alone decides: when true, the account dialog
                			// opens without requestNeedConfirm and before any number check; the
                			// number is checked and the gift sent only when no second check is
                			// needed.
                			if(UserPreferences.isNeedSecondCheck(mContext))
                			{
                				ConformAccountDialog dialog = new ConformAccountDialog(mContext,(Activity)mContext);
                				dialog.setLoginSucceedListener(ZBookGiftDialog.this);
                				dialog.show();
                			}
                			else
                			{
                				String num = mETReceivers.getText().toString();
                				// The whole entry must be 11 digits starting with 1, the same rule
                				// the activity applies.
                				Pattern pattern = Pattern.compile("^1[0-9]*");
                				Matcher matcher = pattern.matcher(num);
                				if (num.equals(""))
                				{
                					CustomToast.showToastCenter(mContext, "请输入受赠人电话号码", 0);
                				}
                				else if (num.length() == 11 && matcher.matches())
                				{
                					sendGift();
                				}
                				else
                				{
                					CustomToast.showToastCenter(mContext, "请输入正确的电话号码", 0);
                				}
                			}
                		}else{
                			CustomToast.showToastCenter(mContext, "暂不支持异网用户赠送功能，带来不便之处请多谅解", 0);
                		}
                	}
                	break;
                }
                case R.id.zgift_close:
                {
                    // Close simply dismisses; onStop then unregisters the receiver.
                    ZBookGiftDialog.this.dismiss();
                    break;
                }
            }
        }
    }
    
    
    class MyBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra is ignored; any other string replaces the field as is, and is
			// checked only when send is pressed.
			String phoneNumber = intent.getStringExtra("phoneNumber");
			if(phoneNumber != null){
				mETReceivers.setText(phoneNumber);
			}
		}
    }

	@Override
	public void loginSucceed(boolean isSuceed) {
	}

}
