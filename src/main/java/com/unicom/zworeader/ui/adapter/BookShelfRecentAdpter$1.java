package com.unicom.zworeader.ui.adapter;

import android.view.View;

import com.unicom.zworeader.widget.dialog.BookShelfMenuDialog;

/**
 * Click handler of the add-book cell. It opens the shelf menu dialog, which a touch outside
 * dismisses.
 */
class BookShelfRecentAdpter$1
  implements View.OnClickListener
{
  final BookShelfRecentAdpter adapter;

  BookShelfRecentAdpter$1(BookShelfRecentAdpter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View paramView)
  {
    BookShelfMenuDialog localBookShelfMenuDialog = new BookShelfMenuDialog(this.adapter.hostActivity);
    localBookShelfMenuDialog.setCanceledOnTouchOutside(true);
    localBookShelfMenuDialog.show();
  }
}
