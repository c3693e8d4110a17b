package com.unicom.zworeader.ui.adapter;

import android.content.DialogInterface;

class BookShelfRecentAdpter$MyLongClickListener$2
  implements DialogInterface.OnCancelListener
{
  final BookShelfRecentAdpter$MyLongClickListener listener;

  BookShelfRecentAdpter$MyLongClickListener$2(BookShelfRecentAdpter$MyLongClickListener listener)
  {
    this.listener = listener;
  }

  /**
   * Hides the selection mark with 4 (INVISIBLE) when the dialog is cancelled, including by a touch
   * outside it.
   */
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.listener.imgView != null)
      this.listener.imgView.setVisibility(4);
  }
}
