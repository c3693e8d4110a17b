/*
 * Builds the header row of a catalog section: a title and, for some sections, a "more" text and
 * arrow that open a fuller listing. The constructors copy the section's name, index, content type
 * and partner and page indexes into fields. getView inflates the row or reuses a recycled one
 * through its ViewHolder tag, sets the title, and decides whether "more" shows. A click on "more"
 * opens the brand-zone detail screen when a partner name is present; otherwise it opens the book
 * list screen with the section index, name and type plus values read from the base class getters.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CntdetailtypeMessage;
import com.unicom.zworeader.ui.ZBook_listActivity;
import com.unicom.zworeader.ui.fragment.V3BrandzoneDetailFragmentActivity;

import java.util.List;

/**
 * 列表标题类
 */
public class CatalogListTitleItemView extends CatalogListItemViewBase {
	private String m_strCatName;          //分类的名字
	private String m_strCatIndex;         //分类的index
	private int m_nCntType;               //内容的类型
	private String partnername; 		//合作商
	private String catapageindex; 
	private String recopageindex; 
	/**
	 * total defaults to 100 and showLenth to 0, and the second constructor sets neither, so for
	 * items built that way total > showLenth always holds and "more" depends only on the title
	 * check.
	 */
	private int total = 100; 
	private int showLenth=0;
	
	//内容详情类型
    private List<CntdetailtypeMessage> cntdetailtypeMessageList;

	/**
	 * showLenth is the number of entries the server already sent, so "more" is offered only when
	 * the reported total is larger; for example, total 12 with 6 entries shows it, and total 6
	 * with 6 entries hides it.
	 */
	public CatalogListTitleItemView(int nCntType,CatalogAndContentMessage cm) {
		m_strCatName = cm.getCatname();
		m_strCatIndex = cm.getCatindex();
		m_nCntType = nCntType;
		this.partnername =cm.getPartnername();
		this.catapageindex =cm.getCatapageindex();
		this.recopageindex =cm.getRecopageindex();
		total = cm.getTotal();
		showLenth=cm.getCatalogcontentlist().size();

	}

	/**
	 * Does not touch total or showLenth, so they keep their defaults of 100 and 0.
	 */
	public CatalogListTitleItemView(String strCatName,String strCatIndex,int nCntType, List<CntdetailtypeMessage> cntdetailtypeMessageList,String partnername,String catapageindex,String recopageindex) {
		m_strCatName = strCatName;
		m_strCatIndex = strCatIndex;
		m_nCntType = nCntType;
		this.cntdetailtypeMessageList = cntdetailtypeMessageList;
		this.partnername =partnername;
		this.catapageindex =catapageindex;
		this.recopageindex =recopageindex;
	
	}
	
	@Override
	public View getView(int position,final Activity activity, View convertView) {

        ViewHolder holder = null;

		View view = convertView;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// ViewHolder is stored as the tag; a recycled row already carries a holder from an earlier
		// call.
		if (null == convertView) {
            holder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.index_layout_catalog_title_item, null);
			
			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.tvMore = (TextView) view.findViewById(R.id.tvMore);
			holder.viMore = (ImageView) view.findViewById(R.id.viMore);
			
            view.setTag(holder);
		}else{
            holder  = (ViewHolder) convertView.getTag();
		}

        if(null!=holder&&null!=holder.tvTitle){
			
        	holder.tvTitle.setText(m_strCatName);

			//只有部分栏目才有“更多”
			if(!"文章精选".equals(m_strCatName) && !"猜您喜欢".equals(m_strCatName) && (total > showLenth)){
				// The visibility is set both ways on every bind because a recycled row may still
				// carry the state of the item it showed before.
				holder.tvMore.setVisibility(View.VISIBLE);
				holder.viMore.setVisibility(View.VISIBLE);
                final String cntType = null == cntdetailtypeMessageList? "0":cntdetailtypeMessageList.get(0).getCnttype();
                // A new listener is set on each bind so that a recycled row opens the item now
                // bound to it, not the earlier one.
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						LogUtil.d("CatTitleOnClickListener", "onClick");

						Intent intent = null;
						// A non-null, non-empty partner name chooses the brand-zone screen; a null
						// or empty name falls through to the plain book list.
						if (null != partnername && partnername.length()>0) {
							intent =new Intent(activity, V3BrandzoneDetailFragmentActivity.class);
							Bundle bundle = new Bundle();
							// The page indexes are optional extras and are put into the bundle
							// only when present.
							if(null != catapageindex){
								bundle.putString("catapageindex", catapageindex); 
							}
							if(null != recopageindex){
								bundle.putString("recopageindex", recopageindex); 
							}
							bundle.putString("partnername", partnername); 
							intent.putExtras(bundle);
							activity.startActivity(intent);
						}else{
							intent = new Intent(activity, ZBook_listActivity.class);
							Bundle bundle = new Bundle();
					        bundle.putString("catindex", m_strCatIndex); 
					        bundle.putString("catname", m_strCatName);
					        bundle.putInt("cnttype", m_nCntType);
					        // The book list always starts at page 1.
					        bundle.putInt("pageindex", 1);
					        bundle.putInt("book_source",CatalogListTitleItemView.this.getBook_source()); 
					        bundle.putString("pkgflag", CatalogListTitleItemView.this.getPkgFlag());
					        bundle.putString("IndepPkgIndex", CatalogListTitleItemView.this.getIndepPkgIndex());
					        bundle.putString("productpkgindex", CatalogListTitleItemView.this.getDiscountindex());
					        intent.putExtras(bundle);
							activity.startActivity(intent);
						}
					}
				});
			} else{
				// GONE also removes the space the link and arrow take up; the listener set on an
				// earlier bind stays attached but cannot be tapped.
				holder.tvMore.setVisibility(View.GONE);
				holder.viMore.setVisibility(View.GONE);
			}
		}

		return view;
	}

	/**
	 * The flag is ignored; this row draws no bottom line of its own.
	 */
	@Override
	public void showBottomLine(boolean show) {
	}

    final class ViewHolder {
        TextView tvTitle ;
        TextView tvMore ;
        ImageView viMore ;
    }

}
