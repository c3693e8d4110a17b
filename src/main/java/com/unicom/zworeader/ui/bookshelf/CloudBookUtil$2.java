/*
 * Dialog button handler that only clears the product name held by CloudBookUtil, leaving books and
 * downloads untouched.
 */
package com.unicom.zworeader.ui.bookshelf;

import android.content.DialogInterface;

import unnamed.CloudBookUtil;

public class CloudBookUtil$2 implements DialogInterface.OnClickListener
{
  final CloudBookUtil this$0;
  
  public CloudBookUtil$2(CloudBookUtil paramCloudBookUtil)
  {
    this.this$0 = paramCloudBookUtil;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    CloudBookUtil.setProductName(this.this$0, "");
  }
}
