/*
 * Lays out a brand zone's categories in a three-column grid. loadCategories copies
 * CatalogAndContentMessage entries into CategorylistMessage objects and computes itemCount, which
 * can include padding cells past the real categories. getView shows at most the first two
 * characters of each category name and hides the padding cells. A click on a real cell opens
 * ZBook_listActivity for that category, titled with parentName.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CategorylistMessage;
import com.unicom.zworeader.ui.ZBook_listActivity;

import java.util.ArrayList;
import java.util.List;

public class V3BrandzoneDetail_catagory_Adapter extends ZBaseAdapter
{
    /**
     * The number of grid columns; it is used both for padding and as the cell count when hasMore
     * is false.
     */
    private static final int columnCount = 3;
    LayoutInflater inflater;
    List<CategorylistMessage> categories = new ArrayList<CategorylistMessage>();
    Activity activity;
    /**
     * The value getCount returns. Only loadCategories recomputes it.
     */
    private int itemCount = 0;
    String parentName = "";
	/**
	 * Read only inside loadCategories, so it must be set before that call to take effect.
	 */
	private boolean hasMore=true;
	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

    public List<CategorylistMessage> getCategories() {
		return categories;
	}

	/**
	 * Replaces the list without recomputing itemCount, so getCount keeps the value from the last
	 * loadCategories call.
	 */
	public void setCategories(List<CategorylistMessage> categories) {
		this.categories = categories;
		this.notifyDataSetChanged();
	}
    
    
    /**
     * Read when a cell is clicked, so a change here affects clicks on cells that are already
     * shown.
     */
    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }
    

    public V3BrandzoneDetail_catagory_Adapter(Activity activity)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    
	public void loadCategories(List<CatalogAndContentMessage> list){
		// Clears the current list object in place, including a list that was handed in through
		// setCategories.
		categories.clear();
		this.itemCount=0;
		if(list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				CategorylistMessage categorylistMessage=new CategorylistMessage();
				categorylistMessage.setCatname(list.get(i).getCatname());
				categorylistMessage.setCatindex(list.get(i).getCatindex());
				categorylistMessage.setDescription(list.get(i).getCatdescription());
				categorylistMessage.setLogo_m_url(list.get(i).getLogo_m_url());
				this.categories.add(categorylistMessage);
			}
			// For example, 6 categories give 6 cells. 7 categories give 7+3 = 10 cells, and
			// positions 7 to 9 become hidden padding.
			if(this.categories.size() % columnCount==0){
				this.itemCount=this.categories.size();
			}
			else{
				this.itemCount=this.categories.size()+columnCount;
			}
		}
		// When hasMore is false, the grid always has exactly 3 cells: with 5 categories only the
		// first 3 appear, and with 1 category positions 1 and 2 are hidden padding.
		if(!hasMore){
			this.itemCount=columnCount;
		}
		this.notifyDataSetChanged();
	}
    @Override
    public int getCount()
    {
        // The null check guards the categories field, but the value returned is itemCount.
        return categories != null ? this.itemCount : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, boxed, rather than a category.
        return position;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView( final int position, View convertView, ViewGroup parent)
    {
        // a new cell view is inflated for every position
        convertView = inflater.inflate(R.layout.book_store_catagory_gridviewadapter_item, null);
        ViewHolder holder = new ViewHolder(this);
        holder.bookName = (TextView)convertView.findViewById(R.id.book_store_catagory_item_name_fragment);
        holder.list_item_main = (LinearLayout)convertView.findViewById(R.id.a_list_item_main);
        convertView.setTag(holder);
        
        // padding cells at the end of the grid use a placeholder category and are hidden
        int realPosition = position;
        if (getCount() > this.categories.size() && position >= this.categories.size())
        {
            realPosition = 0;
        }
        // Positions past the end of the list get a new empty CategorylistMessage, so nothing is
        // read beyond the list.
        final CategorylistMessage message = position >= this.categories.size() ? new CategorylistMessage() : this.categories.get(realPosition);
        // realPosition is 0 here, so this branch only runs when getCount() is 3 or less. It
        // overwrites the placeholder's name, description and index, not those of a listed category.
        if (getCount() > this.categories.size() && position >= this.categories.size() && realPosition >= getCount() - 3)
        {
        	holder.list_item_main.setVisibility(View.GONE);
            message.setCatname("    ");
            message.setDescription("    ");
            message.setCatindex("");
        }
        // When padding exists, real positions show a name, and padding positions get blank text
        // and a hidden container.
        if (getCount() > this.categories.size())
        {
            if (position < this.categories.size())
            {
            	 String catagery_name = message.getCatname();  
                 // Only the first two characters are shown; a one-character name is shown whole.
                 holder.bookName.setText(catagery_name.substring(0, Math.min(2, catagery_name.length())));
            }else{
				holder.bookName.setText("");	
				holder.list_item_main.setVisibility(View.GONE);
            }
            
        }
        else
        {
            
                // Here getCount does not exceed the list size, so every position maps to a real
                // category.
                String catagery_name = message.getCatname();  
                holder.bookName.setText(catagery_name.substring(0, Math.min(2, catagery_name.length())));
            
        }
        // Only real cells get a click listener; padding cells get none.
        if (getCount() > this.categories.size())
        {
            if (position < this.categories.size())
            {
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(activity, ZBook_listActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("catindex", message.getCatindex());
                        // The list title is the parent name, "--", and at most the first two
                        // characters of the category name. cnttype 0 and pageindex 4 are fixed.
                        bundle.putString("catname", parentName+"--"+message.getCatname().substring(0, Math.min(2, message.getCatname().length())));
                        bundle.putInt("cnttype", 0);
                        bundle.putInt("pageindex",4);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }
            
        }
        else
        {
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(activity, ZBook_listActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("catindex", message.getCatindex());
                    bundle.putString("catname", parentName+"--"+message.getCatname().substring(0, Math.min(2, message.getCatname().length())));
                    bundle.putInt("cnttype", 0);
                    bundle.putInt("pageindex",4);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    
    /**
     * Holds the cell's name text and main container; getView attaches it as the cell's tag.
     */
    public static class ViewHolder
    {
        ImageView bookImg;
        TextView bookName;
        TextView bookSort;
        TextView more;
        LinearLayout list_item_main;
        private final V3BrandzoneDetail_catagory_Adapter adapter;
        
        public ViewHolder(V3BrandzoneDetail_catagory_Adapter v3BrandzoneDetail_catagory_Adapter)
        {
            this.adapter = v3BrandzoneDetail_catagory_Adapter;
        }
    }
    
}
