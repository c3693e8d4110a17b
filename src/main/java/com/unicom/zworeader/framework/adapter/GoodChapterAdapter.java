/*
 * Binds a book's chapter rows to a list, reading either `messages` (mode 3) or at most three
 * entries of `chapters` (any other mode). A mode 3 row shows a title, plus a description when one
 * exists. In other modes, the first row of a book whose finish flag is "2" becomes a
 * latest-chapter and update-time summary instead of showing its own title. A click hands the
 * chapter number to `itemClickListener` when the book's rar flag is 2 and a listener is set.
 * Otherwise mode 3 and mode 1 build a parameter map and start `OpenBook`, and mode 5 asks the
 * hosting `ZBookDetailActivity` to open the chapter. `cntDetail` must be set before non-mode-3
 * rows are bound and before any click.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.GoodChapterMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.DateFormatHelper;
import unnamed.StringUtil;

public class GoodChapterAdapter extends ZBaseAdapter{
	/**
	 * 事件回调接口
	 *
	 */
	public interface IItemClickListener{
		/**
		 * 单击了某章节
		 * @param chapterSeno
		 */
		void onClickItem(String chapterSeno);
	}
	
	/**
	 * TIME_PATTERN is the format that cntDetail's audit and create times are parsed with;
	 * DATE_PATTERN is the format shown beside the update-time label.
	 */
	public static final String TIME_PATTERN = "yyyyMMddHHmmss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	private List<Charptercontent> chapters;
	private List<GoodChapterMessage> messages;
	private static final String UPDATE_TIME_LABEL = "更新时间：";
	private static final String LATEST_CHAPTER_LABEL = "最新章节：";
	private LayoutInflater inflater;
	/**
	 * Only mode 3 reads messages; every other value reads chapters. On click, mode 1 opens the
	 * book, mode 5 delegates to the activity, and any other non-3 mode does nothing.
	 */
	int mode=1;
	/**
	 * Consulted only when cntDetail's rar flag equals 2; otherwise a click opens the book
	 * directly.
	 */
	IItemClickListener itemClickListener;
	 Activity activity;
	 CntdetailMessage cntDetail;
	 String cntIndex;
	 String productPkgIndex;
	 int bookSource=0;//书籍来源
	 int cntSource=0;//书籍来源
	 String catId;
	 /**
	  * These values are stored only so they can be copied into the OpenBook parameter map when a
	  * row is clicked.
	  */
	 public GoodChapterAdapter(Activity activity, String cntindex,int mode,int booksource ,int cntSource,CntdetailMessage cntDetail,String productpkgindex, String catid){
		 this.activity = activity;
		 inflater = LayoutInflater.from(activity);
		 cntIndex = cntindex;
		 this.mode=mode;
		 this.bookSource=booksource;
		 this.cntSource=cntSource;
		 this.cntDetail=cntDetail;
		 this.productPkgIndex=productpkgindex;
		 this.catId=catid;
	 }
	 
	/**
	 * Keeps the caller's list reference and redraws, so it has effect only in mode 3; setChapters
	 * is the counterpart for every other mode.
	 */
	public void setMessages(List<GoodChapterMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	public void setChapters(List<Charptercontent> chapters) {
		this.chapters = chapters;
		notifyDataSetChanged();
	}

	public IItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public  void setItemClickListener(IItemClickListener mItemClickListener) {
		this.itemClickListener = mItemClickListener;
	}

	@Override
	public int getCount() {
		// Mode 3 counts every message, while other modes cap chapters at three: 5 chapters give 3
		// rows, 2 give 2, and null gives 0.
		int count=0;;
		switch(mode){
		case 3:
			if(messages!=null)
		        count=messages.size();
			break;
		case 1:
		case 5:
			default:
				if(chapters!=null&&chapters.size()<=3)
					count=chapters.size();
				else if(chapters!=null&&chapters.size()>3)
					count=3;
				break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// No null check here; getCount returns 0 for a null list, so only positions it reported
		// are requested.
		Object obj=null;
		switch(mode){
		case 3:
		    obj=messages.get(position);
			break;
		case 1:
		case 5:
		     default:
		    	 obj=chapters.get(position);
		    	 break;
		}
		return obj;
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
	
		ViewHolder viewHolder;
		String title="";
		String desc="";
		if(mode==3)
		{
		    final GoodChapterMessage msg=messages.get(position);
			title=msg.getChaptertitle();
			desc=msg.getChapterdesc();
		    // The layout is chosen only when a row is first inflated, from whether this item's
		    // description is empty. A recycled row without a description view is rebuilt when this
		    // item has a description.
		    if(view==null||(((ViewHolder)view.getTag()).goodchapter_desc==null&&!StringUtil.isEmpty(desc)))
		    {
		    	 viewHolder = new ViewHolder();
		    	 if(StringUtil.isEmpty(desc))
		    	 {
		    		 view = inflater.inflate(R.layout.z_newbookdetail_chapterlistview_item, null);
		    		 viewHolder.goodchapter_title = (TextView)view.findViewById(R.id.goodchapter_title);
		    	 }else
		         {
		        	 view = inflater.inflate(R.layout.z_cnt_information_item2, null);
		        	 viewHolder.goodchapter_desc = (TextView)view.findViewById(R.id.infomation_desc);
		        	 viewHolder.goodchapter_title = (TextView)view.findViewById(R.id.infomation_title);
		         
		         }
				 view.setTag(viewHolder);
		   }else{ 
			
		        viewHolder =  (ViewHolder) view.getTag();
		  }
		  // The plain layout leaves goodchapter_desc null, so the description is written only when
		  // this item has one.
		  if(!StringUtil.isEmpty(desc))
		     viewHolder.goodchapter_desc.setText(desc.trim());
		  viewHolder.goodchapter_title.setText(title.trim());
		  // Re-attached on every bind so that the click uses this position's msg rather than the
		  // one the recycled view last showed.
		  view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// cntDetail is read at click time, so a later setCntDetail affects rows that
					// are already bound.
					if(2==cntDetail.getCntRarFlag()&&itemClickListener!=null)
					{
						itemClickListener.onClickItem(msg.getChapterseno());
					}else{
						HashMap<String, Object> paraMap = new HashMap<String, Object>();
						paraMap.put("cm", cntDetail);
						paraMap.put("chapterseno",msg.getChapterseno());
						paraMap.put("chapterallindex", msg.getChapterallindex());
						paraMap.put("chaptertitle",  msg.getChaptertitle());
						paraMap.put("cntindex",  cntIndex);
						paraMap.put("book_source",  bookSource);
						paraMap.put("cntsource",  cntSource);
						paraMap.put("catid", catId);
						paraMap.put("productpkgindex",  productPkgIndex);
						paraMap.put("statistictype",  "");
						paraMap.put("paytype",  "");
						 OpenBook openObj=new OpenBook(activity, paraMap);
						 openObj.start();
					}
				}
		  });
		 
		}
		else
		{
			// A holder flagged keyStyled carries the summary background, padding and visible time,
			// so its view is reinflated rather than reused for an ordinary chapter.
			if (view == null || ((ViewHolder) view.getTag()).keyStyled) {
				view = inflater.inflate(R.layout.z_newbookdetail_chapterlistview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.goodchapter_title = (TextView) view.findViewById(R.id.goodchapter_title);
				viewHolder.goodchapter_createtime= (TextView) view.findViewById(R.id.goodchapter_createtime);
				viewHolder.goodchapter_layout = (LinearLayout) view.findViewById(R.id.goodchapter_layout);
				view.setTag(viewHolder);
			}else{
				viewHolder =  (ViewHolder) view.getTag();
			}
			
			final Charptercontent cpc = chapters.get(position);
			if(cpc != null){
				title=cpc.getChaptertitle();
				// Everything from the first "$#" on is cut off, e.g. "Chapter 1$#x" becomes
				// "Chapter 1".
				if(title.contains("$#")){
					title = title.substring(0,title.indexOf("$#"));
				}
				// The title and update time are written only when both the newest chapter title
				// and a time are non-blank; otherwise this row's text views are left untouched.
				if((position==0)&&(cntDetail.getFinishflag().equals("2"))){
					viewHolder.keyStyled = true;
					viewHolder.goodchapter_createtime.setVisibility(View.VISIBLE);
					viewHolder.goodchapter_layout.setBackgroundResource(R.drawable.list_item_key_bg);
					viewHolder.goodchapter_layout.setPadding(15, 10, 0, 10);
					String newestChapter = cntDetail.getSerialNewestChapterTitle();
					String modifytime = cntDetail.getAuditTime();
					String createtime = cntDetail.getCreateTime();
					int volumesSeno=cntDetail.getVolumeSeno();
					
					// A blank audit time falls back to the create time.
					if((modifytime == null)||(modifytime.trim().length() <= 0)){
						modifytime = createtime;
					}
					if((newestChapter != null) && (newestChapter.trim().length() > 0) &&
							(modifytime != null) && (modifytime.trim().length() > 0)){
						String partTime = DateFormatHelper.formatDate(modifytime, TIME_PATTERN, DATE_PATTERN);		
						// Only the first colon is replaced with a space, and the full-width colon
						// is checked before the ASCII one.
						if (newestChapter.contains("："))
							newestChapter = newestChapter.replaceFirst("："," ");
						else if (newestChapter.contains(":"))
							newestChapter = newestChapter.replaceFirst(":"," ");
						// The volume prefix is added only from the second volume on; volume 1 or
						// lower shows the chapter alone.
						if(volumesSeno>1){
							String volumeSequence= "第" + StringUtil.formatNumber(volumesSeno, false) + "卷";
							viewHolder.goodchapter_title.setText(LATEST_CHAPTER_LABEL+ volumeSequence+" "+newestChapter);
						}else{
							viewHolder.goodchapter_title.setText(LATEST_CHAPTER_LABEL+newestChapter);
						}
						
						viewHolder.goodchapter_createtime.setText(UPDATE_TIME_LABEL+partTime);
					}
				}else{
					viewHolder.goodchapter_title.setText(title.trim());
				}
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(1==mode){
						if(2==cntDetail.getCntRarFlag()&&itemClickListener!=null)
						{
							itemClickListener.onClickItem(cpc.getChapterseno());
						}else{
							HashMap<String, Object> paraMap = new HashMap<String, Object>();
							paraMap.put("cm", cntDetail);
							paraMap.put("chapterseno", cpc.getChapterseno());
							paraMap.put("chapterallindex",  cpc.getChapterallindex());
							paraMap.put("chaptertitle", cpc.getChaptertitle());
							paraMap.put("cntindex",  cntIndex);
							paraMap.put("book_source",  bookSource);
							paraMap.put("cntsource",  cntSource);
							paraMap.put("catid", catId);
							paraMap.put("productpkgindex",  productPkgIndex);
							paraMap.put("statistictype",  "");
							paraMap.put("paytype",  "");
							// The read progress is reset only on this mode 1 path; the mode 3
							// click opens the book without it.
							ZLAndroidApplication.getInstance().setReadProgress(0.0F);
							 OpenBook openObj=new OpenBook(activity, paraMap);
							 openObj.start();
						}
						}else if(5==mode){
							((ZBookDetailActivity)activity).openRingBookByChapterSeno(cpc.getChapterseno(), false);
						}
					}
				});
			}
		}	
		return view;
	
	}
	
	/**
	 * No redraw is triggered, so rows change only when next bound, although clicks see the new
	 * value at once.
	 */
	public void setCntDetail(CntdetailMessage cntDetail) {
		this.cntDetail = cntDetail;
	}
	
	/**
	 * 标题中的元素
	 * 
	 */
	public final class ViewHolder {
		public TextView goodchapter_title,goodchapter_createtime,goodchapter_desc;
		public LinearLayout goodchapter_layout;
		/**
		 * Set once a row has received the latest-chapter styling, which tells getView not to reuse
		 * that view for plain rows.
		 */
		public boolean keyStyled;

	}
	
	

}
