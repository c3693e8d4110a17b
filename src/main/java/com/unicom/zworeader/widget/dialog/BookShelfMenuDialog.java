/*
 * Shows a full-width bottom menu with three rows, each of which dismisses the dialog after acting.
 * The rows show the book city content in the host activity, open FileBrowserActivity for a result,
 * or go to the cloud bookshelf. The cloud row first checks ServiceCtrl.loginRes and sends a user
 * who is not logged in to ZLoginActivity instead. The Context given to the constructor must be a
 * V3SlidingMenuActivity, because the rows cast it to that type and to Activity.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.CloudBookShelfFragmentActivity;
import com.unicom.zworeader.ui.activity.FileBrowserActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;

import unnamed.Constants;

/**
 * 书架页 书架按钮弹出模态框
 * 
 */
public class BookShelfMenuDialog extends Dialog{

    Context mContext;
    private LinearLayout mGotoBookCityLlayout;
    private LinearLayout mImportLocalBooksLlayout;
    private LinearLayout mGotoCloudBookShelfLlayout;
    private ZLAndroidApplication mApplication;
    private V3BaseFragment mFragment;

    public BookShelfMenuDialog(Context context){
        super(context, R.style.TransparentDialog);
        mContext = context;
        mApplication = ZLAndroidApplication.getInstance();
        // init reads mContext for the display metrics, so mContext must be assigned before this
        // call.
        init();
    }

    private void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bookshelf_menu);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        mGotoBookCityLlayout = (LinearLayout) findViewById(R.id.dialog_bookshelf_menu_goto_bookcity_llayout);
        mImportLocalBooksLlayout = (LinearLayout) findViewById(R.id.dialog_bookshelf_menu_import_local_books_llayout);
        mGotoCloudBookShelfLlayout = (LinearLayout) findViewById(R.id.dialog_bookshelf_menu_goto_cloud_bookshelf_llayout);

        mGotoBookCityLlayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                ((V3SlidingMenuActivity)mContext).showBookCityContent(true);
                dismiss();
            }
        });

        mImportLocalBooksLlayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(mContext, FileBrowserActivity.class);
                ((Activity) mContext).startActivityForResult(intent,
                        Constants.RETRY_COUNT);
                dismiss();
            }
        });

        mGotoCloudBookShelfLlayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // A null loginRes is treated as logged out.
                if(ServiceCtrl.loginRes == null){
                    Intent loginIntent = new Intent(mContext, ZLoginActivity.class);
                    ((Activity) mContext).startActivityForResult(loginIntent,
                            100);
                    dismiss();
                }else{
                    Intent mIntent = new Intent(mContext,
                            CloudBookShelfFragmentActivity.class);
                    // A logged-in user gets a plain startActivity with no result expected.
                    mContext.startActivity(mIntent);
                    dismiss();
                }
            }
        });
    }
}
