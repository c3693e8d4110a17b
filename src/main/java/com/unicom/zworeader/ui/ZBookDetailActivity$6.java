package com.unicom.zworeader.ui;

import android.content.DialogInterface;

class ZBookDetailActivity$6
  implements DialogInterface.OnClickListener
{
  final ZBookDetailActivity activity;

  ZBookDetailActivity$6(ZBookDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * No action; the click is left to the dialog's own handling.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
