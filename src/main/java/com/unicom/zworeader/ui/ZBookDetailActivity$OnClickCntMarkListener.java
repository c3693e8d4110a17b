package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.activity.CpAndbookmarkCntlistActivity;

/**
 * Opens the content list for one mark. The same string serves as both the lookup key and the page
 * title.
 */
public class ZBookDetailActivity$OnClickCntMarkListener
  implements View.OnClickListener
{
  final ZBookDetailActivity activity;
  private String strCntMark;

  public ZBookDetailActivity$OnClickCntMarkListener(ZBookDetailActivity activity, String strCntMark)
  {
    this.activity = activity;
    this.strCntMark = strCntMark;
  }

  @Override
  public void onClick(View view)
  {
    LogUtil.d(this.activity.TAG, "go CntMarkDedail");
    // Statistics code "0033" is recorded before the page opens.
    this.activity.addDetailStatistics("0033");
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("cntmark", this.strCntMark);
    bundle.putString("title", this.strCntMark);
    intent.putExtras(bundle);
    intent.setClass(this.activity, CpAndbookmarkCntlistActivity.class);
    this.activity.startActivity(intent);
  }
}
