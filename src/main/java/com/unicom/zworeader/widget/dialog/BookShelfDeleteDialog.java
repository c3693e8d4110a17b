/*
 * Shows a bottom-anchored dialog whose delete row opens a V3CustomDialog asking the user to
 * confirm removing the given book. On confirm, the handler deletes local data according to the
 * book's category id. It then removes any offprint record for the file path and the month-order
 * entry for the title, and sends the user id and content index through ServiceCtrl when the book
 * has an index. Finally it reports to the DeleteBookCallBack, clears the app's current book,
 * cancels notification 101 and dismisses. Cancelling the confirmation cancels this dialog too.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.business.ReadHistoryBusiness;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.request.DeleteReadHistoryReq;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;

import unnamed.BookDao;
import unnamed.BookMonthOrderDao;

/**
 * 书架删除图书模态框
 * 
 */
public class BookShelfDeleteDialog extends Dialog{

    private static final String TAG = "BookShelfDeleteDialog";
    Context mContext;
    AllBookInfo curBook;
    BookUtil.DeleteBookCallBack mDeleteBookCallBack;

    /**
     * Builds a bare dialog. It never calls init, so it has no layout, no delete row and no click
     * handling; only the three-argument constructor sets those up.
     */
    public BookShelfDeleteDialog(Context context, int theme){
        super(context, theme);
    }

    private ImageView closeIv;
    private LinearLayout delete;

    /**
     * curBook and the callback must be non-null, because init and the confirm handler dereference
     * both without checks.
     */
    public BookShelfDeleteDialog(Activity activity, final AllBookInfo curBook,
            final BookUtil.DeleteBookCallBack mDeleteBookCallBack){
        super(activity, R.style.TransparentDialog);
        this.curBook = curBook;
        this.mDeleteBookCallBack = mDeleteBookCallBack;
        this.mContext = activity;
        // init must come after curBook is assigned, because init calls curBook.getCatid()
        // directly.
        init(activity);

    }

    private void init(final Activity activity){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bookshelf_delete);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        delete = (LinearLayout) findViewById(R.id.dialog_delte_ll);
        curBook.getCatid();

        delete.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The confirmation is a separate dialog. This bottom sheet stays open behind it
                // until the handlers below dismiss or cancel it.
                V3CustomDialog customDialog = new V3CustomDialog(activity);
                customDialog.setTitleText("删除提示");
                customDialog.setMessage("确定要删除书籍吗？");
                customDialog.showConfirmLayout(false);
                customDialog.setCanceledOnTouchOutside(true);
                customDialog.setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                // Dispatch by category id works as follows. Id 5 removes by book
                                // id via deleteCategoryBooks. Ids 1, 2 and 3 go through
                                // deleteBook, passing false for download type 2 and true
                                // otherwise. Id 4 deletes the local record and also sends a
                                // DeleteReadHistoryReq keyed by the book id through
                                // ReadHistoryBusiness. Any other id skips this step but still runs
                                // the clean-up below.
                                if(5 == curBook.getCatid()){
                                    BookUtil.deleteCategoryBooks(
                                            curBook.getBook_id(), true);
                                }else if(1 == curBook.getCatid()
                                        || 2 == curBook.getCatid()
                                        || 3 == curBook.getCatid()){
                                    if(2 == curBook.getDownType()){
                                        BookUtil.deleteBook(curBook, false);
                                    }else{
                                        BookUtil.deleteBook(curBook, true);
                                    }
                                }else if(4 == curBook.getCatid()){
                                    BookUtil.deleteBookRecord(curBook);

                                    DeleteReadHistoryReq deleteReadHistory = new DeleteReadHistoryReq(
                                            "DeleteReadHistoryReq",
                                            "BookShelfDeleteDialog");
                                    deleteReadHistory
                                            .setCntIndex(curBook.getBook_id());
                                    ReadHistoryBusiness readHistoryBusiness = new ReadHistoryBusiness(
                                            mContext, deleteReadHistory);
                                    readHistoryBusiness.execute();
                                }
                                // The offprint clean-up, the month-order removal and every step
                                // after them run for all categories, matching on the file path and
                                // the book name.
                                if(OffprintsDao.isOffprintExists(
                                        "localpath",
                                        curBook.getFilePath())){
                                    OffprintsDao.deleteOffprint(
                                            "localpath",
                                            curBook.getFilePath());
                                }
                                BookMonthOrderDao.removeByTitle(curBook
                                        .getBookname());
                                // When BookDao finds no content index for the book id, nothing is
                                // sent through ServiceCtrl and no user id is looked up.
                                String cntindex = BookDao.getBookIndex(curBook.getBook_id());
                                if(cntindex != null){
                                    String userId = null;
                                    if(ServiceCtrl.loginRes != null){
                                        userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
                                    }else{
                                        // 未登录时从本地存储读取用户 ID
                                        SharedPreferences userName = activity.getSharedPreferences("UserName", Activity.MODE_PRIVATE);
                                        // If no userid was ever saved, the fallback is an empty
                                        // string, and that empty id is still sent along with the
                                        // index.
                                        userId = userName.getString("userid", "");
                                    }
                                    ServiceCtrl.getOrCreateInstance().sendStringPair(userId, cntindex);
                                }
                                // The callback is told before currentBook is cleared and the
                                // notification cancelled, so its handler runs while the app still
                                // holds the current book.
                                mDeleteBookCallBack.doiCall((short) 1, false, null, null);
                                ZWoReaderApp readApp = (ZWoReaderApp) ZWoReaderApp
                                        .getInstance();
                                if(readApp != null && readApp.currentBook != null){
                                    readApp.currentBook = null;
                                }
                                NotificationManager mNotificationManager = (NotificationManager) mContext
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                // Notification id 101 is cancelled on every confirmed delete,
                                // whatever book it belongs to.
                                mNotificationManager.cancel(101);
                                dismiss();
                            }
                        });
                customDialog.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                // cancel() here resolves to this bottom sheet rather than the
                                // confirmation, because the anonymous listener type declares no
                                // cancel method of its own.
                                cancel();
                            }
                        });
                customDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener(){

                            @Override
                            public void onCancel(DialogInterface dialog){
                                // Dismissing the confirmation by back press or an outside touch
                                // cancels the bottom sheet as well.
                                cancel();
                            }
                        });
                customDialog.show();
            }
        });

    }
}
