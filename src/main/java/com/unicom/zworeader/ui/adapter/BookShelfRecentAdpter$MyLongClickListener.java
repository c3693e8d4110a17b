package com.unicom.zworeader.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.widget.dialog.BookShelfDeleteDialog;

/**
 * Long-click handler of an ordinary book cell. It shows the cell's selection mark and opens the
 * delete dialog with the adapter's delete callback.
 */
class BookShelfRecentAdpter$MyLongClickListener
  implements View.OnLongClickListener
{
  final BookShelfRecentAdpter adapter;
  AllBookInfo allBookInfo = null;
  ImageView imgView;

  public BookShelfRecentAdpter$MyLongClickListener(BookShelfRecentAdpter adapter, AllBookInfo allBookInfo, ImageView imgView)
  {
    this.adapter = adapter;
    this.allBookInfo = allBookInfo;
    this.imgView = imgView;
  }

  /**
   * Returning true consumes the long press, so no click follows. 0 is VISIBLE.
   */
  @Override
  public boolean onLongClick(View paramView)
  {
    if (this.imgView != null)
      this.imgView.setVisibility(0);
    BookShelfDeleteDialog localBookShelfDeleteDialog = new BookShelfDeleteDialog(this.adapter.windowActivity, this.allBookInfo, this.adapter.deleteCallback);
    localBookShelfDeleteDialog.setCanceledOnTouchOutside(true);
    localBookShelfDeleteDialog.show();
    localBookShelfDeleteDialog.setOnKeyListener(new BookShelfRecentAdpter$MyLongClickListener$1(this));
    localBookShelfDeleteDialog.setOnCancelListener(new BookShelfRecentAdpter$MyLongClickListener$2(this));
    return true;
  }
}
