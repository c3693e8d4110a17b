/*
 * Holds the views of one chapter row, kept in the row's tag so getChildView looks them up once per
 * inflated view and reuses them.
 */
package com.unicom.zworeader.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class V3catalogExLisAdapter$ChildViewHolder {
    final V3catalogExLisAdapter owner;
    TextView title;
    TextView isfree;
    LinearLayout bookcity_item_mainbg;
    ImageView read_chapter;
    RelativeLayout bookcity_menu;
    TextView volum_tiltle;
    ImageView imageView;
    LinearLayout loadingLayout;
    V3catalogExLisAdapter$ChildViewHolder(V3catalogExLisAdapter adapter) {
        owner = adapter;
    }
}
