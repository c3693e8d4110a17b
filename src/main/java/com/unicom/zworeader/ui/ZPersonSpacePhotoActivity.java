/*
 * Shows the built-in avatar pictures in a grid, highlights one, and returns the chosen index to
 * the caller. onCreate reads two starting indexes from the intent extras. initView picks which one
 * to highlight and seeds the static selectNum. Each tap on a cell then updates both selectNum and
 * the adapter's highlighted position. The ok button returns result code 0 with selectNum as the
 * "selectNum" extra; cancel, the title-bar back button and the hardware back key all return code 1
 * with no data.
 */
package com.unicom.zworeader.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivityGroup;

import unnamed.StoragePaths;
import unnamed.UserPreferences;

public class ZPersonSpacePhotoActivity extends SwipeBackActivityGroup implements OnClickListener,IBackClickListener
{
	private static String TAG="ZPersonSpacePhotoChangeDialog";
	private GridView gridView;
	private ImageAdapter mImageAdapter;
	private Button zperson_space_photo_ok=null;
	private Button zperson_space_photo_cancel=null;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	/**
	 * Static, so one value is shared by every instance of this activity and outlives each launch;
	 * initView resets it on every start.
	 */
	static int selectNum =0;
	/**
	 * Resource ids of the avatar pictures; a grid position, the highlighted position and the
	 * returned selectNum are all indexes into this array.
	 */
	Integer[] mThumbIds = UserPreferences.iconIds; 
	
	private int personPho=0;
	private int personPhotoNum=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.l5_zperson_space_photo_activity);
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		// getInt returns 0 for a missing personPho key; a missing personPhotoNum reads as -1.
		personPho=bundle.getInt("personPho");
		personPhotoNum=bundle.getInt("personPhotoNum", -1);
		LogUtil.d("ZPersonSpacePhotoActivity", "personPhotoNum"+personPhotoNum);
		initView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; other keys return false without going through
		// super.onKeyDown.
		boolean isExit=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.setResult(1);
			this.finish();
			isExit=true;
		}
		return isExit;
	}
	
	private void initView(){
	    this.mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout)findViewById(R.id.common_backbar);
	    this.mBackTitleBarRelativeLayout.setBackClickListener(this);
	    this.mBackTitleBarRelativeLayout.setTitle("更换头像");
		mImageAdapter = new ImageAdapter(this);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(mImageAdapter);
		// the highlighted photo is also what "ok" returns until the user picks another one
		if(personPhotoNum!=-1){
			mImageAdapter.setSelect(personPhotoNum);
			selectNum=personPhotoNum;
		} else if(personPho!=-1){
			mImageAdapter.setSelect(personPho);
			selectNum=personPho;
		} else {
		    mImageAdapter.setSelect(0);
		    selectNum=0;
		}
		// This listener and the per-cell listener set in getView both write selectNum.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			    selectNum=position;
			}

		});
		zperson_space_photo_ok= (Button) findViewById(R.id. zperson_space_photo_ok);
		zperson_space_photo_ok.setOnClickListener(this);
		zperson_space_photo_cancel= (Button) findViewById(R.id. zperson_space_photo_cancel);
		zperson_space_photo_cancel.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zperson_space_photo_ok:
			Intent intent=new Intent();
			intent.putExtra("selectNum", selectNum);
			setResult(0, intent);
			finish();
			break;
		case R.id.zperson_space_photo_cancel:
			this.setResult(1);
			finish();
			break;
		}
	}
	
	/**
	 * Serves one cell per entry of mThumbIds, and item and id are just the position. select is the
	 * highlighted position; setSelect calls notifyDataSetChanged so the grid redraws and the
	 * marker moves.
	 */
	public class ImageAdapter extends BaseAdapter {

		private Context mContext;
		public ImageAdapter(Context c) {
			mContext = c;

		}

		public void setSelect(int selects){
			select=selects;
			notifyDataSetChanged();
		}
		
		private int select;

		public int getCount() {
			return mThumbIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.l5_zperson_space_photo_adpter, null);
				holder=new ViewHolder();
				holder.imageView01 = (ImageView)convertView.findViewById(R.id.zperson_space_photo_adpter_image);
				holder.background = (RelativeLayout)convertView.findViewById(R.id.zperson_space_photo_adpter_background);
				holder.zperson_space_photo_adpter_select=(ImageView)convertView.findViewById(R.id.zperson_space_photo_adpter_select);
				// Each cell is a square a quarter of the screen width, e.g. 1080 px gives 270 x
				// 270 cells. This is set only when a view is first inflated and kept when it is
				// reused.
				holder.background.setLayoutParams(new GridView.LayoutParams(StoragePaths.screenWidth/4, (StoragePaths.screenWidth/4)));
				holder.imageView01.setAdjustViewBounds(false);
				holder.imageView01.setScaleType(ScaleType.CENTER_CROP);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Both branches set the background and the marker visibility because a recycled view
			// still carries the state of the cell it last showed.
			if(position ==  select){
				holder.background.setBackgroundResource(R.drawable.l5_zperson_space_photo_adpter_background);
				holder.zperson_space_photo_adpter_select.setVisibility(View.VISIBLE);
			}else{
				holder.background.setBackgroundResource(R.drawable.l5_reference_selector);
				holder.zperson_space_photo_adpter_select.setVisibility(View.GONE);
			}
			// The bitmap is decoded from its resource on every bind, for new and recycled views
			// alike.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),mThumbIds[position]);
			holder.imageView01.setImageBitmap(bitmap);
			
			// A fresh listener per bind captures this cell's position; it records the choice for
			// the ok button and moves the highlight.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectNum=position;
					setSelect(position);
				}
			});
			
			return convertView;
		}
		
		public final class ViewHolder {
			 RelativeLayout background;
			 ImageView imageView01;
			 ImageView zperson_space_photo_adpter_select;
		}
	}

	@Override
	public void onBackButtonClick()
	{
	        this.setResult(1);
	        this.finish();
		
	}
}
