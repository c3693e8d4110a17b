/*
 * Shows a centered, full-screen share dialog that lets the user send a book's share text by SMS or
 * pass it to ZShareOtherActivity for a weibo share. Two constructors take the text directly or
 * from the app's CntdetailMessage and cut it to 90 characters. The free-reading constructor
 * instead sends a ShareBlogReq through ServiceCtrl with this dialog as the UICallback, and call()
 * later builds the text from the response link and the book details. init inflates the layout and
 * hides the panel, and each full constructor then shows it; fields such as cntindex must be set
 * before init, because init uses them to decide whether the weibo option appears.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.request.ShareBlogReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.ShareBlogConRes;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZShareOtherActivity;
import com.unicom.zworeader.widget.CustomToast;

public class ZBookCityShareDialog extends Dialog implements UICallback {
    /**
     * Content source code, forwarded in the share request and to ZShareOtherActivity.
     */
    int cntsource;
    // 要分享的书籍cntindex
    String cntindex;
    // 书籍类型
    private String cattype;
    /**
     * 产品包编号
     */
    String productpkgindex;

    private LinearLayout sms;
    
    private RelativeLayout dialogrl;

    private LinearLayout weibo;

    /**
     * Assigned only by the free-reading constructor; call() uses it for its toasts.
     */
    private Activity context;

    private ZLAndroidApplication application;
    /**
     * 分享的内容
     */
    String sharecontent;
    /**
     * 分享信息的业务bean
     */
    private ShareBlogReq shareBlogConReq;

    /**
     * Created only when the free-reading constructor sends a request; call() reads the response
     * through it.
     */
    ServiceCtrl service;

    /**
     * ZWoReaderApp
     */
    final ZWoReaderApp zwoReaderApp = (ZWoReaderApp) ZWoReaderApp.getInstance();


    /**
     * Sets no cntindex or share text, so init hides the weibo option, the panel stays GONE and the
     * SMS handler returns early.
     */
    public ZBookCityShareDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    public ZBookCityShareDialog(Activity activity, int theme, int cntsource, String cntindex) {
        super(activity, theme);
        this.cntsource = cntsource;
        this.cntindex = cntindex;
        // 最顶部显示，遮盖状态栏,并显示整个屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Uses the long description of the book currently held by the application; text longer
        // than 90 characters keeps only its first 90, e.g. a 120-character description keeps
        // characters 0 to 89.
        sharecontent = ZLAndroidApplication.getInstance().getCntdetailMessage().getLongdesc();
        if (sharecontent.length() > 90) {
            sharecontent = sharecontent.substring(0, 90);
        }
        init(activity);
        dialogrl.setVisibility(View.VISIBLE);
    }


    public ZBookCityShareDialog(Activity activity, int theme, int cntsource, String cntindex, String sharecontent) {
        super(activity, theme);
        this.cntsource = cntsource;
        this.cntindex = cntindex;
        // 最顶部显示，遮盖状态栏,并显示整个屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The caller's text must not be null, because length() is called on it before any check.
        this.sharecontent = sharecontent;
        if (this.sharecontent.length() > 90) {
            this.sharecontent = this.sharecontent.substring(0, 90);
        }
        init(activity);
        dialogrl.setVisibility(View.VISIBLE);
    }

    /**
     * 自由阅读分享弹出框
     * 
     * @param context
     * @param theme
     * @param cntindex
     * @param cattype
     * @param productpkgindex
     * @param cntsource
     */
    public ZBookCityShareDialog(Activity context, int theme, String cntindex, String cattype,
            String productpkgindex, int cntsource) {
        super(context, theme);
        this.context = context;
        this.cntsource = cntsource;
        // With an empty or null cntindex no request is sent, so cntindex and sharecontent stay
        // null, init hides weibo, and both options return early.
        if (cntindex == null || "".equals(cntindex)) {
            
        } else {
            this.cntindex = cntindex;
            this.cattype = cattype;
            this.productpkgindex = productpkgindex;
            service = ServiceCtrl.getOrCreateInstance();
            service.initWithCallback(context, this);

            // The request carries fixed values of 1 for the share type, type, action type and
            // message, plus the client source id; the result comes back through call().
            shareBlogConReq = new ShareBlogReq();
            shareBlogConReq.setCntsource(cntsource);
            shareBlogConReq.setSource(Correspond.sourceId);
            shareBlogConReq.setCntindex(cntindex);
            shareBlogConReq.setProductpkgindex(productpkgindex);
            shareBlogConReq.setSharetype(1);
            shareBlogConReq.setMessage("1");
            shareBlogConReq.setType(1);
            shareBlogConReq.setActiontype(1);
            service.sendShareBlog(shareBlogConReq);
        }
        init(context);
        dialogrl.setVisibility(View.VISIBLE);
    }

    private void init(Activity activity) {
        // The no-title feature must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zbookcity_sharedialog);
        // 置顶部遮盖设置, 并全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        application = (ZLAndroidApplication) activity.getApplication();
        // 设置Dialog居中显示
        Window window = getWindow();
        android.view.WindowManager.LayoutParams para = window.getAttributes();
        // Centers the dialog in the window.
        para.gravity = Gravity.CENTER;

        window.setAttributes(para);
        sms = (LinearLayout) findViewById(R.id.sms);
        sms.setBackgroundResource(R.drawable.sendsms);
        sms.setClickable(false);
        weibo = (LinearLayout) findViewById(R.id.weibo);
        weibo.setBackgroundResource(R.drawable.sendweibo);
        weibo.setClickable(false);
        dialogrl = (RelativeLayout)findViewById(R.id.dialogrl);
        // Hidden until a constructor or call() makes the panel visible.
        dialogrl.setVisibility(View.GONE);
        // 判断书籍的分享内有没有cntindex的，没有就不出现微博分享的选项
        if (cntindex == null || cntindex.trim().length() == 0 || cntindex.equals("null")) {
            weibo.setVisibility(View.GONE);
        } else {
            weibo.setVisibility(View.VISIBLE);
        }

        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharecontent == null) {
                    return;
                }
                // The empty smsto: URI opens the SMS composer with no recipient, and the share
                // text goes in as the message body.
                Uri smsUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                sendIntent.putExtra("sms_body", sharecontent);
                activity.startActivity(sendIntent);
                dismiss();
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharecontent == null) {
                    return;
                }
                // 先检查用户是否登录
                if (ServiceCtrl.loginRes == null) {
                    Intent intent = new Intent(activity, ZLoginActivity.class);
                    activity.startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(activity, ZShareOtherActivity.class);
                    intent.putExtra("sharecontent", sharecontent);
                    intent.putExtra("cntindex", cntindex);
                    intent.putExtra("productpkgindex", productpkgindex);
                    intent.putExtra("cntsource", cntsource);
                    activity.startActivity(intent);
                    dismiss();
                }
            }
        });
    }

    // 返回键关闭对话框，其他按键均被拦截
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key events are consumed; only Back dismisses the
        // dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                break;
        }
        return true;
    }

    @Override
    public void call(short messageCode) {
        switch (messageCode) {
            // Only message code 133 is handled; it reads the share-blog response from the service.
            case 133:
                ShareBlogConRes shareBlogConRes = service.getShareBlogCon();
                // 分享
                if (shareBlogConRes != null) {
                    if (shareBlogConRes.getStatus() == 0) {
                        String sharLink = shareBlogConRes.getMessage();
                        int startIndex = sharLink.indexOf("http");
                        String downurl = "";
                        if (startIndex >= 0) {
                            downurl = shareBlogConRes.getMessage().substring(startIndex);
                        }

                        CntdetailMessage cntdetailmsg = application.getCntdetailMessage();

                        String reader = getContext().getResources().getString(R.string.app_name_coshare);

                        // A non-blank author name is included in the text; otherwise the text
                        // names only the title. Both variants insert cattype and the link.
                        if (cntdetailmsg.getAuthorname() != null && !"".equals(cntdetailmsg.getAuthorname().trim())) {
                            // 有作者的情况
                        		sharecontent = "我在" + reader + "发现了" + cntdetailmsg.getAuthorname() + "的《"
                                        + cntdetailmsg.getCntname() + "》这本" + cattype + "，想与你分享，作品地址："
                                        + downurl;
                        } else {
                            sharecontent = "我在" + reader + "发现了" + "《" + cntdetailmsg.getCntname()
                                    + "》这本" + cattype + "，想与你分享，作品地址："
                                    + downurl;
                        }

                        // Reveals the panel and makes both options clickable once the text is
                        // ready.
                        dialogrl.setVisibility(View.VISIBLE);
                        sms.setClickable(true);
                        weibo.setClickable(true);
                    } else {
                        // 返回分享失败信息
                        CustomToast.showToastCenter(context, shareBlogConRes.getWrongmessage(), Toast.LENGTH_SHORT);
                        dismiss();
                    }
                } else {
                    // A missing response shows a retry message and closes the dialog.
                    CustomToast.showToastCenter(context, "获取分享内容失败,请您重试",
                            Toast.LENGTH_SHORT);
                    dismiss();
                }
                break;
        }

    }

}
