package com.unicom.zworeader.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one article row, together with the item view that created it.
 */
public class CatalogListRecommendarticleItemView$ViewHolder {
    RelativeLayout item_layout;
    TextView chaptertitle, chapterdesc;
    TextView cntname;
    BorderImageView img_view;
    ImageView logo_iv;
    View viewLine;
    final CatalogListRecommendarticleItemView owner;

    public CatalogListRecommendarticleItemView$ViewHolder(CatalogListRecommendarticleItemView owner) {
        this.owner = owner;
    }
}
