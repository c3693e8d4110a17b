/*
 * Adapts a list of SprinnerMessageBean entries into rows that show an image, a name and a
 * description. Each row view is inflated once and its child views are cached in a ViewHolder tag,
 * so recycled rows only rebind text and image. setData swaps the list and refreshes any attached
 * view.
 */
package com.unicom.zworeader.widget.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

import java.util.List;

public class SpinnerTitleAdpter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<SprinnerMessageBean> sprinnerBeanList;

	private V3SlidingMenuActivity v3SlidingMenuActivity;

	/**
	 * The same activity, held as an Activity to reach its resources when decoding row images.
	 */
	private Activity context;

	public SpinnerTitleAdpter(V3SlidingMenuActivity v3SlidingMenuActivity,
			List<SprinnerMessageBean> sprinnerBeanList) {
		this.v3SlidingMenuActivity = v3SlidingMenuActivity;
		this.sprinnerBeanList = sprinnerBeanList;
		this.context = v3SlidingMenuActivity;
		// The inflater is built from the application context, not from the activity.
		mInflater = LayoutInflater.from(v3SlidingMenuActivity
				.getApplicationContext());

	}

	/**
	 * Replaces the list reference and tells attached views to redraw. The list must not be null,
	 * since getCount reads its size.
	 */
	public void setData(List<SprinnerMessageBean> sprinnerBeanList) {
		this.sprinnerBeanList = sprinnerBeanList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sprinnerBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return sprinnerBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached as the tag. Otherwise the cached holder is reused.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.book_city_spinner_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.spinner_iv = (ImageView) convertView
					.findViewById(R.id.spinner_iv);

			viewHolder.spinner_desc_tv = (TextView) convertView
					.findViewById(R.id.spinner_desc_tv);

			viewHolder.spinner_name_tv = (TextView) convertView
					.findViewById(R.id.spinner_name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SprinnerMessageBean spinnerBean = sprinnerBeanList
				.get(position);
		int imageId = spinnerBean.getImageId();
		// The bean holds a drawable resource ID, which is decoded into a new bitmap on every bind,
		// including for recycled rows.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				imageId);
		viewHolder.spinner_iv.setImageBitmap(bitmap);
		viewHolder.spinner_desc_tv.setText(spinnerBean.getDesc());
		viewHolder.spinner_name_tv.setText(spinnerBean.getName());
		return convertView;
	}

	public final class ViewHolder {

		public ImageView spinner_iv;

		public TextView spinner_desc_tv;

		public TextView spinner_name_tv;

	}

}
