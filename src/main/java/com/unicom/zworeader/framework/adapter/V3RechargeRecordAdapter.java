/*
 * Feeds a ListView with recharge records. setRecords flattens the inner record list of each
 * RechargeRecordMessage into one list and refreshes the view. getView reuses rows through a view
 * holder and shows either a validity period or a recharge date, depending on the record.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.RechargeRecordMessage;
import com.unicom.zworeader.model.response.Rechargecontent;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbDateUtil;

/**
 * 充值记录适配器
 */

public class V3RechargeRecordAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Null until setRecords is called; getCount treats that as zero rows.
	 */
	private List<Rechargecontent> records = null;

	public V3RechargeRecordAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces the whole list and keeps the input order; a null argument or null inner list
	 * throws. For example, two messages holding 2 and 3 records give 5 rows, with the first
	 * message's records first.
	 */
	public void setRecords(List<RechargeRecordMessage> records) {
		this.records = new ArrayList<Rechargecontent>();
		for (int i = 0; i < records.size(); i++) {
			RechargeRecordMessage message = records.get(i);
			List<Rechargecontent> ls = message.getRecordJSONArray();
			for (int j = 0; j < ls.size(); j++) {
				this.records.add(ls.get(j));
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.records == null ? 0 : this.records.size();
	}

	@Override
	public Object getItem(int i) {
		// Not null-guarded; this works because the list only asks for positions below getCount.
		return this.records.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ChildViewHolder holder;
		// A recycled row already carries its holder in the tag, so findViewById runs only when a
		// row is first inflated.
		if (view == null) {
			holder = new ChildViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.v3_user_recharge_recordlist_item, null);
			holder.ordernum = (TextView) view.findViewById(R.id.record_ordernum);
			holder.ordertime = (TextView) view.findViewById(R.id.record_ordertime);
			holder.ordertype = (TextView) view.findViewById(R.id.record_type);
			holder.rechargemoney = (TextView) view.findViewById(R.id.rechargemoney);
			view.setTag(holder);
		} else {
			holder = (ChildViewHolder) view.getTag();
		}
		Rechargecontent recharge = records.get(i);
		holder.ordernum.setText("订单编号：" + recharge.getSerialno());
		holder.ordertype.setText("充值方式：" +
			recharge.getRechargetypeStrPro());
		holder.rechargemoney.setText(recharge.getVirtual_money());
		// Records flagged to show an expiry get a start-to-end date range; all others show the
		// opening time with date and time.
		if(recharge.isNeedShowExpireTime()){
			holder.ordertime.setText("有效期限：" +  DbDateUtil.formatDate(recharge.getStarttime())+" 至 "+DbDateUtil.formatDate(recharge.getDeadtime()));
		}else{
			holder.ordertime.setText("充值日期：" +  DbDateUtil.formatDateTime(recharge.getOpeningtime()));
		}

		return view;
	}

	class ChildViewHolder {
		TextView ordernum;
		TextView ordertype;
		TextView ordertime;
		TextView rechargemoney;
	}

}
