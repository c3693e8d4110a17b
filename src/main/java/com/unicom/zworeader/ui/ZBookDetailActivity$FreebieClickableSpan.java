package com.unicom.zworeader.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Opens another detail page for the book's serial number.
 */
public class ZBookDetailActivity$FreebieClickableSpan extends ClickableSpan
{
  final ZBookDetailActivity activity;

  public ZBookDetailActivity$FreebieClickableSpan(ZBookDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    String serialno = this.activity.cm.getSerialno();
    // A null or empty serial number makes the click a no-op, so no detail page opens without a
    // cntindex.
    if (!TextUtils.isEmpty(serialno))
    {
      Intent intent = new Intent(this.activity, ZBookDetailActivity.class);
      intent.putExtra("cntindex", serialno);
      this.activity.startActivity(intent);
    }
  }
}
