package com.unicom.zworeader.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;
import com.unicom.zworeader.ui.activity.V5WoTimesActivity;

/**
 * Click handler of the package cell, the first cell of the first row.
 */
class BookShelfRecentAdpter$2
  implements View.OnClickListener
{
  final BookShelfRecentAdpter adapter;
  final String indepPageIndex;
  final AllBookInfo allBookInfo;

  BookShelfRecentAdpter$2(BookShelfRecentAdpter adapter, String indepPageIndex, AllBookInfo allBookInfo)
  {
    this.adapter = adapter;
    this.indepPageIndex = indepPageIndex;
    this.allBookInfo = allBookInfo;
  }

  @Override
  public void onClick(View paramView)
  {
    // Without a package id the cell is a buy entry: it reports a statistics hit and opens the
    // package list web page. Otherwise it opens that package, passing its id and its product
    // package index.
    if (TextUtils.isEmpty(indepPageIndex))
    {
      this.adapter.reportStatistics("9999");
      Intent measureIntent = new Intent(this.adapter.windowActivity, H5CommonWebActivity.class);
      measureIntent.putExtra("url", Correspond.h5ServerUrl + "/h5/bookbaoyue_getAllbaoyue_public_33.action");
      measureIntent.putExtra("title", "包月");
      this.adapter.windowActivity.startActivity(measureIntent);
    }
    else
    {
      Intent intent = new Intent(this.adapter.windowActivity, V5WoTimesActivity.class);
      intent.putExtra("indeppageindex", indepPageIndex);
      intent.putExtra("pkgid", allBookInfo.getProductpkgindex());
      this.adapter.windowActivity.startActivity(intent);
    }
  }
}
