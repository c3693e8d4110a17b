/*
 * Routes clicks to the welcome activity; one instance serves every guide page's button and the
 * last page's background.
 */
package com.unicom.zworeader.ui;

import android.view.View;

class MyOnClickListener implements View.OnClickListener
{

    final ZWoReaderWelcomeActivity activity;

    MyOnClickListener(ZWoReaderWelcomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.excuteOnClickEvent();
    }

}
