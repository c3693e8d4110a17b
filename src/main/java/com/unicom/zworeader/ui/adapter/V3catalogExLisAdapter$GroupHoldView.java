/*
 * Caches the views of one group header in the header's tag so getGroupView finds them again on a
 * recycled view.
 */
package com.unicom.zworeader.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class V3catalogExLisAdapter$GroupHoldView {
    final V3catalogExLisAdapter owner;
    LinearLayout convertView;
    TextView titleTx;
    ImageView expandIg;
    LinearLayout relockChapterLayout;
    V3catalogExLisAdapter$GroupHoldView(V3catalogExLisAdapter adapter) {
        owner = adapter;
    }
}
