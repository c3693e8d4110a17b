package com.unicom.zworeader.ui;

import android.content.DialogInterface;

/**
 * Cancel path clears the pending book name, matching the confirm path.
 */
class ZBookDetailActivity$4
  implements DialogInterface.OnClickListener
{
  final ZBookDetailActivity activity;

  ZBookDetailActivity$4(ZBookDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.delbookname = "";
  }
}
