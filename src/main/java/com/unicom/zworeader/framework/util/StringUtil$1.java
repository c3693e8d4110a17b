package com.unicom.zworeader.framework.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clicking does nothing; ClickableSpan still draws the text in link style.
 */
public final class StringUtil$1 extends ClickableSpan {
    @Override
    public void onClick(View view) {
    }
}
