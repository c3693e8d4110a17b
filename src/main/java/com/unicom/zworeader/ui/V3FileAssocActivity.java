/*
 * Handles files opened into the app from outside, taking the path from the intent's data URI and
 * routing it by extension. If the lowercased suffix contains doc or pdf, the file goes to
 * OfficeFileHandle with a listener that finishes this activity once the plugin closes. Any other
 * suffix re-targets the same intent at ZWoReader and finishes. An empty path, or a path with no
 * dot, shows a toast and finishes.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.ui.activity.V3BaseActivity;

import java.util.Locale;

import unnamed.OfficeFileHandle;
import unnamed.OfficePluginCallback;

public class V3FileAssocActivity extends V3BaseActivity {

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		String action = intent.getAction();
		if (!intent.getAction().equals(action)) {
			Toast.makeText(this, "无法识别此文件!", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		// Assumes the intent carries a data URI.
		String EbookPath = intent.getData().getPath();
		String suffix;
		String open_doc = "doc";
		String open_docx = "docx";
		String open_pdf = "pdf";
		if (!TextUtils.isEmpty(EbookPath)) {
			// a path without a dot has no suffix
			int dotIndex = EbookPath.lastIndexOf(".");
			// The suffix keeps its dot; e.g. "/sdcard/a.Book.PDF" gives ".PDF", lowercased below
			// to ".pdf".
			suffix = dotIndex >= 0 ? EbookPath.substring(dotIndex,
					EbookPath.length()) : "";
		} else {
			Toast.makeText(this, "文件打开失败！", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		if(!TextUtils.isEmpty(suffix)){
			suffix = suffix.toLowerCase(Locale.US);
			// Uses contains rather than equals, so ".docm" also matches; any suffix containing
			// "docx" already contains "doc".
			if(suffix.contains(open_doc) || suffix.contains(open_docx) ||suffix.contains(open_pdf)){
				LogUtil.d("V3OfficePluginActivity", "wpsOpen " + EbookPath);
				// This activity stays open until the plugin reports closing.
				OfficeFileHandle.openFile(V3FileAssocActivity.this, EbookPath, new OfficePluginClosedListener(this, null));
			}else{
				// Reusing the incoming intent keeps its action and data, so ZWoReader receives the
				// same file.
				intent.setClass(this, ZWoReader.class);
				startActivity(intent);
				this.finish();
			}
		}else {
			Toast.makeText(this, "无法识别此文件类型!", Toast.LENGTH_SHORT).show();
			this.finish();
        }
	}

	@Override
	protected void setListener() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Static nested class holding an explicit activity reference, so closing the plugin can finish
	 * that activity.
	 */
	public static class OfficePluginClosedListener extends OfficePluginCallback {

		public OfficePluginClosedListener(V3FileAssocActivity activity, AllBookInfo mAllBookInfo) {

				super(mAllBookInfo);
				this.activity = activity;
		}

		final V3FileAssocActivity activity;
		@Override
		public void pluginClosed(String status, AllBookInfo mAllBookInfo) {
			activity.finish();
		}
	}
}
