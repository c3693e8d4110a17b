/*
 * Row click handler for the package-member list: it fetches the row's message by its stored
 * position and passes it, with the adapter's activity, to openBook, which picks between the detail
 * page and the reader.
 */
package com.unicom.zworeader.framework.adapter;

import android.view.View;

import com.unicom.zworeader.model.response.GetProductpkgListMessage;

public class OnClickItemListener implements View.OnClickListener {
		
		final ZPkgDetailAdapter adapter;
	
		private int position;
		
		public OnClickItemListener(ZPkgDetailAdapter adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			GetProductpkgListMessage productpkgListMessage = adapter.productpkgList.get(position);
			adapter.openBook(productpkgListMessage, adapter.activity);
		}
}
