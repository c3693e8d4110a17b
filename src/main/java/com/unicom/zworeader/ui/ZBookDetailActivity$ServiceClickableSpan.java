package com.unicom.zworeader.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.activity.V3FeedbackActivity;

/**
 * Opens the feedback page, but only when a login result exists.
 */
public class ZBookDetailActivity$ServiceClickableSpan extends ClickableSpan
{
  final ZBookDetailActivity activity;

  public ZBookDetailActivity$ServiceClickableSpan(ZBookDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    LogUtil.d(this.activity.TAG, "go Service");
    // With no login result, login starts for result under LOGIN. Statistics and the feedback page
    // are skipped for this click.
    if (ServiceCtrl.loginRes == null)
    {
      Intent loginIntent = new Intent(this.activity, ZLoginActivity.class);
      this.activity.startActivityForResult(loginIntent, this.activity.LOGIN);
      return;
    }
    this.activity.addDetailStatistics("0037");
    Intent intent = new Intent();
    intent.setClass(this.activity, V3FeedbackActivity.class);
    this.activity.startActivity(intent);
  }
}
