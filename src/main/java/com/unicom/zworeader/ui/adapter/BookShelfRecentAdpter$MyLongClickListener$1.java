package com.unicom.zworeader.ui.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BookShelfRecentAdpter$MyLongClickListener$1
  implements DialogInterface.OnKeyListener
{
  final BookShelfRecentAdpter$MyLongClickListener listener;

  BookShelfRecentAdpter$MyLongClickListener$1(BookShelfRecentAdpter$MyLongClickListener listener)
  {
    this.listener = listener;
  }

  /**
   * Key code 4 is the back key. The mark is hidden with 4 (INVISIBLE), and returning false lets
   * the dialog still handle the key.
   */
  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // back key hides the selection mark
    if ((paramInt == 4) && (this.listener.imgView != null))
      this.listener.imgView.setVisibility(4);
    return false;
  }
}
