/*
 * Opens a dialog with a grid of twelve built-in drawables, and tapping one sets it as the image of
 * the host activity's personphoto view, then closes the dialog. init sizes the window from the
 * screen dimensions in StoragePaths, centers it and attaches ImageAdapter. The adapter builds
 * square cells one quarter of the window width wide. onKeyDown dismisses on Back and reports every
 * key as handled.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.unicom.zworeader.R;

import unnamed.StoragePaths;

/**
 * 更换个人首页背景图
 */
public class ZPersonSpacePhotoChangeDialog  extends Dialog {
	
	 
	private static String TAG = "ZPersonSpacePhotoChangeDialog";
	private GridView gridView;
	WindowManager.LayoutParams wl;
	ImageView personphoto;
	
	/**
	 * Grid positions index straight into this array in both the adapter and the click handler, so
	 * array order is display order.
	 */
	Integer[] mThumbIds = {
			R.drawable.selfpage_photo02, R.drawable.selfpage_photo03,
			R.drawable.selfpage_photo04, R.drawable.selfpage_photo09,
			R.drawable.selfpage_photo10, R.drawable.selfpage_photo11,
			R.drawable.selfpage_photo12, R.drawable.selfpage_photo13,
			R.drawable.selfpage_photo14, R.drawable.selfpage_photo15,
			R.drawable.selfpage_photo05, R.drawable.selfpage_photo06 
			};
	
	public ZPersonSpacePhotoChangeDialog(Activity context,
			int theme) {
		super(context, theme);
		init(context,theme);
	}
	
	private void init(Activity context, int themeResId) {
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zpersonspace_photo_change);
		
		//设置dialog的大小
		Window window = getWindow();
		wl = window.getAttributes();
		
		// Both orientations use 5/6 of the width and 5/7 of the height; for example, a 1080x1920
		// screen gives a 900x1371 window.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			wl.width = StoragePaths.screenWidth*5/6;
			wl.height = StoragePaths.screenHeight*5/7;
		}
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			wl.width = StoragePaths.screenWidth*5/6;
			wl.height = StoragePaths.screenHeight*5/7;
		}
		//居中显示
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);

		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new ImageAdapter(context));
		
		// Looks in the activity's view hierarchy, not the dialog's, so the activity layout must
		// contain this id or a tap fails on a null view.
		personphoto = (ImageView) context.findViewById(R.id.personphoto);
		
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//使用数组中的图片
				personphoto.setImageResource(mThumbIds[position]);
				
				dismiss();
			}
		});
		
	}

	 /**
	  * Returns true for every key, so no key reaches default dialog handling.
	  */
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 dismiss();
		 }
		 return true;
	}
	 
	public class ImageAdapter extends BaseAdapter{

		private Context mContext;
		
		public ImageAdapter(Context c){
			mContext = c;
		}
		
		@Override
		public int getCount() {
			return mThumbIds.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, boxed, rather than the drawable id.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image;
			// New cells are configured once and then reused through convertView, so only the image
			// changes per position.
			if(convertView==null){
				image = new ImageView(mContext);
				//设置图片的固定长宽
				image.setLayoutParams(new GridView.LayoutParams(wl.width/4, wl.width/4));
				image.setAdjustViewBounds(false);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setPadding(2, 2, 2, 2);
			}else{
				image = (ImageView)convertView;
			}
			image.setImageResource(mThumbIds[position]);
			return image;
		}
		
	}
	
}
