package com.unicom.zworeader.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.widget.BorderImageView;

/**
 * 用于优化listView item组件
 */
public final class MoreAuthorBooksAdapter$ViewHolder
{
    /**
     * Child views of one row, kept as the row's tag so findViewById runs only when the row is
     * first inflated.
     */
    public LinearLayout bookcity_item_mainbg;
    
    public BorderImageView bookImg;
    public TextView cntname;
    public TextView authorname;
    public ImageView line;
}
