/*
 * Builds a chapter list for the open book by searching its paragraphs for headings of the form 第N章
 * and shows the result. onCreate sets up the views and starts ZSearchTitleAsyncTask, whose
 * doInBackground calls searchAllTitle off the UI thread. searchAllTitle looks for chapter 1, 2, 3
 * and so on in turn, each search starting at the paragraph where the previous heading was found,
 * and stops at the first number with no match. mathNum2ChineseNum turns each chapter number into
 * Chinese numerals for the search text. The task's pre and post steps run on the UI thread,
 * toggling the progress bar and sort button and showing either the chapter count or a no-catalogue
 * message.
 */
package com.unicom.zworeader.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.BookSelfTextCatalogueAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;

import java.util.ArrayList;
import java.util.Date;

import unnamed.SearchResult;
import unnamed.TextParagraph;

@SuppressWarnings("deprecation")
public class ZBookSelfTextCatalogueActivity extends Activity{
	ListView catelogue_items;
	private BookSelfTextCatalogueAdapter  chapterlistAdapter;//适配器
	LinearLayout  progressbar;
	TextView total_chapter,nocatalogue;
	Button sortBtn;
	private ArrayList<SearchResult> zlTextMarks =  new ArrayList<SearchResult>();
	/**
	 * Place-value suffixes indexed by digit position counted from the right (0 = ones, 1 = tens, 4
	 * = 万, 8 = 亿); index 0 is empty so the ones digit gets no suffix.
	 */
	private final String units[] = { "", "十", "百", "千", "万", "十", "百", "千", "亿" };
	/**
	 * Chinese digits indexed by digit value minus one, so digit 3 maps to nums[2]; zero never
	 * indexes this table and is written as 零 instead.
	 */
	private final String nums[] = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bookcatelogue);
		initView();
		//	获取目录列表
		ZSearchTitleAsyncTask task = new ZSearchTitleAsyncTask(this,chapterlistAdapter);
        task.execute();
		
	}

	private void initView() {
		progressbar= (LinearLayout)findViewById(R.id.progressbar);
		catelogue_items = (ListView)findViewById(R.id.catelogue_items);
		chapterlistAdapter=new BookSelfTextCatalogueAdapter(ZBookSelfTextCatalogueActivity.this);
		total_chapter =(TextView)findViewById(R.id.total_chapter);
		nocatalogue =(TextView)findViewById(R.id.nocatalogue);
		nocatalogue.setVisibility(View.GONE);
		sortBtn = (Button)findViewById(R.id.btn_sort);//正序倒序暂不做
	}

	
	/**
	 * Returns the field zlTextMarks itself after clearing and refilling it, so the task's myMarks
	 * ends up being that same list object.
	 */
	final ArrayList <SearchResult> searchAllTitle()
	{
		zlTextMarks.clear();
		ZWoReaderApp  mApplication = ZWoReaderApp.getAppInstance();
		final TextParagraph Paragraphs = mApplication.bookModel.getTextParagraph();
		
		final int endPragIdx = Paragraphs.getParagraphCount();
		LogUtil.d("段落总数", "paragraphsNums = "+endPragIdx);
		// Paragraphs searched per call: a book of 2,350 paragraphs uses groups of 100, one of 800
		// uses groups of 50.
		int groupNum = endPragIdx > 1000 ? 100 : 50; // 每组包含段落数
		int startPragIdx1 = 0;// 本次搜索的起始段落索引
		
		ArrayList<SearchResult> matchTitleList = new ArrayList<SearchResult>();
		int k = 1;
		// One pass per chapter number k; the loop ends only when no heading for k is found
		// anywhere from startPragIdx1 onward.
		while (true) {
			int groupamount = 0;
			// Ceiling division of the remaining paragraphs into groups: 2,350 remaining with
			// groups of 100 gives 24, the last group spanning 2,300 to 2,400.
			if ((endPragIdx - startPragIdx1) % groupNum == 0)
				groupamount = (endPragIdx - startPragIdx1) / groupNum;
			else
				groupamount = (endPragIdx - startPragIdx1) / groupNum + 1;

			String chapter_title = "第" + mathNum2ChineseNum(k, false) + "章";// 逐个搜索
			
			// Groups are searched in order and the first group with any hit ends the scan, so only
			// hits in the earliest matching group are weighed. Group i spans i*groupNum+start up
			// to (i+1)*groupNum+start, and both branches compute that same span.
			for (int i = 0; i < groupamount; i++) {
				if (i != groupamount - 1)
					{
					matchTitleList = Paragraphs.searchTitles(chapter_title,i * groupNum + startPragIdx1,(i + 1) * groupNum + startPragIdx1, true);
					}
				else{
					matchTitleList = Paragraphs.searchTitles(chapter_title,
							(groupamount - 1) * groupNum + startPragIdx1,
							groupamount * groupNum + startPragIdx1, true);
					}
				if (matchTitleList.size() > 0)
					break;
			}// for--分组结束
			if (matchTitleList.size() == 0) // 没有找到 指定的章节，退出循环
				break;
			if (1 == matchTitleList.size()) // 只有一个，这就是
				zlTextMarks.add(matchTitleList.get(0));
			else if (1 < matchTitleList.size()) // 多个时，取段落长度最短的那个（长度相同取靠后的）
			{
				
				// Among several hits, picks the one whose paragraph is shortest, measured as the
				// text-length difference to the next paragraph. The >= lets a later hit win a tie,
				// so for lengths 12, 8, 8 the hit at index 2 is chosen.
				int conposition = 0;
				int min_match_amount = Paragraphs.getTextLength(matchTitleList.get(0).paragraphIndex+1) - Paragraphs.getTextLength(matchTitleList.get(0).paragraphIndex);
				for (int j = 1; j < matchTitleList.size(); j++) {
					int match_amount = Paragraphs.getTextLength(matchTitleList.get(j).paragraphIndex+1) - Paragraphs.getTextLength(matchTitleList.get(j).paragraphIndex);
					if (min_match_amount >= match_amount)
						{
						min_match_amount = match_amount;
						conposition = j;
						}
				}
				zlTextMarks.add(matchTitleList.get(conposition));
			}
			
			// Exactly one mark is added per pass, so index k-1 is the mark just found; searching
			// the next chapter from that paragraph keeps the headings in book order.
			startPragIdx1 = zlTextMarks.get(k-1).paragraphIndex;// 本次的目录所获得的段落索引
			// matchTitleList holds the list returned by searchTitles, so this clears that returned
			// list.
			matchTitleList.clear(); // 清除本次搜索结果
			k++;
		}
		return zlTextMarks;
	}


	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	/** 
	   * 阿拉伯数字转中文 
	   */  
	  public String mathNum2ChineseNum(int data, boolean oneIsOmitted) {
	    // Builds the numeral from the highest position down. The digit at position i is (data /
	    // 10^i) mod 10; a nonzero digit adds nums[digit-1] plus units[i], a run of zeros adds a
	    // single 零, and a trailing 零 is dropped. So 105 gives 一百零五 and 20 gives 二十.
	    String str = "";
	  	//添加负数判断
	   	if(data < 0){
	    		str = "负";
	    		data = Math.abs(data);
	    	}
	    // 从最高位到最低位
	    for (int i = String.valueOf(data).length() - 1; i >= 0; i--) {
	      int change = (int) (data / Math.pow(10, i));
	      if (change % 10 != 0) {// 0不进
	        String changeText = String.valueOf(change);
	        // 取出最后一位
	        String lastDigit = changeText.substring(changeText.length() - 1, changeText.length());
	        str += nums[Integer.parseInt(lastDigit) - 1];
	        str += units[i];
	      } else {// 否则补零（不重复）
	        if(!str.endsWith("零"))
	           	str += "零";
	      }
	    }
	    if (str.endsWith("零"))
	       str = str.substring(0, str.length() - 1);
	    // For 10 to 19 with oneIsOmitted false the first character is removed, so 12 becomes 十二
	    // instead of 一十二.
	    if (data > 9 && data < 20)
	    	if (!oneIsOmitted)
	    		str = str.substring(1, str.length());// 十到十九，去除一
	    return str;
	  }



	/**
	 * 此类描述的是：异步搜索目录
	 */
	public static class ZSearchTitleAsyncTask extends AsyncTask<Object, Object, Object> {

		/**
		 * Receives the list searchAllTitle returns; onPostExecute reads only its size.
		 */
		private ArrayList<SearchResult> myMarks = new ArrayList<SearchResult>();
		private BookSelfTextCatalogueAdapter chapterlistAdapter;

		public ZSearchTitleAsyncTask(ZBookSelfTextCatalogueActivity activity,
				BookSelfTextCatalogueAdapter chapterlistAdapter) {
			super();
			this.activity = activity;
			this.chapterlistAdapter = chapterlistAdapter;
		}

		final ZBookSelfTextCatalogueActivity activity;

		/**
		 * Start time set in onPreExecute and subtracted in onPostExecute to log how long the
		 * search took.
		 */
		long t1 = 0;

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a worker thread and touches no views; results are applied in onPostExecute
			// on the UI thread.
			myMarks = activity.searchAllTitle();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			activity.progressbar.setVisibility(View.GONE);
			// An empty result means no 第一章 heading was found, so the no-catalogue message is shown
			// and the list gets no adapter.
			if (myMarks.size() > 0) {
				activity.nocatalogue.setVisibility(View.GONE);
				activity.catelogue_items.setAdapter(chapterlistAdapter);
				LogUtil.d("章节总数", "myMarks = " + myMarks.size());
				activity.total_chapter.setText("本书共" + myMarks.size() + "章");
				activity.sortBtn.setVisibility(View.VISIBLE);
			} else {
				activity.nocatalogue.setVisibility(View.VISIBLE);
				activity.nocatalogue.setText("对不起，获取不到目录信息。");
			}
			long t2 = new Date().getTime();
			LogUtil.d("tag", "加载后" + t2);
			LogUtil.d("tag", "加载时间" + (t2 - t1));
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			t1 = new Date().getTime();
			LogUtil.d("tag", "加载前" + t1);
			// Runs on the UI thread before doInBackground; the sort button stays hidden unless
			// chapters are found.
			activity.sortBtn.setVisibility(View.GONE);
			activity.progressbar.setVisibility(View.VISIBLE);
		}

	}
}
