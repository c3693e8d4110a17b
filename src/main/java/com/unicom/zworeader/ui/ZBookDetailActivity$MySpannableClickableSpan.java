package com.unicom.zworeader.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.unicom.zworeader.ui.activity.V3AuthorDetailActivity;

/**
 * Author link. A tag of 1 opens the second author index, and any other value opens the first.
 */
class ZBookDetailActivity$MySpannableClickableSpan extends ClickableSpan
{
  final ZBookDetailActivity activity;
  private int tag = 0;

  public ZBookDetailActivity$MySpannableClickableSpan(ZBookDetailActivity activity, int tag)
  {
    this.activity = activity;
    this.tag = tag;
  }

  @Override
  public void onClick(View view)
  {
    // Nothing happens when there is no author index.
    if (this.activity.cm.getStrauthorindex().length() > 0)
    {
      Intent intent = new Intent(this.activity, V3AuthorDetailActivity.class);
      String authorIndex = this.activity.cm.getStrauthorindex();
      String[] authorIndexes = null;
      // Two authors are separated by a slash, e.g. "12/34" gives "12" for tag 0 and "34" for tag
      // 1.
      if (authorIndex.contains("/"))
        authorIndexes = authorIndex.split("/", -1);
      else
        // a single author index serves both author links
        authorIndexes = new String[] { authorIndex, authorIndex };
      switch (this.tag)
      {
      default:
        // An empty part skips navigation, e.g. "/34" with tag 0.
        if (!TextUtils.isEmpty(authorIndexes[0]))
        {
          intent.putExtra("authorindex", authorIndexes[0]);
          this.activity.startActivity(intent);
        }
        break;
      case 1:
        if (!TextUtils.isEmpty(authorIndexes[1]))
        {
          intent.putExtra("authorindex", authorIndexes[1]);
          this.activity.startActivity(intent);
        }
        break;
      }
    }
  }

  @Override
  public void updateDrawState(TextPaint paint)
  {
    // Uses a fixed link colour, drawn without the default underline.
    paint.setColor(-14516798);
    paint.setUnderlineText(false);
  }
}
