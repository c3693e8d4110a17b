package com.unicom.zworeader.ui;

/**
 * Must run after layout, since getLineCount returns 0 until the text has been laid out.
 */
class ZBookDetailActivity$2
  implements Runnable
{
  final ZBookDetailActivity activity;

  ZBookDetailActivity$2(ZBookDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.longdescLines = this.activity.longdesc.getLineCount();
    // At six lines or fewer, no button is wired. An already expanded description keeps its height
    // but still gets the listener.
    if (this.activity.longdescLines > 6)
    {
      if (!this.activity.isLongdescButtonExpand)
      {
        this.activity.longdesc.setMaxLines(6);
        this.activity.longdesc.setText(this.activity.cm.getLongdesc().trim());
        this.activity.longdesc_expand_btn.setVisibility(0);
        this.activity.longdesc_expand_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837734, 0);
        this.activity.longdesc_expand_btn.setText("展开");
      }
      this.activity.longdesc_expand_btn.setOnClickListener(new ZBookDetailActivity$2$1(this));
    }
  }
}
