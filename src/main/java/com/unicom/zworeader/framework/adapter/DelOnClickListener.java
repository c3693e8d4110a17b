/*
 * Click handler for a row's delete control in the package-member list: it looks up the row's
 * message in the adapter's list by the stored position and hands it to the hosting activity's
 * CntDeleteReq.
 */
package com.unicom.zworeader.framework.adapter;

import android.view.View;

import com.unicom.zworeader.model.response.GetProductpkgListMessage;
import com.unicom.zworeader.ui.ZPkgDetailActivity;

public class DelOnClickListener implements View.OnClickListener {

		final ZPkgDetailAdapter adapter;
		
		private int position;
		
		public DelOnClickListener(ZPkgDetailAdapter adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
		
			GetProductpkgListMessage productpkgListMessage = adapter.productpkgList.get(position);
			((ZPkgDetailActivity) (adapter.activity)).CntDeleteReq(productpkgListMessage);
		}
}
