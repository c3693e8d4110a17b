package com.unicom.zworeader.ui.adapter;

/**
 * Called when the all-people-reading cell in the first row is clicked.
 */
public interface BookShelfRecentAdpter$IClickAllPeopleReadingListener
{
  void onClickAllPeopleReading();
}
