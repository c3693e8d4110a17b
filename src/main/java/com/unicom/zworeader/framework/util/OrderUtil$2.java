/*
 * Click handler that cancels the ConformDialog it was built with on any click, holding the
 * OrderHelper passed in as well.
 */
package com.unicom.zworeader.framework.util;

import android.view.View;

import com.unicom.zworeader.widget.dialog.ConformDialog;

import unnamed.OrderHelper;

public class OrderUtil$2 implements View.OnClickListener {
    final OrderHelper orderHelper;
    final ConformDialog dialog1;

    public OrderUtil$2(OrderHelper orderHelper, ConformDialog dialog1) {
        this.orderHelper = orderHelper;
        this.dialog1 = dialog1;
    }

    @Override
    public void onClick(View view) {
        this.dialog1.cancel();
    }
}
