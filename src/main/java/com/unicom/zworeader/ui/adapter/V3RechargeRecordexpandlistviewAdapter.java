/*
 * Shows recharge records in an expandable list, where each group is a month and its children are
 * that month's recharge entries. setRecords splits the messages into two parallel lists, month
 * labels and record lists, that share the same group position, and every getter reads from them.
 * Group rows show the month with a 月 suffix. Child rows show the order number, recharge method and
 * amount, plus either a validity period or the recharge day. Both row kinds reuse views through
 * holders stored in the view tag.
 */
package com.unicom.zworeader.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.RechargeRecordMessage;
import com.unicom.zworeader.model.response.Rechargecontent;
import com.unicom.zworeader.ui.activity.V3RechargeRecordActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DbDateUtil;

public class V3RechargeRecordexpandlistviewAdapter extends BaseExpandableListAdapter{
	//记录数据源
	private List<String> groupMonths = null;
	/**
	 * Entry i holds the records of the month at groupMonths index i. Both lists stay null until
	 * setRecords runs, and getGroupCount reports 0 until then.
	 */
	private List<List<Rechargecontent>> childRecords = null;
	

	
	
	private V3RechargeRecordActivity activity;
	public V3RechargeRecordexpandlistviewAdapter(V3RechargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childRecords.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder=null;
		if (convertView==null) {
			childViewHolder=new ChildViewHolder();
			convertView=LayoutInflater.from(activity).inflate(R.layout.item_rechargerecord_child, null);
			childViewHolder.ordernum=(TextView)convertView.findViewById(R.id.orderid);
			childViewHolder.ordertime=(TextView)convertView.findViewById(R.id.rechargedate);
			childViewHolder.ordertype=(TextView)convertView.findViewById(R.id.rechargemethod);
			childViewHolder.rechargemoney=(TextView)convertView.findViewById(R.id.content);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder=(ChildViewHolder) convertView.getTag();
		}
		
		Rechargecontent rechcontent = childRecords.get(groupPosition).get(childPosition);
		childViewHolder.ordernum.setText("订单编号：" + rechcontent.getSerialno());
		childViewHolder.ordertype.setText("充值方式：" + rechcontent.getRechargetypeStr());
		childViewHolder.rechargemoney.setText(rechcontent.getVirtual_money());
		if(rechcontent.isNeedShowExpireTime()) {
			//需要显示有效期时替换充值日期
			childViewHolder.ordertime.setText("有效期限：" + DbDateUtil.formatDate(
					rechcontent.getStarttime()) + " 至 " + DbDateUtil.formatDate(rechcontent.getDeadtime()));
		}else{
			childViewHolder.ordertime.setText("充值日期：" + DbDateUtil.formatDay(rechcontent.getOpeningtime()));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose record list is null counts as having no children, so it expands to
		// nothing.
		return childRecords.get(groupPosition) == null ? 0 : childRecords.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupMonths.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupMonths == null ? 0 : groupMonths.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder=null;
		if (convertView==null) {
			groupViewHolder=new GroupViewHolder();
			convertView=LayoutInflater.from(activity).inflate(R.layout.item_rechargerecord_group, null);
			groupViewHolder.groupname=(TextView)convertView.findViewById(R.id.rechargemonth);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder=(GroupViewHolder) convertView.getTag();
		}
		
		// A month label of "03" shows as 03月.
		groupViewHolder.groupname.setText(groupMonths.get(groupPosition) + "月");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when setRecords replaces the data, so they are
		// reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
	
	/**
	 * Rebuilds both lists on each call, so earlier groups are dropped. Each message's record list
	 * is added as its getter returns it.
	 */
	public void setRecords(List<RechargeRecordMessage> messages) {
		groupMonths = new ArrayList<String>();
		childRecords = new ArrayList<List<Rechargecontent>>();
		// Month and records are added in the same step, which keeps the two lists the same length
		// and aligned by index.
		for (int i = 0, SIZE = messages.size(); i < SIZE; i++) {	
				groupMonths.add(messages.get(i).getMonth());
				childRecords.add(messages.get(i).getRecordJSONArray());
		}
		notifyDataSetChanged();
	}
	
	class GroupViewHolder{
		TextView groupname;

	}
	class ChildViewHolder{
		TextView ordernum;
		TextView ordertime;
		TextView ordertype;
		TextView rechargemoney;
	}
}
