package com.unicom.zworeader.ui;

import unnamed.ActionResultCallback;

class ZBookDetailActivity$7
  implements ActionResultCallback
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
