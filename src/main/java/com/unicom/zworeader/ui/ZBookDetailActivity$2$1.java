package com.unicom.zworeader.ui;

import android.view.View;

/**
 * Toggles the description between six lines and its full measured line count.
 */
class ZBookDetailActivity$2$1
  implements View.OnClickListener
{
  final ZBookDetailActivity$2 runnable;

  ZBookDetailActivity$2$1(ZBookDetailActivity$2 runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void onClick(View view)
  {
    // When expanded, it collapses back to six lines. The flag flips last so the next click takes
    // the other branch.
    if (this.runnable.activity.isLongdescButtonExpand)
    {
      this.runnable.activity.longdesc.setMaxLines(6);
      this.runnable.activity.longdesc.setText(this.runnable.activity.cm.getLongdesc().trim());
      this.runnable.activity.longdesc_expand_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837734, 0);
      this.runnable.activity.longdesc_expand_btn.setText("展开");
      this.runnable.activity.isLongdescButtonExpand = false;
      return;
    }
    this.runnable.activity.longdesc.setMaxLines(this.runnable.activity.longdescLines);
    this.runnable.activity.longdesc.setText(this.runnable.activity.cm.getLongdesc().trim());
    this.runnable.activity.longdesc_expand_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130838039, 0);
    this.runnable.activity.longdesc_expand_btn.setText("收起");
    this.runnable.activity.isLongdescButtonExpand = true;
  }
}
