package com.unicom.zworeader.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cleans the chosen number, then broadcasts it.
 */
class ZBookDetailActivity$1
  implements DialogInterface.OnClickListener
{
  final ZBookDetailActivity activity;
  final String[] phones;

  ZBookDetailActivity$1(ZBookDetailActivity activity, String[] phones)
  {
    this.activity = activity;
    this.phones = phones;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Strips spaces and hyphens, e.g. "138 0000-1111" becomes "13800001111". The cleaned value
    // replaces the array entry.
    this.phones[which] = this.phones[which].replace(" ", "");
    this.phones[which] = this.phones[which].replace("-", "");
    Intent intent = new Intent("com.unicom.zworeader.ui.ZBookDetailActivity.receivePhoneNumber");
    intent.putExtra("phoneNumber", this.phones[which]);
    this.activity.sendBroadcast(intent);
  }
}
