/*
 * Receives the sequence number of the chapter row that was tapped.
 */
package com.unicom.zworeader.ui.adapter;

// 目录项子项点击事件
public interface V3catalogExLisAdapter$IChildItemClickListener {
    public void onClickChildItem(int chapterSeno);
}
