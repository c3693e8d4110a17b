package com.unicom.zworeader.ui;

import unnamed.ResultCallback2;

class ZBookDetailActivity$7
  implements ResultCallback2
{
  final ZBookDetailActivity activity;

  ZBookDetailActivity$7(ZBookDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Both outcomes only cancel mDialog, and neither reports anything to the user.
   */
  @Override
  public void fail()
  {
    this.activity.mDialog.cancel();
  }

  @Override
  public void success()
  {
    this.activity.mDialog.cancel();
  }
}
