package com.unicom.zworeader.ui.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * One column cell of a row. A list of these is the row's tag.
 */
class PastIssueListViewAdapter$ViewHolder
{
    TextView mtvewIssueName;
    
    public View subView;
}
