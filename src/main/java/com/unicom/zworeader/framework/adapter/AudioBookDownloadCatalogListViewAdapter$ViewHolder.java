package com.unicom.zworeader.framework.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.widget.circleprogressbar.CircleProgressBar;

/**
 * Holds one row's child views. It is stored as the row's tag so recycled rows skip repeated
 * findViewById lookups.
 */
class AudioBookDownloadCatalogListViewAdapter$ViewHolder {
        LinearLayout mllytDownLoadManItemMainBg; // 父布局
        CheckBox mCheckBox; // 勾选框
        TextView mtvewChapterName; // 章节名
        TextView mtvewChargeFree; // 收费/免费标识
        Button mbtnDownLoad;
        Button mbtnListen;
        private TextView mtvewBookChapter;
        private TextView mtvewBookAuthor;
        TextView mtvewBookSize; // 文件大小
        TextView mtvewBookLength; //书的时长
        CircleProgressBar mDownLoadProgressBar;
        TextView mtvewDownloadCurProgress; // 下载百分比
        LinearLayout mllayoutBottons;
    }
