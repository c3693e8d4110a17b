/*
 * Shows a full-width dialog anchored to the bottom of the screen with the transparent theme,
 * asking the user to confirm a cloud sync. The constructor inflates the layout and finds both
 * views, but clicks are only wired when setOnClickCloudSyncListener runs. That call stores the
 * caller's listener, makes the sync button report BUTTON_POSITIVE and then dismiss, and makes the
 * detail text open a web page in H5CommonWebActivity.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

/**
 * 书架页 同步自动添加窗口
 */
public class BookShelfCloudSyncConfirmDialog extends Dialog{

    Context mContext;
    DialogInterface.OnClickListener mOnClickCloudSyncListener = null;
    private Button mCloudSyncBtn;
    private TextView mCheckDetailTvew;

    public BookShelfCloudSyncConfirmDialog(Context context){
        super(context, R.style.TransparentDialog);
        init(context);
        // mContext is assigned after init. That works because only the detail click handler reads
        // it, and that handler runs later.
        mContext = context;
    }

    private void init(Context context){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bookshelf_cloudsync);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width, wrap-content height and bottom gravity together make the dialog
        // behave as a bottom sheet.
        lp.width = dm.widthPixels;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        mCloudSyncBtn = (Button) findViewById(R.id.dialog_bookshelf_cloudsync_btn);
        mCheckDetailTvew = (TextView) findViewById(R.id.dialog_bookshelf_cloudsync_check_detail_tvew);
    }

    public void setOnClickCloudSyncListener(DialogInterface.OnClickListener onClickListener){
        mOnClickCloudSyncListener = onClickListener;
        mCloudSyncBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // With no listener set, the click neither reports nor dismisses, so passing null
                // leaves the sync button inert.
                if(mOnClickCloudSyncListener != null){
                    mOnClickCloudSyncListener.onClick(BookShelfCloudSyncConfirmDialog.this,
                            DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            }
        });
        mCheckDetailTvew.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent mIntent = new Intent(mContext, H5CommonWebActivity.class);
                // The page address is the server base from Correspond.h5ServerUrl plus a fixed
                // path and query, and the web activity receives it in the url extra next to the
                // title extra.
                mIntent.putExtra("url", Correspond.h5ServerUrl+"/h5/activity_getActivityDetail.action?prikeyid=151&clientpage=001");
                mIntent.putExtra("title", "详  情");
                mContext.startActivity(mIntent);
            }
        });
    }
}
