/*
 * Click handler for the unsubscribe control in the user's own package list. It copies the row's
 * name and index into the adapter's shared fields and shows a confirmation dialog. Only the OK
 * button sends myCntDelReq to the hosting activity.
 */
package com.unicom.zworeader.framework.adapter;

import android.view.View;

import com.unicom.zworeader.ui.ZMyPkgDetailActivity;
import com.unicom.zworeader.widget.dialog.ConformDialog;

public class DelectOnClickListener implements View.OnClickListener {

	final ZMyPkgDetailAdapter adapter;
	
	private int position;
	
	public DelectOnClickListener(ZMyPkgDetailAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// getView overwrites cntname and cntindex for every row it binds, so they are reset here
		// from this position first; pkgcntList wins whenever it has entries, as in getView.
		if(adapter.pkgcntList != null && adapter.pkgcntList.size() > 0){
			adapter.cntname = adapter.pkgcntList.get(position).getCntname();
			adapter.cntindex = adapter.pkgcntList.get(position).getCntindex();
		}else{
			adapter.cntname = adapter.productpkgList.get(position).getCntname();
			adapter.cntindex = adapter.productpkgList.get(position).getCntindex();
		}
		final ConformDialog dialog = new ConformDialog(adapter.activity,false);
		dialog.title.setText("退订包月信息");
		dialog.message.setText("确定要将《"+adapter.cntname+"》退出包月吗？");
		dialog.m_buttonOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ZMyPkgDetailActivity)(adapter.activity)).myCntDelReq(adapter.cntindex, adapter.cntname);
				dialog.dismiss();
			}
		});
		dialog.m_buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
