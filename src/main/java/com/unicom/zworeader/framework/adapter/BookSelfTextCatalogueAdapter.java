/*
 * Renders a book's table of contents from NCX navigation points, one row per point, indenting rows
 * by nesting level and marking the current chapter. setNavPoints replaces the list and refreshes.
 * getView binds title, colors, divider and indent, then forwards row clicks to the registered
 * ILocalBookCataClickListener with the row position. Colors, dividers and the row layout switch to
 * dark variants when isDarkMode reports a MenuReadListActivity host under the defaultDark skin.
 * currentChapterIndex is read on every bind, so callers change it and then refresh the list to
 * move the highlight.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.formats.oeb.NCXReader;
import com.unicom.zworeader.readercore.view.MenuReadListActivity;
import com.unicom.zworeader.ui.ZBookSelfTextCatalogueActivity;
import com.unicom.zworeader.widget.bookopen.BookOpenViewUtils;

import java.util.ArrayList;

public class BookSelfTextCatalogueAdapter extends BaseAdapter {
	
	/**
	 * Starts as an empty list so getCount and getView work before setNavPoints is called.
	 * setNavPoints may store null, which getCount treats as zero rows.
	 */
	private ArrayList<NCXReader.NavPoint>navPoints=new ArrayList<NCXReader.NavPoint>();
	private LayoutInflater inflater;
	ILocalBookCataClickListener listener;
	/**
	 * Position in navPoints of the chapter to highlight; the default -1 matches no row.
	 */
	public int currentChapterIndex = -1; // 目录高亮
	private Activity activity;
	
	/**
	 * Both dp constants are converted to pixels per row with dip2px before use.
	 */
	private static final int INDENT_STEP_DP = 15;  // 每级缩进增量（dp）
    private static final int BASE_INDENT_DP = 10;  // 起始缩进
	
	public BookSelfTextCatalogueAdapter(Activity activity){
		 inflater=LayoutInflater.from(activity);
		 this.activity = activity;
	}
	/**
	 * This constructor stores the activity as well. isDarkMode returns true only when the activity
	 * is an instance of MenuReadListActivity.
	 */
	public BookSelfTextCatalogueAdapter(ZBookSelfTextCatalogueActivity activity){
				 inflater=LayoutInflater.from(activity);
				 this.activity = activity;
			}
	
	public void setNavPoints(ArrayList<NCXReader.NavPoint> navPoints) {
		 
		this.navPoints = navPoints;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		 return navPoints!=null?navPoints.size():0;
	}

	@Override
	public Object getItem(int position) {
		 return position;
	}

	@Override
	public long getItemId(int position) {
		 return position;
	}
	
    /**
     * Dark mode needs a live app instance, a MenuReadListActivity host and the skin named
     * defaultDark. A missing app instance means light mode.
     */
    private boolean isDarkMode() {
        ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
        if (app == null) return false;
        String skin = app.getSkinName();
        return (activity instanceof MenuReadListActivity) 
                && skin.equals("defaultDark");
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every resource below is picked on each call, so a mode change takes effect on the next
		// bind.
		boolean dark = isDarkMode();
		int bgIndented    = dark ? R.drawable.catalogue_divider_sub_dark : R.drawable.bkbg2_03;
		int bgDefault     = dark ? R.drawable.listitem_main_bg1 : R.drawable.bkbg2_08;
		int textIndented  = dark ? R.color.read_catalog_text_indented
				                 : R.color.read_catalog_text_sub;
		int textDefault   = dark ? R.color.read_catalog_text_default
				                 : R.color.read_catalog_text_indented;
		int layoutId      = dark ? R.layout.listitem_booktextcatalogue_dark
				                 : R.layout.listitem_booktextcatalogue;
		int highlightColor = dark ? R.color.xt_color_dark : R.color.xt_color;

		ViewHolder holder = null;
		if (convertView == null) {
			  convertView = inflater.inflate(layoutId, null);
			  holder = new ViewHolder();
			  holder.title=(TextView)convertView.findViewById(R.id.booktextcatalog_listview_item_title_tv);
			  holder.bookcity_item_mainbg=(RelativeLayout)convertView.findViewById(R.id.bookcity_item_mainbg);
			  holder.read_chapter=(ImageView)convertView.findViewById(R.id.read_chapter);
			  holder.isFreeFlag = (TextView)convertView.findViewById(R.id.bookcity_item_arrow);
			  holder.dividerLine = (ImageView)convertView.findViewById(R.id.divider_line);
			  convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();        
        }		
		NCXReader.NavPoint np=navPoints.get(position); 
		holder.title.setText(navPoints.get(position).Text + "");
		// Levels above 1 get the sub-entry text color and divider; level 1 and below use the
		// default pair.
		if(np.Level > 1){
	        holder.title.setTextColor(activity.getResources().getColor(textIndented));
	        holder.dividerLine.setBackgroundResource(bgIndented);
	    }else{
	    	holder.title.setTextColor(activity.getResources().getColor(textDefault));
	        holder.dividerLine.setBackgroundResource(bgDefault);
		}		
		// 根据层级设置缩进：Level=2(一级) 缩进10dp，Level=3(二级)缩进25dp，依次递增15dp
        int indentLevel = np.Level <= 1 ? 0 : (np.Level - 2);
        // Levels 1 and 2 both get the 10 dp base, and each deeper level adds 15 dp; level 4 gives
        // 10 + 2*15 = 40 dp before conversion to pixels.
        int indentPx = BASE_INDENT_DP + indentLevel * INDENT_STEP_DP;
        indentPx = BookOpenViewUtils.dip2px(activity, indentPx);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the left margin is converted from dp; the top and bottom margins of 5 are raw
		// pixels.
		layoutParams.setMargins(indentPx, 5, 0, 5);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);    
		// Keeping the title left of the read_chapter marker stops long titles from running under
		// it.
		layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.read_chapter);
		// The highlight color is set after the level color, so it overrides that color for the
		// current chapter.
		if(position == currentChapterIndex){
			holder.read_chapter.setVisibility(View.VISIBLE);
			holder.title.setTextColor(activity.getResources().getColor(highlightColor));
		}else{
			holder.read_chapter.setVisibility(View.GONE);
		}
		holder.title.setLayoutParams(layoutParams);
		// The free-flag view is hidden on every row but still keeps its space in the layout.
		holder.isFreeFlag.setVisibility(View.INVISIBLE);
		// A new listener is attached on every bind, so the captured position always matches the
		// row now shown, including on recycled views.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(listener!=null){
					listener.onCataItemClick(position);
				}
			}
		});
		return convertView;
	}
    static final class ViewHolder {
    		public TextView title;
    		public RelativeLayout bookcity_item_mainbg;
    		public ImageView read_chapter;
    		public TextView isFreeFlag;
    		public ImageView dividerLine;
    }
    /**
     * Receives the tapped row's position in navPoints; with no listener set, taps are ignored.
     */
    public interface  ILocalBookCataClickListener{
    	void onCataItemClick(int position);
    }
	public ILocalBookCataClickListener getListener() {
		return listener;
	}
	public void setListener(ILocalBookCataClickListener listener) {
		this.listener = listener;
	}
   
}
