/*
 * Builds a catalog list row with two image buttons, each of which opens its own zone screen.
 * getView inflates the row only when no convertView is given and keeps both ImageViews in a
 * ViewHolder on the view's tag, so a recycled row skips the lookups. Listeners are attached again
 * on every call. Each listener holds a type constant that onClick maps to an activity class, and
 * it starts that activity with the Activity saved by the latest getView call.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.activity.V3AllReadThreeThousandActivity;
import com.unicom.zworeader.ui.activity.V3FreeActivity;

public class V3CatalogOpenZoneItemView extends CatalogListItemViewBase{

	/**
	 * Overwritten on every getView call and read only when a button is clicked, so clicks use the
	 * most recently passed Activity.
	 */
	Activity context;
	
	@Override
	public View getView(int position, Activity context, View convertView) {
		this.context = context;
		
		ViewHolder holder = null;

		if(null == convertView){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_catalog_openzone, null);
			holder.mOpenThreeZone = (ImageView) convertView.findViewById(R.id.openzone_threeword);
			holder.mOpenFreeZone = (ImageView) convertView.findViewById(R.id.openzone_free);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Attached on each call, for new and recycled rows alike, replacing any listener left from
		// an earlier binding.
		holder.mOpenThreeZone.setOnClickListener(new OnOpenZoneClick(Three_word));
		holder.mOpenFreeZone.setOnClickListener(new OnOpenZoneClick(Free));
		return convertView;
	}

	private final static int Three_word = 0;
	private final static int Free = 1;
	
	class OnOpenZoneClick implements View.OnClickListener{

		private int type = -1;
		
		
		public OnOpenZoneClick(int type) {
			super();
			this.type = type;
		}


		public void onClick(View v) {
			Intent intent = new Intent();
			switch (type) {
			case Three_word:
				intent.setClass(context, V3AllReadThreeThousandActivity.class);
				break;
			case Free:
				intent.setClass(context, V3FreeActivity.class);
				break;
			default:
				break;
			}
			context.startActivity(intent);
		}
		
	}
	
	@Override
	public void showBottomLine(boolean bottomLine) {
		
	}
	
	final class ViewHolder {
		ImageView mOpenThreeZone;
		ImageView mOpenFreeZone;
	}
}
