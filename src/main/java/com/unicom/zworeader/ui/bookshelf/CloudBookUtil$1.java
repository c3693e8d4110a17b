/*
 * Dialog button handler that removes a product package's books from the bookshelf. It records
 * pending content ids when needed, deletes the package's books and cancels its downloads. It then
 * shows a toast, clears the remembered product name and refreshes the shelf.
 */
package com.unicom.zworeader.ui.bookshelf;

import android.content.DialogInterface;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.BookDownloadHelper;
import unnamed.BookMonthOrderDao;
import unnamed.CloudBookUtil;

public class CloudBookUtil$1 implements DialogInterface.OnClickListener
{
  final CloudBookUtil this$0;
  final int reType;
  
  public CloudBookUtil$1(CloudBookUtil paramCloudBookUtil, int paramInt)
  {
    this.this$0 = paramCloudBookUtil;
    this.reType = paramInt;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Pending content ids are gathered only when no download content index is set, and before the
    // deletion below removes the books.
    if (CloudBookUtil.getDownloadCntIndex(this.this$0) == null)
    {
      ServiceCtrl.pendingUrls = BookMonthOrderDao.listPendingCntIds(CloudBookUtil.getProductPkg(this.this$0).getProductpkgindex());
    }
    BookDownloadHelper.deleteBooksOfCategory(CloudBookUtil.getProductPkg(this.this$0).getProductpkgindex());
    BookDownloadHelper.cancelDownloadingTasks(CloudBookUtil.getProductPkg(this.this$0).getProductpkgindex());
    String str1 = "《" + CloudBookUtil.getProductName(this.this$0) + "》删除成功";
    // Only type 3 shows the deleted name in the toast
    String str = this.reType != 3 ? "删除成功" : str1;
    CustomToast.showToastCenter(CloudBookUtil.getContext(this.this$0), str, 0);
    // The name is read for the toast message above, so it is cleared only after that message is
    // built.
    CloudBookUtil.setProductName(this.this$0, "");
    CloudBookUtil.refreshBookshelf(this.this$0);
  }
}
