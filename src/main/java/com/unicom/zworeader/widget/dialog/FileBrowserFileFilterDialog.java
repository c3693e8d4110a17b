/*
 * Shows a bottom-anchored, full-width dialog that holds a list for filtering files by format;
 * callers fill and handle the list through getFilterListView.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.unicom.zworeader.R;

/**
 * 文件格式类型筛选对话框
 */
public class FileBrowserFileFilterDialog extends Dialog{
	private ListView mFileFormatFilterLvew;
	
	public FileBrowserFileFilterDialog(Context context) {
		super(context,R.style.CustomDialogTheme) ;
		init(context) ;
	}
	private void init(Context context){
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		setContentView(R.layout.file_format_filter_popwindow) ;
		DisplayMetrics dm = context.getResources().getDisplayMetrics() ;
		WindowManager.LayoutParams lp = getWindow().getAttributes() ;
		lp.width = dm.widthPixels ;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT ;
		lp.gravity = Gravity.BOTTOM ;
		getWindow().setAttributes(lp) ;		
		mFileFormatFilterLvew = (ListView) this.findViewById(R.id.file_filter_listview) ;
	}
	/**
	 * Returns the list view found in init; callers set its adapter and item clicks.
	 */
	public ListView getFilterListView(){
		return mFileFormatFilterLvew ;
	}
}
