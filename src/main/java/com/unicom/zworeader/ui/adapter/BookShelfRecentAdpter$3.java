package com.unicom.zworeader.ui.adapter;

import android.view.View;

/**
 * Click handler of the all-people-reading cell. It does nothing until a listener is set.
 */
class BookShelfRecentAdpter$3
  implements View.OnClickListener
{
  final BookShelfRecentAdpter adapter;

  BookShelfRecentAdpter$3(BookShelfRecentAdpter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.adapter.allPeopleReadingListener != null)
      this.adapter.allPeopleReadingListener.onClickAllPeopleReading();
  }
}
