package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.activity.CpAndbookmarkCntlistActivity;

/**
 * Opens CpAndbookmarkCntlistActivity with the cp index and name. The name becomes the page title.
 */
public class ZBookDetailActivity$CPClickableSpan extends ClickableSpan
{
  final ZBookDetailActivity activity;
  String strCpIndex;
  String strCpName;

  public ZBookDetailActivity$CPClickableSpan(ZBookDetailActivity activity, String strCpIndex, String strCpName)
  {
    this.activity = activity;
    this.strCpIndex = strCpIndex;
    this.strCpName = strCpName;
  }

  @Override
  public void onClick(View view)
  {
    LogUtil.d(this.activity.TAG, "go CpDedail");
    // Statistics code "0038" is recorded before navigation. The bundle keys must match what the
    // target activity reads.
    this.activity.addDetailStatistics("0038");
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("cpindex", this.strCpIndex);
    bundle.putString("title", this.strCpName);
    intent.putExtras(bundle);
    intent.setClass(this.activity, CpAndbookmarkCntlistActivity.class);
    this.activity.startActivity(intent);
  }
}
