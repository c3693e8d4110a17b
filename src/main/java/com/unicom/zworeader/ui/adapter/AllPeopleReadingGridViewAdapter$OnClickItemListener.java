package com.unicom.zworeader.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

/**
 * Opens book detail for the tapped item, then closes the adapter's dialog if it is set and
 * showing.
 */
public class AllPeopleReadingGridViewAdapter$OnClickItemListener implements android.view.View.OnClickListener {
		final AllPeopleReadingGridViewAdapter adapter;
		CategorycntlistMessage catecntMess = null;

		public AllPeopleReadingGridViewAdapter$OnClickItemListener(AllPeopleReadingGridViewAdapter adapter, CategorycntlistMessage catecntMess) {
			super();
			this.adapter = adapter;
			this.catecntMess = catecntMess;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(adapter.context, ZBookDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("updatetype", "1");
			//跳转到书籍详情页面
			int cntsource = catecntMess.getCntsource();
			// A content source of 0 is sent as 2.
			if(cntsource ==0){
				cntsource =2;
			}
			// "booksource" is put only when bookSource is 1. The separate key "book_source" always
			// carries the adapter's bookSource.
			if(1==adapter.bookSource){
				bundle.putInt("booksource",cntsource);
			}
			bundle.putString("cntindex", catecntMess.getCntindex());
			bundle.putString("catindex", catecntMess.getCnttype());
			bundle.putString("productpkgindex", catecntMess.getProductpkgindex());
			bundle.putString("catalogname", catecntMess.getCatalogname());
			bundle.putString("fee_2g", catecntMess.getFee_2g());			
			bundle.putString("chargetype", catecntMess.getChargetype());
			bundle.putInt("book_source", adapter.bookSource);
			bundle.putString("catid", adapter.catId);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
			if (adapter.dialog != null && adapter.dialog.isShowing()) {
				adapter.dialog.dismiss();
			}
		}
	}
