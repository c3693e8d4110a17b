/*
 * Handles a tap on one chapter row: it stores the chapter's indexes in application extras and its
 * title in the adapter's static map, then opens the chapter, has its order checked, or starts the
 * login screen. The path depends on the adapter's mode, the chapter's free status, isFlagBe and
 * whether ServiceCtrl.loginRes is set.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.Constants;

	public class ChapterlistAdapter$Listener implements View.OnClickListener {
		final ChapterlistAdapter adapter;
		final ZLAndroidApplication application;
		private int position;
		private Charptercontent chapter;
		private View convertView ;
		private ChapterlistAdapter$ViewHolder mViewHolder;
		private int chapterseno;
		
		/**
		 * Created only for rows whose seno and all-index are both non-null; the seno must be a
		 * decimal integer string or Integer.valueOf throws here.
		 */
		public ChapterlistAdapter$Listener(ChapterlistAdapter adapter, int position, View convertView,ChapterlistAdapter$ViewHolder holder) {
			this.adapter = adapter;
			this.application = (ZLAndroidApplication)adapter.activity.getApplication();
			this.position= position;
			chapter = adapter.chapters.get(position);
			this.convertView = convertView;
			this.mViewHolder = holder;
			this.chapterseno = Integer.valueOf(chapter.getChapterseno());
		}
		@Override
		public void onClick(View v) {
			ServiceCtrl.getOrCreateInstance().setFlagX(false);
			LogUtil.d("zhangsan", "volumeallindex="+adapter.chapters.get(position).getVolumeallindex());
			application.putExtra(1000,adapter.chapters.get(position).getVolumeallindex());
			application.putExtra(1001, adapter.chapters.get(position).getChapterallindex());
			
			// Only the part before the first "$#" is kept, so a title that carries a duration is
			// stored without it.
			ChapterlistAdapter.chapterTitles.put(adapter.chapters.get(position).getChapterallindex(), 
					adapter.chapters.get(position).getChaptertitle().split("\\$#")[0]);
			
			application.putExtra(1003, chapter.getChapterseno());
			
			// When extra 1004 is "5", a login is required first; once logged in, the row is made
			// unclickable and its title takes the same grey as downloaded chapters.
			if(application.getExtra(1004).equals("5")){
				if(ServiceCtrl.loginRes ==null){
					Intent intent = new Intent(adapter.activity, ZLoginActivity.class);
					adapter.activity.startActivityForResult(intent, Constants.FLAG_ON);
					return;
				}
				convertView.setClickable(false);
				mViewHolder.title.setTextColor(0xff958f80);
			}
			
			// Catalogue mode opens directly when the catalogue activity reports the chapter free,
			// or when isFlagBe is on and either the user is logged in or extra 1004 is not "5" (&&
			// binds tighter than ||).
			if(adapter.isBookCatalogue && 
					(adapter.isFreeChapter2(chapterseno) 
							|| application.isFlagBe() && (ServiceCtrl.loginRes!=null||!application.getExtra(1004).equals("5") ))){
				ZBookCatalogueActivity zbookCatalogueActivity = (ZBookCatalogueActivity) adapter.activity;
				adapter.parentLayout.setVisibility(View.GONE);
				CustomToast.showToastCenter(adapter.activity,"正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);
				zbookCatalogueActivity.downloadForFree(chapter.getChapterallindex(), chapter.getChapterseno(),chapter.getChaptertitle());
			}else{
				if(!adapter.isBookCatalogue && (adapter.catalogueUtil.isBeforeBegin(chapterseno)|| application.isFlagBe())){
					CustomToast.showToastCenter(adapter.activity,"正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);
					adapter.catalogueUtil.openChapter(chapter.getChapterallindex(), chapter.getChapterseno(),chapter.getChaptertitle());
				}else if(ServiceCtrl.loginRes != null){
					if(adapter.isBookCatalogue){
						adapter.parentLayout.setVisibility(View.GONE);
						((ZBookCatalogueActivity) adapter.activity).isordered(chapter.getChapterseno(), 
								chapter.getChapterallindex(),chapter.getChaptertitle());
						return;
					}
					adapter.catalogueUtil.checkOrderAndOpen(chapter.getChapterseno(), chapter.getChapterallindex(),chapter.getChaptertitle());
					return;
				}else{
					Intent intent = new Intent(adapter.activity, ZLoginActivity.class);
					adapter.activity.startActivityForResult(intent, Constants.FLAG_ON);
				}
				// Reached only after openChapter or after the login screen is started.
				adapter.refreshDownloadedChapters();
			}
		
		}
		
	}
