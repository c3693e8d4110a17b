package com.unicom.zworeader.ui.adapter;

import com.unicom.zworeader.model.AllBookInfo;

import unnamed.BookDatabase;
import unnamed.OfficePluginCallback;

/**
 * Resets the book's record and refreshes the shelf once the office plugin is closed.
 */
public class BookShelfRecentAdpter$OfficePluginClosedListener extends OfficePluginCallback
{
  final BookShelfRecentAdpter adapter;

  public BookShelfRecentAdpter$OfficePluginClosedListener(BookShelfRecentAdpter adapter, AllBookInfo info)
  {
    super(info);
    this.adapter = adapter;
  }

  @Override
  public void pluginClosed(String paramString, AllBookInfo paramAllBookInfo)
  {
    // book_id must be numeric, or parseLong throws. The reading progress is reset to zero, then
    // the delete callback, if set, is called with empty arguments.
    BookDatabase.getInstance().updateReadingProgress(Long.parseLong(paramAllBookInfo.getBook_id()), 0, 0, 0, "0.0", 0);
    if (this.adapter.deleteCallback != null)
      this.adapter.deleteCallback.doiCall((short)0, false, null, null);
  }
}
