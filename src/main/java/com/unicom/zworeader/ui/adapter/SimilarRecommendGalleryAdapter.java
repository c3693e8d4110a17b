/*
 * Shows similar-book recommendations in a Gallery, three books per page, with each page stretched
 * to the screen width. setItems stores the list and caches its size in itemCount. getCount and
 * getView use that count to decide how many pages exist and which of a page's three slots hold a
 * book. getView binds names, covers and margins for each filled slot and hides the unused slots of
 * a last partial page.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.TypecomCntListMessage;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;
import unnamed.StoragePaths;

public class SimilarRecommendGalleryAdapter extends BaseAdapter{
	
	/**
	 * Starts empty, so getCount is 0 until setItems is called.
	 */
	private List<TypecomCntListMessage> items = new ArrayList<TypecomCntListMessage>();

	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Cached size of items; only setItems updates it, so the slot checks in getView rely on the
	 * list being replaced through setItems.
	 */
	private int itemCount=0;

	public SimilarRecommendGalleryAdapter(Activity activity){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		
	}
	
	/**
	 * 设置书籍列表信息
	 */
	public void setItems(List<TypecomCntListMessage> data) {
		items = data;
		this.itemCount = items.size();
		notifyDataSetChanged();
	}
	
	

	@Override
	public int getCount() {
		if(items !=null){
			if(items.size()>0){
				// Rounds up to whole pages of three: 7 books give (7+2)/3 = 3 pages, and the last
				// page holds only the seventh book.
				return (items.size()+2)/3;
			}else{
				return 0;
			}
		}else{
			return 0;
		}		
	}

	@Override
	public Object getItem(int position) {	
		// Returns the first book on the page, at index 3×position.
		return items.get(3*position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.similar_recommend_item,null);
			holder = new ViewHolder(this);
			holder.book_image1 = (BorderImageView) convertView
					.findViewById(R.id.book_image1);
			holder.book_name1 = (TextView) convertView
					.findViewById(R.id.book_name1);
			holder.book_image2 = (BorderImageView) convertView
					.findViewById(R.id.book_image2);
			holder.book_name2 = (TextView) convertView
					.findViewById(R.id.book_name2);
			holder.book_image3 = (BorderImageView) convertView
					.findViewById(R.id.book_image3);
			holder.book_name3 = (TextView) convertView
					.findViewById(R.id.book_name3);
			holder.relayout1 = (RelativeLayout) convertView
					.findViewById(R.id.relayout1);
			holder.relayout2 = (RelativeLayout) convertView
					.findViewById(R.id.relayout2);
			holder.relayout3 = (RelativeLayout) convertView
					.findViewById(R.id.relayout3);
			holder.relayout = (LinearLayout) convertView
            .findViewById(R.id.relayout);
			
			// Book names wrap onto exactly two lines, so every slot keeps the same height.
			holder.book_name1.setSingleLine(false);
			holder.book_name2.setSingleLine(false);
			holder.book_name3.setSingleLine(false);
			
			holder.book_name1.setLines(2);
			holder.book_name2.setLines(2);
			holder.book_name3.setLines(2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		        // Clears the covers of a recycled page so old books do not show while the new
		        // covers load.
		        holder.book_image1.setImageBitmap(null);
                holder.book_image2.setImageBitmap(null);
                holder.book_image3.setImageBitmap(null);
		}
        // Slot one always has a book, because every page index below getCount starts at a list
        // index below the list size.
        TypecomCntListMessage message1 = items.get(3*position);
        holder.book_name1.setText(message1.getCntname());
        holder.book_image1.buildDrawingCache();
        TypecomCntListMessage message2=null;
        TypecomCntListMessage message3=null;
        // Empty slots two and three are made INVISIBLE rather than GONE, so they keep their space
        // and the remaining covers stay in place. On page 2 of a 7-book list, indices 7 and 8 are
        // out of range, so both slots are hidden.
        if(3*position+1<this.itemCount){
        	message2 = items.get(3*position+1);
        	holder.relayout2.setVisibility(View.VISIBLE);
        } else {
        	holder.relayout2.setVisibility(View.INVISIBLE);
        }
        
		if (3*position+2<this.itemCount) {
			message3 = items.get(3*position+2);
			holder.relayout3.setVisibility(View.VISIBLE);
	    } else {
			holder.relayout3.setVisibility(View.INVISIBLE);
	    }
		if(3*position+1<this.itemCount){
			holder.book_name2.setText(message2.getCntname());
	        holder.book_image2.buildDrawingCache();
			
		}
		if(3*position+2<this.itemCount){
			holder.book_name3.setText(message3.getCntname());
	        holder.book_image3.buildDrawingCache();
		}	
		// The shorter screen side is split into three parts, and leftSpace is half of the centring
		// margin within one part. For example, a 720-pixel short side with a 120-pixel cover width
		// gives (240-120)/2/2 = 30 pixels.
		int height = StoragePaths.screenWidth<StoragePaths.screenHeight?StoragePaths.screenWidth:StoragePaths.screenHeight;
		int part=height/3;
		int leftSpace = (part-activity.getResources().getDimensionPixelOffset(R.dimen.similar_book_img_width))/2/2;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                 activity.getResources().getDimensionPixelOffset(R.dimen.similar_book_img_width),
		        activity.getResources().getDimensionPixelOffset(R.dimen.similar_book_img_height));
        params1.topMargin = 13;
        params1.leftMargin = leftSpace;
        RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(
                 activity.getResources().getDimensionPixelOffset(R.dimen.similar_book_img_width),
                 RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The name starts 5 pixels below the cover, which itself sits 13 pixels from the top.
        params2.topMargin = 13 +
        activity.getResources().getDimensionPixelOffset(R.dimen.similar_book_img_height) +5;
        params2.leftMargin = leftSpace;
		// The same two LayoutParams objects are applied to every filled slot, so all covers and
		// names share one size and position.
		holder.book_name1.setLayoutParams(params2);
		holder.book_image1.setLayoutParams(params1);
		holder.book_image1.setBorderWidth(5);
		holder.book_image1.setBorderById(R.drawable.default_paper_reader);
        if(3*position+1<this.itemCount){
        	holder.book_name2.setLayoutParams(params2);
    		holder.book_image2.setLayoutParams(params1);
    		holder.book_image2.setBorderWidth(5);
    		holder.book_image2.setBorderById(R.drawable.default_paper_reader);
        }
		if (3*position+2<this.itemCount) {
			holder.book_name3.setLayoutParams(params2);
    		holder.book_image3.setLayoutParams(params1);
    		holder.book_image3.setBorderWidth(5);
    		holder.book_image3.setBorderById(R.drawable.default_paper_reader);
	     }
		
		// Each cover loads in its own try block, so a failure while looking up one book's icon is
		// printed and the other covers and the page are still bound. A book with no icon list gets
		// the default cover drawable as its background instead.
		try {
			if (null != message1.getIcon_file()) {
				MyImageUtil.displayImage(activity, holder.book_image1,
						message1.getIcon_file().get(MyImageUtil.MODE_DEFAULT)
								.getFileurl(), StoragePaths.thumbWidth,StoragePaths.thumbHeight);
			} else {
				holder.book_image1.setBackgroundResource(R.drawable.defaultcover);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(3*position+1<this.itemCount){
				if (null != message2.getIcon_file()) {
					MyImageUtil.displayImage(activity, holder.book_image2,
                            message2.getIcon_file().get(MyImageUtil.MODE_DEFAULT)
									.getFileurl(), StoragePaths.thumbWidth,StoragePaths.thumbHeight);
				} else {
					holder.book_image2.setBackgroundResource(R.drawable.defaultcover);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(3*position+2<this.itemCount){
				if (null != message3.getIcon_file()) {
					MyImageUtil.displayImage(activity, holder.book_image3,
                            message3.getIcon_file().get(MyImageUtil.MODE_DEFAULT)
									.getFileurl(), StoragePaths.thumbWidth,StoragePaths.thumbHeight);
				} else {
					holder.book_image3.setBackgroundResource(R.drawable.defaultcover);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Gallery.LayoutParams set to the full screen width make every page fill one screen
		// horizontally.
		holder.relayout.setLayoutParams(new Gallery.LayoutParams(NetworkUtil
				.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT));
		return convertView;
	}

	/** 
	* 维护控件children信息的存储
	*/
	public static final class ViewHolder {
	    public BorderImageView book_image1;
	    public TextView book_name1;
	    public BorderImageView book_image2;
	    public TextView book_name2;
	    public BorderImageView book_image3;
	    public TextView book_name3;
	    public RelativeLayout relayout1;
	    public RelativeLayout relayout2;
	    public RelativeLayout relayout3;
	    public LinearLayout relayout;
	    final SimilarRecommendGalleryAdapter adapter;
	    /**
		 * @param similarRecommendGalleryAdapter 所属的适配器
		 */
		public ViewHolder(
				SimilarRecommendGalleryAdapter similarRecommendGalleryAdapter) {
			super();
			adapter = similarRecommendGalleryAdapter;
		}
	}

}
