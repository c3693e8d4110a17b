/*
 * Runs a screen where a logged-in user gifts a book to another phone number. onCreate loads the
 * book details from the intent extras in initData, then wires the buttons in initControls.
 * Pressing send checks login, account type and the number, may run a bill reconfirmation check,
 * then sendGift asks for confirmation and bookGiftReq posts a fee order through the shared
 * ServiceCtrl. ServiceCtrl later reports back through call(); status 137 leads to handleSendBack,
 * which reads the stored response and closes the screen on success. The contact button picks a
 * phone entry whose number is written into the receiver field in onActivityResult.
 */
package com.unicom.zworeader.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.dialog.ConformDialog;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BookMarkUtil;
import unnamed.NetworkUtil;
import unnamed.OrderHelper;
import unnamed.UserPreferences;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness$ICheckReconfirmCallBack;

/**
 * 赠送图书
 */
public class ZBookGiftActivity extends SwipeBackActivity implements UICallback, IBackClickListener, LoginSucceedListener
{
    private static final String TAG = ZBookGiftActivity.class.getSimpleName();
    /**
     * Destination phone number, read by sendGift for the prompt and by bookGiftReq for the order;
     * filled by typing or by a contact pick.
     */
    EditText mETReceivers;

    private Button mBtnContact;
    private Button mBtnSend;
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private Listeners mListeners;
    private ServiceCtrl mService;
    /**
     * Book details from the "data" extra; stays null when the intent carries no extras bundle.
     */
    CntdetailMessage cm;
    /**
     * These three come from the extras and go into the fee order unchanged; chapterallindex
     * defaults to "", chapterseno to "1", and catid may stay null.
     */
    private String chapterallindex;
    private String chapterseno;
    private String catid;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is added, so this call has to come
        // before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zgiftbook);
        super.onCreate(savedInstanceState);
        initData();
        initControls();
    }

    private void initData()
    {
        mService = ServiceCtrl.getOrCreateInstance();
        // Registers this screen to receive the service's status calls; bookGiftReq registers it
        // again right before sending, so this screen is the registered callback when the request
        // goes out.
        mService.initWithCallback(this, this);
        Bundle bd = getIntent().getExtras();
        if (bd != null)
        {
            // A null book or one whose finish flag is not "1" shows a toast and finishes; the
            // return skips reading the chapter extras.
            cm = (CntdetailMessage) bd.getSerializable("data");
            if (cm == null)
            {
                CustomToast.showToastCenter(this, "获取书籍信息失败，无法赠送", 0);
                finish();
                return;
            }
            // 赠送内容必须为全本类型
            if (!cm.getFinishflag().equals("1"))
            {
                CustomToast.showToastCenter(this, "书籍不是全本类型，无法赠送", 0);
                finish();
                return;
            }
            chapterallindex = bd.getString("chapterallindex") == null ? "" : bd.getString("chapterallindex");
            chapterseno = bd.getString("chapterseno") == null ? "1" : bd.getString("chapterseno");
            catid =  bd.getString("catid");
        }
    }

    
    private void initControls()
    {
        mBtnContact = (Button) findViewById(R.id.zgift_contact);
        mBtnSend = (Button) findViewById(R.id.zgift_send);
        mETReceivers = (EditText) findViewById(R.id.zgift_et_receivers);

        mListeners = new Listeners();
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) this.findViewById(R.id.maintitlebar);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("赠    送");

        mBtnSend.setOnClickListener(mListeners);
        mBtnContact.setOnClickListener(mListeners);
    }

    /**
     * Only status 137 is handled; every other status is logged and ignored.
     */
    public void call(short shStatus)
    {
        LogUtil.d(TAG, "call");
        switch (shStatus)
        {
            case 137:
                handleSendBack();// 赠送回调方法
                break;
        }
    }

    /** 赠送回调方法 */
    private void handleSendBack()
    {
        LogUtil.d(TAG, "handleSendBack");
        String strPrompt = null;
        // The service keeps the last fee order response; bookGiftReq clears it to null before
        // sending, so a null here means no response was stored for this request.
        FeeorderRes res = mService.getFeeOrder();
        if (res == null)
        {
            strPrompt = "数据请求失败";
        }
        else
        {
            // Only code "0000" counts as success and closes the screen; any other code shows the
            // server's message and leaves the screen open for another try.
            if (res.getCode().equals("0000"))
            {
                strPrompt = "赠送成功";
                CustomToast.showToastCenter(this, "赠送成功", 0);
                finish();
            }
            else
            {
                strPrompt = res.getWrongmessage();
                CustomToast.showToastCenter(this, strPrompt, 0);
            }
        }
        LogUtil.d(TAG, "handleSendBack " + strPrompt);
    }


    /** 开始赠送流程 */
    
    final void sendGift()
    {
        // The fee is held in hundredths of a yuan, so "250" becomes 2.5 and is shown as "2.5";
        // "300" prints as "3.0" because it passes through a float, and a null fee shows "0".
        String fee = ( cm.getFee_2g() !=null ) ?  String.valueOf(Float.parseFloat(cm.getFee_2g()) / 100):"0";
        String msg = String.format("此次赠送的书籍《%s》将扣取您%s元，确定将书籍赠送给%s?", cm.getCntname(), fee, mETReceivers.getText()
                .toString());
        final ConformDialog dialog = new ConformDialog(this,false);
        dialog.title.setText("赠送确认信息");
        // The prompt is run through BookMarkUtil.toHtml and parsed as HTML before display.
        dialog.message.setText(Html.fromHtml(BookMarkUtil.toHtml(msg)));
        dialog.m_buttonOk.setOnClickListener(new OnClickListener()
        {
            public void onClick(View arg0)
            {
                // The request is only sent here; its result arrives later through call(), after
                // this dialog is gone.
                bookGiftReq();// 请求服务器赠送消息
                dialog.dismiss();
            }
        });
        dialog.m_buttonCancel.setOnClickListener(new OnClickListener()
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
        // Builds the fee order with fixed values (type 1, empty discount index, serial charge flag
        // "0"); the book's product id is sent as the order id and the entered number as the
        // destination.
        FeeorderReq req = new FeeorderReq();
        req.setSource(Correspond.sourceId);
        req.setType(1);
        req.setDiscountindex("");
        req.setPaytype(OrderHelper.getInstance().getBindPayType());
        req.setCntindex(cm.getCntindex());
        req.setCntid(cm.getCntid());
        req.setChapterallindex(chapterallindex);
        req.setOrderid(cm.getProductid());
        req.setChannelid(NetworkUtil.getChannelId(this));
        req.setChapterseno(chapterseno);
        req.setSerialchargeflag("0");
        req.setCatid(catid);
        req.setDstnumber(mETReceivers.getText().toString());// 赠送的目标手机号码
        // Clears the previous response so handleSendBack cannot read an older order's result as
        // this one's.
        mService.setFeeOrder(null);
        mService.initWithCallback(this, this);
        mService.sendFeeOrder(req);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the screen and consumes the event; every other key returns false without
        // calling the superclass handler.
        boolean bRet = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK: // 点击返回键
                finish();
                bRet = true;
                break;
        }
        return bRet;
    }

    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    public static final int PICK_CONTACT = 1;

    @Override
    protected void onActivityResult(int requestCode, int res, Intent data)
    {
        // Cancelled picks and other request codes leave the receiver field as it was.
        if (PICK_CONTACT == requestCode && Activity.RESULT_OK == res)
        {
            // 获取返回的数据
            LogUtil.d(TAG, "onActivityResult,uri:" + data.getData().toString());
            Uri uri = data.getData();
            try
            {
                // The loop body runs at most once because every path inside it breaks; an empty
                // cursor skips it and changes nothing.
                Cursor cursor = managedQuery(uri, null, null, null, null);

                while (cursor.moveToFirst())
                {
                    // The number column is looked up as "number" first and then as "data1"; if
                    // neither exists the user gets a toast and the field is not touched.
                    int index = cursor.getColumnIndex("number");
                    if (index < 0)
                        index = cursor.getColumnIndex("data1");
                    if (index < 0)
                    {
                        Toast.makeText(this, "获取联系人号码失败", Toast.LENGTH_LONG).show();
                        break;
                    }
                    String num = cursor.getString(index);
                    // Spaces and hyphens are removed, so "130 1234-5678" becomes "13012345678"
                    // before it is shown.
                    String phoneNum = num.replace(" ", "").replace("-", "");
                    mETReceivers.setText(phoneNum);
                    break;
                }
            }
            catch (Exception e)
            {
                // Any failure in the query or read, such as a null cursor, shows the same failure
                // toast.
                Toast.makeText(this, "获取联系人号码失败", Toast.LENGTH_LONG).show();
            }

        }

    }

    /** 点击返回按钮 */
    @Override
    public void onBackButtonClick()
    {
        finish();
    }


    /** 内部类：添加了各种监听 */
    class Listeners implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // One listener serves both buttons and dispatches on the view id.
            switch (v.getId())
            {
                case R.id.zgift_contact:
                {
                    // Opens the system picker on the phone entries; the chosen row comes back in
                    // onActivityResult under PICK_CONTACT.
                    Intent intent = new Intent(Intent.ACTION_PICK, Contacts.Phones.CONTENT_URI);
                    startActivityForResult(intent, PICK_CONTACT);
                    break;
                }
                case R.id.zgift_send:
                {
                    // A null login response sends the user to ZLoginActivity; nothing resumes the
                    // gift afterwards, so send must be pressed again.
                    if (ServiceCtrl.loginRes == null)
                    {
                        Intent intent = new Intent(ZBookGiftActivity.this, ZLoginActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        // The gift goes ahead only when isNotMobileAccount returns true; otherwise
                        // a toast says gifting is not supported for users on other networks.
                        if (UserPreferences.isNotMobileAccount())
                        {
                            String num = mETReceivers.getText().toString();
                            // matches() needs the whole string to fit, so together with the length
                            // check the number must be 11 digits starting with 1: "13012345678"
                            // passes, while "23012345678" and "1301234567a" fail.
                            Pattern pattern = Pattern.compile("^1[0-9]*");
                            Matcher matcher = pattern.matcher(num);
                            if (num.equals(""))
                            {
                                CustomToast.showToastCenter(ZBookGiftActivity.this, "请输入受赠人电话号码", 0);
                            }
                            else if (num.length() == 11 && matcher.matches())
                            {
                                // When a second check is needed, the fee (or "0" with no book)
                                // goes to requestNeedConfirm; a true result shows the account
                                // confirmation dialog, and a false one goes straight to sendGift.
                                if(UserPreferences.isNeedSecondCheck(ZBookGiftActivity.this))
                                {
                                    CheckReconfirmBusiness checkBus = CheckReconfirmBusiness.getInstance();
                                    checkBus.setContext(ZBookGiftActivity.this);
                                    checkBus.requestNeedConfirm(cm != null?cm.getFee_2g():"0", new CheckReconfirmBusiness$ICheckReconfirmCallBack()
                                    {
                                        @Override
                                        public void checkReconfirmCallBack(boolean res)
                                        {
                                            if(res)
                                            {
                                                //需要再次确认账单
                                                ConformAccountDialog dialog = new ConformAccountDialog(ZBookGiftActivity.this,ZBookGiftActivity.this);
                                                dialog.setLoginSucceedListener(ZBookGiftActivity.this);
                                                dialog.show();
                                            }
                                            else
                                            {
                                                //不需要再次确认账单
                                                sendGift();
                                            }
                                        }
                                    });
                                }else{
                                    sendGift();	
                                }
                            }
                            else
                            {
                                CustomToast.showToastCenter(ZBookGiftActivity.this, "请输入正确的电话号码", 0);
                            }
                        }
                        else
                        {
                            CustomToast.showToastCenter(ZBookGiftActivity.this, "暂不支持异网用户赠送功能，带来不便之处请多谅解", 0);
                        }
                    }
                    break;
                }
            }
        }
    }

	@Override
	public void loginSucceed(boolean isSucceed) {
	}

}
