package com.unicom.zworeader.ui;

import com.unicom.zworeader.model.AllBookInfo;

import unnamed.OfficePluginCallback;

public class V3FileAssocActivity$OfficePluginClosedListener extends OfficePluginCallback {

	public V3FileAssocActivity$OfficePluginClosedListener(V3FileAssocActivity activity, AllBookInfo mAllBookInfo) {
			
			super(mAllBookInfo);
			this.activity = activity;
	}

	final V3FileAssocActivity activity;
	@Override
	public void pluginClosed(String status, AllBookInfo mAllBookInfo) {
		// This closes the host activity, which init leaves open while the office plugin is showing
		// the file.
		activity.finish();
	}
}
