/*
 * Holds the paragraph label and snippet views of one search row.
 */
package com.unicom.zworeader.framework.adapter;

import android.widget.TextView;

final class ZSearchReadTextViewHolder{
	public TextView searchChapterNum;
	public TextView searchResult;
}
