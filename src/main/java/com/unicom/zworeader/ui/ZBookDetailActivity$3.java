package com.unicom.zworeader.ui;

import android.content.DialogInterface;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.BookDownloadHelper;
import unnamed.BookMonthOrderDao;

/**
 * Confirm-delete listener. The value re only picks the toast wording.
 */
class ZBookDetailActivity$3
  implements DialogInterface.OnClickListener
{
  final ZBookDetailActivity activity;
  final int re;

  ZBookDetailActivity$3(ZBookDetailActivity activity, int re)
  {
    this.activity = activity;
    this.re = re;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Pending ids are listed before the deletes below remove the category's books.
    if (this.activity.cntindexInReaderDownloadDeleted == null)
      ServiceCtrl.pendingUrls = BookMonthOrderDao.listPendingCntIds(this.activity.productpkg.getProductpkgindex());
    BookDownloadHelper.deleteBooksOfCategory(this.activity.productpkg.getProductpkgindex());
    BookDownloadHelper.cancelDownloadingTasks(this.activity.productpkg.getProductpkgindex());
    String message = "《" + this.activity.delbookname + "》删除成功";
    // Only re == 3 names the book. Any other value shows the generic message.
    if (this.re != 3)
      message = "删除成功";
    CustomToast.showToastCenter(this.activity, message, 0);
    // Cleared after use, as the cancel path also does.
    this.activity.delbookname = "";
    this.activity.handleDownoadRequset();
  }
}
