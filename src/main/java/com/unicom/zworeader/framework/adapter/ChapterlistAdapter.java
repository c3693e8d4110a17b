/*
 * Feeds a ListView of chapter and volume-header rows built from Charptercontent items. Each bind
 * marks free chapters, greys chapters whose downloaded file is complete, highlights the chapter
 * last read and attaches a ChapterlistAdapter$Listener that opens or orders the chapter. In book
 * catalogue mode the activity must be a ZBookCatalogueActivity, which answers free checks and
 * opens chapters; otherwise a CatalogueUtil does both. The downloaded set is looked up once per
 * setChapters or refresh call, not on every bind.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.widget.webview.cache.LimitedAgeDiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DownloadInfoDao;
import unnamed.StoragePaths;

public class ChapterlistAdapter extends BaseAdapter { 
	
	private LayoutInflater inflater;
	/**
	 * Package-private so the Listener can read the tapped chapter; may be null until set, which
	 * getCount treats as an empty list.
	 */
	List<Charptercontent> chapters;
	
	/**
	 * Chapter all-index strings whose local file passed the completeness check in
	 * findDownloadedChapters.
	 */
	private List<String> downloadedChapters;
	private String bookId;
	boolean showItems = true;
	boolean loadable=true;
	/**
	 * Chapter seno of the chapter last read; 0 means no row gets the read marker.
	 */
	private int readChapterSeno =0;
	/**
	 * True means activity is cast to ZBookCatalogueActivity for free checks and opening; false
	 * means catalogueUtil is used and must be non-null.
	 */
	boolean isBookCatalogue =true;
	private ChapterlistAdapter$ViewHolder holder;
	/**
	 * Shared by all instances: the Listener stores each tapped chapter's title here, keyed by
	 * chapter all-index.
	 */
	public static HashMap<String, String> chapterTitles = new HashMap();;
	Activity activity;
	LinearLayout parentLayout;
	CatalogueUtil catalogueUtil;

	public void setLoadable(boolean loadable){
		this.loadable=loadable;
	}
	public List<Charptercontent> getChapters() {
		return chapters;
	}

	/**
	 * Recomputes the downloaded set from storage before redrawing, so each call does one lookup
	 * per chapter.
	 */
	public void setChapters(List<Charptercontent> chapters) {
		this.chapters = chapters;
		this.downloadedChapters = findDownloadedChapters(this.chapters);
		notifyDataSetChanged();
	}
	
	public ChapterlistAdapter(Activity context, String bookId,
			String catalogueTitle, int catalogueSeno,String chapterList,LinearLayout parentLayout) {

		inflater = LayoutInflater.from(context);
		this.activity=context;
		this.bookId=bookId;
		this.downloadedChapters = new ArrayList<String>();
		this.parentLayout=parentLayout;
		this.isBookCatalogue=true;
	}
	
	/**
	 * The only constructor that sets catalogueUtil and switches to catalogue-helper mode.
	 */
	public ChapterlistAdapter(Activity context, String bookId,
			String catalogueTitle, int catalogueSeno,String chapterList,LinearLayout parentLayout,CatalogueUtil catalogueUtil) {

		inflater = LayoutInflater.from(context);
		this.activity=context;
		this.bookId=bookId;
		this.downloadedChapters = new ArrayList<String>();
		this.parentLayout=parentLayout;
		this.catalogueUtil=catalogueUtil;
		this.isBookCatalogue=false;
	}
	
	/**
	 * Leaves bookId null, so download lookups run with a null book id, and keeps the default book
	 * catalogue mode.
	 */
	public ChapterlistAdapter(Activity context, List<Charptercontent> chapters) {
		inflater = LayoutInflater.from(context);
		this.activity=context;
		this.chapters = chapters;
		this.downloadedChapters = findDownloadedChapters(this.chapters);
		
	}

	/**
	 * Works on a copy of the list, so the lookup iterates a snapshot rather than the live list.
	 */
	public void refreshDownloadedChapters(){
		List<Charptercontent> curChs = new ArrayList<Charptercontent>();
		curChs.addAll(this.chapters);
		this.downloadedChapters = findDownloadedChapters(curChs);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return chapters != null ? chapters.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chapterlist_item, null);
			holder = new ChapterlistAdapter$ViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.isfree=(TextView)convertView.findViewById(R.id.isfree);
					
			holder.bookcity_item_mainbg =(LinearLayout)convertView.findViewById(R.id.bookcity_item_mainbg);
			holder.read_chapter=(ImageView)convertView.findViewById(R.id.read_chapter);
			holder.volum_tiltle= (TextView) convertView.findViewById(R.id.volum_tiltle);
			holder.bookcity_menu= (RelativeLayout) convertView.findViewById(R.id.bookcity_menu);
			convertView.setTag(holder);
		}else{
			holder=(ChapterlistAdapter$ViewHolder)convertView.getTag();
		}
		
		ZLAndroidApplication application = (ZLAndroidApplication)activity.getApplication();
		
		Charptercontent chapter = chapters.get(position);
		if(chapter!=null){
			// A row with neither seno nor all-index is a volume header: it shows the volume title
			// on a tiled background, hides the chapter part and is not clickable.
			if(chapter.getChapterseno()==null && chapter.getChapterallindex()==null){
				// a volume header row
				String catalogueTitle=chapter.getChaptertitle();
				holder.volum_tiltle.setText(catalogueTitle);
				holder.volum_tiltle.setVisibility(View.VISIBLE);
				Bitmap mRepeat = BitmapFactory.decodeResource(activity.getResources(), R.drawable.foregroundbg_tx);
				BitmapDrawable mBitmapDrawable = new BitmapDrawable(mRepeat);
				mBitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
				mBitmapDrawable.setDither(true);
				holder.bookcity_item_mainbg.setBackgroundDrawable(mBitmapDrawable);
				holder.bookcity_menu.setVisibility(View.GONE);
				convertView.setClickable(false);

			}else{
				holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.book_gallery_bg);
				holder.volum_tiltle.setVisibility(View.GONE);
				holder.bookcity_menu.setVisibility(View.VISIBLE);
				String title=chapter.getChaptertitle();
				String temp = title;
				// the title may carry a duration after "$#"
				String[] stringArray2 = temp.split("\\$#");
			
				// For example "Chapter 1$#05:30" splits into two parts and shows "Chapter 1" with
				// "时长：05:30" on a second line; any other part count shows the raw title.
				if(stringArray2.length==2){
					String conString = stringArray2[0]+"\n"+"时长："+stringArray2[1];
					holder.title.setText(conString);
				}else{
					holder.title.setText(title);
				}
				// The free label shows when isFlagBe is on or the catalogue activity reports the
				// chapter free; in helper mode it also shows for chapters the helper reports as
				// before the begin point.
				if(chapter.getChapterseno()!=null && chapter.getVolumeseno()!=null){
					int itemfreeText = Integer.valueOf(chapter.getChapterseno());
					if(application.isFlagBe() || isFreeChapter2(itemfreeText)){
						holder.isfree.setText("【免费】");
						holder.isfree.setVisibility(View.VISIBLE);
					}else if(!isBookCatalogue && (catalogueUtil.isBeforeBegin(itemfreeText) || application.isFlagBe())){
						holder.isfree.setText("【免费】");
						holder.isfree.setVisibility(View.VISIBLE);
					}else{
						holder.isfree.setVisibility(View.GONE);
					}
				}else{
					holder.isfree.setVisibility(View.GONE);
				}

				if (downloadedChapters.contains(chapter.getChapterallindex())) {
					holder.title.setTextColor(0xff958f80);
				} else {
					holder.title.setTextColor(Color.BLACK);
				}

				// Runs after the downloaded color is set, so the read chapter's blue title
				// overrides the grey one.
				if (readChapterSeno != 0 && chapter != null
						&& chapter.getChapterseno() != null) {
					if (chapter.getChapterseno().equals(
							readChapterSeno + "")) {
						holder.read_chapter.setVisibility(View.VISIBLE);
						holder.title.setTextColor(0xff259be6);
					}else{
						holder.read_chapter.setVisibility(View.GONE);
					}
				}else{
					holder.read_chapter.setVisibility(View.GONE);
				}				
				// A fresh listener is set on each bind, replacing the one left from the row's
				// previous position.
				if(chapter.getChapterseno()!=null&&chapter.getChapterallindex()!=null){
					convertView.setOnClickListener(new ChapterlistAdapter$Listener(this,position,convertView,holder));
				}else{
					convertView.setClickable(false);
				}
				
				
			}
			
		}

		return convertView;
	}

	/**
	 * Asks DownloadInfoDao for each chapter's record, passing the logged-in user id or null. A
	 * chapter counts as downloaded when the file length equals the recorded size, is non-zero and
	 * the state is 1, or when the recorded size is 0; for example size 2048 with a 2048-byte file
	 * in state 1 is included, while a 1000-byte file is not. Any exception ends the loop and
	 * returns what was found so far; a null list gives an empty one.
	 */
	public List<String> findDownloadedChapters(List<Charptercontent> chapterContents) {
			if (chapterContents == null) {
				return new ArrayList<String>();
			}
			List<String> downloadedChapters = new ArrayList<String>();
			try {
				DownloadInfo downloadInfo =null;
				for (Charptercontent chapterContent : chapterContents) {
					if(chapterContent!=null && chapterContent.getChapterallindex()!=null){
						if(ServiceCtrl.getOrCreateInstance().loginRes ==null){
							downloadInfo = DownloadInfoDao.findDownloadInfo(bookId, chapterContent.getChapterallindex(), null);
						}else{
							downloadInfo = DownloadInfoDao.findDownloadInfo(bookId, chapterContent.getChapterallindex(),ServiceCtrl.getOrCreateInstance().loginRes.getMessage().getAccountinfo().getUserid());
						}
					}else {
						downloadInfo = null;
					}
					if (downloadInfo != null) {
						// 检测下载的文件是否完整，设置已下载颜色
						File downloadFile = new File(downloadInfo.getLocalpath());
						if (downloadFile.length() == downloadInfo.getDownloadsize()
								&& downloadFile.length()!=0&& downloadInfo.getDownloadstate() == 1
								|| downloadInfo.getDownloadsize()==0) {
							downloadedChapters.add(chapterContent.getChapterallindex());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return downloadedChapters;
		 
		
	}

	/**
	 * Always false in catalogue-helper mode, where the activity is not asked.
	 */
	boolean isFreeChapter2(int chapterseno){
		boolean isFreeChapter=false;
		if(isBookCatalogue){
			isFreeChapter=((ZBookCatalogueActivity)activity).isFreeChapter(chapterseno);
		}
		return isFreeChapter;
	}
	/**
	 * Does not redraw; the marker moves on the next getView.
	 */
	public void setReadChapterSeno(int readChapterSeno) {
		this.readChapterSeno = readChapterSeno;
	}
	
	/**
	 * Deletes the files directly inside the online cache directory and the cover cache directory,
	 * then calls refresh on the LimitedAgeDiskCache instance.
	 */
	public static void clearCache(){
		File fileDir = new File(StoragePaths.getOnlineCacheDir());
		File[] files;
		if(fileDir!=null && fileDir.exists()){
			files = fileDir.listFiles();
			for(File file:files){
				file.delete();
			}
		}
		File coverFileDir = new File(LimitedAgeDiskCache.getInstance().cacheDir);
		if(coverFileDir!=null && coverFileDir.exists()){
			
			for(File file:coverFileDir.listFiles()){
				file.delete();
			}
		}
    	LimitedAgeDiskCache.getInstance().refresh();
	}
	
}
