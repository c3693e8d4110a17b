/*
 * Lists book categories, with each row showing the category name, its self-description and up to
 * two of its recommended titles, and row colours alternating by position. setMessages replaces the
 * list and triggers a redraw, and getCount treats a null list as empty, so rows are requested only
 * after a list is set. Tapping a row's background opens ZBookCity_sort_secondbooklistActivity with
 * the category's index, name and content type. A single holder field is shared by every getView
 * call and reassigned from the new or recycled row each time.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.CntdetailtypeMessage;
import com.unicom.zworeader.ui.sort.ZBookCity_sort_secondbooklistActivity;

import java.util.List;

public class ZBookCity_Sort_Book_ListViewAdapter extends ZBaseAdapter
{
    List<CntdetailtypeMessage> messages;
    Context                    context;
    LayoutInflater             inflater;
    /**
     * Shared across all getView calls; it holds only the holder of the row currently being bound,
     * so its value means nothing outside getView.
     */
    ViewHolder                 holder = null;

    public ZBookCity_Sort_Book_ListViewAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 注入所有messages
     * 
     * @param cntdetailtypeMessages
     */
    public void setMessages(List<CntdetailtypeMessage> cntdetailtypeMessages)
    {
        // The list is kept by reference, and a null list makes getCount return 0.
        this.messages = cntdetailtypeMessages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return (messages != null ? messages.size() : 0);
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position boxed as an Integer, not the message, so callers that want the data
        // must index messages themselves.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.bookcity_sort_secondbooklist_item, null);
            holder = new ViewHolder();
            holder.bookcity_item_mainbg = (RelativeLayout) convertView.findViewById(R.id.bookcity_item_mainbg);
            holder.book_sortImg = (ImageView) convertView.findViewById(R.id.book_sortImg);

            holder.book_sort_name = (TextView) convertView.findViewById(R.id.book_sort_name);
            holder.book_sortImg2 = (ImageView) convertView.findViewById(R.id.book_sortImg2);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.more02 = (ImageView) convertView.findViewById(R.id.more02);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        //给Listiterm图标加不同的颜色
        if (position%2==0) {
        	holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.sort_book_item_bgbg);
        	holder.book_sortImg.setBackgroundResource(R.drawable.sort_button_bg);
		}else {
			holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.sort_book_item_bgbg2);
			holder.book_sortImg.setBackgroundResource(R.drawable.sort_button_bg2);
		}
    	
        final CntdetailtypeMessage message = messages.get(position); 
        holder.book_sort_name.setText(message.getCatalogname());
        // Falls back to the placeholder when the description is null, the literal string "null",
        // or only whitespace; the null check must come first because trim would fail on null.
        if(message.getCataselfdesc() == null || "null".equals(message.getCataselfdesc()) || "".equals(message.getCataselfdesc().trim()))
        {
        	holder.tv1.setText("暂无描述");
        }else
        {
        	holder.tv1.setText(message.getCataselfdesc());
        }
        // Shows at most two titles: a list A, B, C gives 《A》、《B》, a one-item list gives 《A》, and a
        // null or empty list gives the placeholder.
        if(message.getCntList() == null || message.getCntList().size() <=0)
        {
        	holder.tv2.setText("暂无推荐");
        }else if(message.getCntList().size() >= 2)
        {
        	holder.tv2.setText("《"+message.getCntList().get(0).getCntname()+"》"+"、《"+message.getCntList().get(1).getCntname()+"》");
        }else if(message.getCntList().size() == 1)
        {
        	holder.tv2.setText("《"+message.getCntList().get(0).getCntname()+"》");
        }        
        // The listener captures this row's message rather than the shared holder, so a recycled
        // row opens the category it currently shows; it is reattached on every bind.
        holder.bookcity_item_mainbg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	Intent intent=new Intent(context, ZBookCity_sort_secondbooklistActivity.class);
		    	Bundle sortbundle=new Bundle();
		    	// The target activity reads these three keys, so renaming one here must be matched
		    	// there.
		    	sortbundle.putString("catalogindex", message.getCatalogindex());
		   		sortbundle.putString("catalogname", message.getCatalogname());
		   		sortbundle.putString("cnttype", message.getCnttype());
		    	intent.putExtras(sortbundle);
		    	context.startActivity(intent);
			}
		});

        return convertView;
    }

    /**
     * Holds one row's looked-up child views and is kept as that row's tag for reuse.
     */
    public final class ViewHolder
    {

        public RelativeLayout bookcity_item_mainbg;
        
        public ImageView book_sortImg;
        
        public TextView book_sort_name;
               
        public ImageView book_sortImg2;
        
        public TextView tv1;
        
        public TextView tv2;
        
        public ImageView more02;
        
    }
}
