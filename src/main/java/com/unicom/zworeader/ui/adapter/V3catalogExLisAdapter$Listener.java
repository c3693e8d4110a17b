/*
 * Handles a tap on one chapter row of the catalogue adapter. The constructor finds the chapter in
 * the adapter's chapterLists by group and child position and parses its sequence number once.
 * onClick records the chapter's indexes in the application extras and its title in the shared
 * title map. It then takes one path: the child listener, a direct open for a free chapter or when
 * the application flag is set, an order check through the activity or CatalogueUtil, or the login
 * screen.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.ChapterlistAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.Constants;

public class V3catalogExLisAdapter$Listener implements View.OnClickListener {
    final V3catalogExLisAdapter owner;
    private int chapterseno;
    private Charptercontent chapter;

    /**
     * Integer.valueOf throws NumberFormatException for a null or non-numeric sequence number;
     * getChildView only attaches this listener when the sequence number and the all-index are both
     * non-null.
     */
    public V3catalogExLisAdapter$Listener(V3catalogExLisAdapter adapter, int i, int positoin) {
        owner = adapter;
        chapter = adapter.chapterLists.get(i).get(positoin);
        chapterseno = Integer.valueOf(chapter.getChapterseno());
    }

    @Override
    public void onClick(View v) {
        ServiceCtrl.getOrCreateInstance().setFlagX(false);
        LogUtil.d("devlog", "volumeallindex=" + chapter.getVolumeallindex());
        owner.application.putExtra(1000, chapter.getVolumeallindex());
        owner.application.putExtra(1001, chapter.getChapterallindex());
        // 把章节名存在静态的map表里
        ChapterlistAdapter.chapterTitles
                .put(chapter.getChapterallindex(), chapter.getChaptertitle().split("\\$#")[0]);
        owner.application.putExtra(1003, chapter.getChapterseno());
        // In activity mode, a content whose getCntRarFlag is 2 skips the free and order checks and
        // goes to the registered child listener; with no listener the tap only stores the extras
        // above.
        if (!owner.fragmentMode && owner.detailMessage.getCntRarFlag() == 2) {
            if (owner.childItemClickListener != null) {
                owner.childItemClickListener.onClickChildItem(chapterseno);
            }
        } else {

            // Activity mode: a chapter below the begin chapter, or any chapter while isFlagBe is
            // set, is fetched through the activity's downloadForFree with no order check.
            if (!owner.fragmentMode && (owner.isBeforeBegin(chapterseno) || owner.application.isFlagBe())) {
                ZBookCatalogueActivity cataActivity = (ZBookCatalogueActivity) owner.activity;
                CustomToast.showToastCenter(owner.activity, "正在打开书籍阅读，请稍候...", 0);
                cataActivity.downloadForFree(chapter.getChapterallindex(), chapter.getChapterseno(),
                        chapter.getChaptertitle());
            } else if (owner.fragmentMode && (owner.catalogueUtil.isBeforeBegin(chapterseno) || owner.application.isFlagBe())) {
                // Fragment mode does the same through CatalogueUtil, then refreshes so the rebuilt
                // downloaded set recolours the rows.
                CustomToast.showToastCenter(owner.activity, "正在打开书籍阅读，请稍候...", 0);
                owner.catalogueUtil.openChapter(chapter.getChapterallindex(), chapter.getChapterseno(),
                        chapter.getChaptertitle());
                owner.refresh();
            } else {
                // 当登录时才去判断订购。

                if (ServiceCtrl.loginRes != null) {

                    // Both order-check branches return early, so the refresh at the end runs only
                    // after the login redirect.
                    if (!owner.fragmentMode) {
                        ((ZBookCatalogueActivity) owner.activity).isordered(chapter.getChapterseno(), chapter.getChapterallindex(),
                                chapter.getChaptertitle());

                        return;
                    } else {
                        owner.catalogueUtil.checkOrderAndOpen(chapter.getChapterseno(), chapter.getChapterallindex(),
                                chapter.getChaptertitle());
                        return;
                    }

                } else {
                    //未登陆直接跳登陆
                    owner.application.setCachedStringA(chapter.getChaptertitle());
                    // The chapter title is cached in the application before login starts, and the
                    // result comes back under request code Constants.FLAG_ON.
                    Intent intent = new Intent(owner.activity, ZLoginActivity.class);
                    owner.activity.startActivityForResult(intent, Constants.FLAG_ON);
                }
                owner.refresh();
            }
        }
    }
}
