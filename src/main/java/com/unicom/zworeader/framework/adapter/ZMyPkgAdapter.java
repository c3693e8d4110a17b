/*
 * Binds a list of UserFeeMessage package subscriptions to list rows. Each row shows the package
 * name, a description and a price string chosen by pkgflag, and an unsubscribe button whose state
 * follows status. Tapping the price area opens a screen chosen by pkgflag. Tapping unsubscribe may
 * first run a second-check request, then shows a confirm dialog whose OK button hands the message
 * to the PkgQuitReq. The filter helpers build sublists for callers, and each returns null rather
 * than an empty list.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZMyPkgDetailActivity;
import com.unicom.zworeader.ui.activity.V3AllReadThreeThousandActivity;
import com.unicom.zworeader.ui.activity.V5WoTimesActivity;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness$ICheckReconfirmCallBack;
import com.unicom.zworeader.ui.fragment.PkgQuitReq;
import com.unicom.zworeader.ui.fragment.V3PaymentMonthZoneDetailFragment;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformDialog;

import unnamed.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的包月adapter 
 *
 */
public class ZMyPkgAdapter extends ZBaseAdapter  {
	/**
	 * Backing rows shared by getView and removeItem; null until setMessages is called, and
	 * getCount treats null as zero rows.
	 */
	private List<UserFeeMessage> messages;
	private String tripleMonthDesc ="  三元包月，专区内书籍免费阅读，每月月底更新。";
	private String economyMonthDesc ="  最经济包月，每月任选2本全本或连载完结图书。";
	private String highPriceDesc ="  超高性价比，每月任选8本全本或连载完结图书。";
	private String twoBooksDesc ="  2元2本，轻松订购，畅快享受。自选方式，精品阅读，整合您的碎片化时间！";
	private String magazineDesc ="  超高性价比，每月任选8本杂志。";
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Receives the chosen message when the user confirms in showQuitDialog; this adapter does not
	 * remove the row itself.
	 */
	public PkgQuitReq quitReq;
	/**
	 * Set only by the three-argument constructor; with the two-argument one it stays null and is
	 * still passed to ConformAccountDialog.
	 */
	ConformAccountDialog.LoginSucceedListener loginSucceedListener ;
	
	public ZMyPkgAdapter(Activity activitys,PkgQuitReq pkgQuitReq){
		activity = activitys;
		quitReq = pkgQuitReq;
		inflater = LayoutInflater.from(activity);
	}
	public ZMyPkgAdapter(Activity activitys,PkgQuitReq pkgQuitReq ,ConformAccountDialog.LoginSucceedListener loginSucceedListener){
		activity = activitys;
		quitReq = pkgQuitReq;
		this.loginSucceedListener = loginSucceedListener;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Stores the caller's list itself and refreshes, so removeItem later mutates that same list.
	 */
	public void setMessages(List<UserFeeMessage> msgs){
		messages = msgs;
		notifyDataSetChanged();
	}
	/**
	 * Keeps the last entry seen for each of three productpkgid values and returns them in fixed
	 * order, at most three. For example, ids [565, 563, 563] give [second 563, 565]. Every
	 * productpkgid must be non-null because equals is called on it.
	 */
	public List<UserFeeMessage> filterByProductPkgId(List<UserFeeMessage> msg){
		List<UserFeeMessage> good = new ArrayList<UserFeeMessage>();
		UserFeeMessage one = null;
		UserFeeMessage two = null;
		UserFeeMessage three = null;
		for(int i=0;i<msg.size();i++){
			UserFeeMessage temp = msg.get(i);
			if(temp.getProductpkgid().equals("563")){
				one = temp;
			}
			if(temp.getProductpkgid().equals("564")){
				two=temp;
			}
			if(temp.getProductpkgid().equals("565")){
				three=temp;
			}
		}
		if(one!=null){
			good.add(one);
		}
		if(two!=null){
			good.add(two);
		}
		if(three!=null){
			good.add(three);
		}
		if(good.size()>0){
			return good;
		}else{
			return null;
		}
		
		
	}
	/**
	 * Keeps, in input order, entries whose pkgflag is "1" to "8"; pkgflag must be non-null.
	 */
	public List<UserFeeMessage> filterByPkgFlag(List<UserFeeMessage> msg){
		List<UserFeeMessage> good = new ArrayList<UserFeeMessage>();
		for(int i=0;i<msg.size();i++){
			UserFeeMessage temp = msg.get(i);
			if(temp.getPkgflag().equals("1") || temp.getPkgflag().equals("2") || temp.getPkgflag().equals("3")
					 || temp.getPkgflag().equals("4") || temp.getPkgflag().equals("5") || temp.getPkgflag().equals("6")
					 || temp.getPkgflag().equals("7") || temp.getPkgflag().equals("8")){
				good.add(temp);
			}
		}
		if(good.size()>0){
			return good;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Keeps everything the other checks reject: an entry is skipped when its pkgid is one of six
	 * listed values or its pkgflag is "1" to "8". The empty branches mean "skip".
	 */
	public List<UserFeeMessage> filterOtherPkgs(List<UserFeeMessage> msg){
		List<UserFeeMessage> good = new ArrayList<UserFeeMessage>();
		for(int i=0;i<msg.size();i++){
			UserFeeMessage temp = msg.get(i);
			if(temp.getpkgid().equals("563") 
					|| temp.getpkgid().equals("564") 
					||	temp.getpkgid().equals("565")
					||	temp.getpkgid().equals("566")
					||	temp.getpkgid().equals("567")
					||	temp.getpkgid().equals("568")
					){
			}else if (temp.getPkgflag().equals("1") || temp.getPkgflag().equals("2") || temp.getPkgflag().equals("3")
					 || temp.getPkgflag().equals("4") || temp.getPkgflag().equals("5") || temp.getPkgflag().equals("6")
					 || temp.getPkgflag().equals("7") || temp.getPkgflag().equals("8") ){
			}else{
				good.add(temp);
			}
		}
		if(good.size()>0){
			return good;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Out-of-range positions are ignored without refreshing.
	 */
	public void removeItem(int position){
		if(position>=0 && position<messages.size()){
			messages.remove(position);
			notifyDataSetChanged();
		}
	}
	/**
	 * Caches row views on the row's tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder{
        public RelativeLayout item_layout;
        public TextView pkg_name;
        public Button delete;
        public TextView pkg_show;
		public LinearLayout priceLL;
		TextView v3_pkg_adpter_price;
    }
	@Override
	public int getCount() {
		return messages!=null?messages.size():0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after removeItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// Inflate only when no recycled view is offered; otherwise reuse the holder stored by
		// setTag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.v3_pkg_adpter, null);
			viewHolder = new ViewHolder();
			viewHolder.pkg_name =(TextView)convertView.findViewById(R.id.pkg_name);
			viewHolder.delete =(Button)convertView.findViewById(R.id.but_del);
			viewHolder.pkg_show = (TextView)convertView.findViewById(R.id.pkg_show);
			viewHolder.priceLL = (LinearLayout)convertView.findViewById(R.id.priceLL);
			viewHolder.v3_pkg_adpter_price = (TextView)convertView.findViewById(R.id.v3_pkg_adpter_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		final UserFeeMessage message =messages.get(position);
		// A recycled row may have been hidden by an earlier row, so visibility is reset before
		// choosing text.
		viewHolder.pkg_show.setVisibility(View.VISIBLE);
		if("1".equals(message.getPkgflag())||"8".equals(message.getPkgflag())){
			viewHolder.pkg_show.setText(tripleMonthDesc);
			
		}else if("2".equals(message.getPkgflag())||"4".equals(message.getPkgflag())){
			viewHolder.pkg_show.setText(highPriceDesc);
			
		}else if("3".equals(message.getPkgflag())||"5".equals(message.getPkgflag())){
			viewHolder.pkg_show.setText(magazineDesc);
		
		}else if("6".equals(message.getPkgflag())){
			viewHolder.pkg_show.setText(economyMonthDesc);
		
		}else if("7".equals(message.getPkgflag())){
			viewHolder.pkg_show.setText(twoBooksDesc);
		
		}	else if("10".equals(message.getPkgflag())){
			// Flag "10" shows the message's own description instead of a fixed one.
			viewHolder.pkg_show.setText(message.getindepdesc());
		
		}else{
			viewHolder.pkg_show.setVisibility(View.GONE);
			
		}
		viewHolder.pkg_name.setText(message.getProductpkgname());
		// Reset for the same reason as the description: a recycled row may carry GONE.
		viewHolder.delete.setVisibility(View.VISIBLE);
		// Status "2" shows an active unsubscribe button, "3" shows a greyed "already unsubscribed"
		// label, and any other status hides the button.
		if("2".equals(message.getStatus())){
			viewHolder.delete.setBackgroundResource(R.drawable.btn_bottom);
			viewHolder.delete.setText("退  订");
			viewHolder.delete.setTextColor(0xffb61014);
			viewHolder.delete.setOnClickListener(new DeleteListen(message));
		}else if("3".equals(message.getStatus())){
			viewHolder.delete.setBackgroundResource(R.drawable.btn_bottom);
			viewHolder.delete.setText("已退订");
			viewHolder.delete.setTextColor(0xff666666);
			viewHolder.delete.setClickable(false);
			// Replaces the listener so a recycled row does not keep an earlier row's DeleteListen.
			viewHolder.delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// do nothing
				}
			});
		}else{
			viewHolder.delete.setVisibility(View.GONE);
		}
		// The target depends on pkgflag: "1" or "8" opens one activity, "10" opens a zone screen
		// with a bundle of fields, and everything else opens ZMyPkgDetailActivity with the whole
		// message.
		viewHolder.priceLL.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("1".equals(message.getPkgflag())||"8".equals(message.getPkgflag())){
					Intent intent=new Intent(activity,V3AllReadThreeThousandActivity.class);
					activity.startActivity(intent);
				}else if("10".equals(message.getPkgflag())){
					Class targetClass = V3PaymentMonthZoneDetailFragment.class;
					// Product package id "468" switches the flag-10 target from the fragment class
					// to V5WoTimesActivity.
					if(TextUtils.equals("468", message.getProductpkgid())){
						targetClass = V5WoTimesActivity.class;
					}
					Intent i = new Intent(activity, targetClass);
					Bundle bu = new Bundle();
					bu.putString("indepname", message.getProductpkgname());
					bu.putString("indepdesc", message.getindepdesc());
					bu.putString("pkgdesc", message.getPkgdesc());
					bu.putString("indeppageindex", message.getindeppageindex());
					// The order flag is sent as a string built by concatenation, so any value type
					// becomes text.
					bu.putString("isordered", message.getIsorder()+"");
					bu.putString("indepindex", message.getProductpkgid());
					bu.putString("pkgflag",message.getPkgflag());
					bu.putSerializable("userFeeMessage", message);
					LogUtil.d("V3orderPkgAdapter", "isordered ="+message.getIsorder());
					i.putExtras(bu);
					activity.startActivity(i);
				}else{
					Intent i = new Intent(activity,ZMyPkgDetailActivity.class);
					i.putExtra("qm", message);
					activity.startActivity(i);
				}
				
			}
		});
		String pkgflag = message.getPkgflag();
		// Registers this adapter with the application singleton only when a flag-10 row has an
		// image URL.
		if("10".equals(pkgflag)&&message.getpkgimageurl()!=null){
			ZLAndroidApplication.getInstance().setZBaseAdapter(this);
		}
		viewHolder.v3_pkg_adpter_price.setText(getPriceText(pkgflag,message));
		return convertView;
	}
	/**
	 * Maps a numeric pkgflag to a fixed price label; a null or empty flag and any unlisted number
	 * give the "price pending" label.
	 */
	private String getPriceText(String pkgflag,UserFeeMessage message){
		String price="";
		if(pkgflag!=null&&!"".equals(pkgflag)){
			int priFlag=Integer.parseInt(pkgflag);
			switch (priFlag) {
			case 1://三元包月
				price="3元(300阅点)/月";
				break;
			case 3://五元包月
				price="5元(500阅点)/月";
				break;
			case 6://最经济包月
				price="2元(200阅点)/月";
				break;
			case 7://2元2本包月
				price="2元(200阅点)/月";
				break;
			case 2://性价比高包月
				price="5元(500阅点)/月 ";
				break;
			case 10:
				// A nonzero 2g fee is shown in yuan by integer division plus the raw points: "500"
				// gives "5元(500阅点)/月", and "250" gives "2元(250阅点)/月". When the 2g fee is "0", a
				// nonzero 3g fee is shown as that number followed by "T/月", otherwise "0元/月".
				if(!"0".equals(message.getpkgfee2g())){
					int fee = Integer.valueOf(message.getpkgfee2g());
					price = fee/100+"元("+message.getpkgfee2g()+"阅点)/月";
				}else if("0".equals(message.getpkgfee2g())&&!"0".equals(message.getpkgfee3g())){
					price = Integer.valueOf(message.getpkgfee3g())+"T/月";
				}else{
					price = "0元/月";
				}
				break;
			case 8://全民阅读
				price="3元(300阅点)/月";
				break;
			case 5://杂志包月
				price="5元(500阅点)/月";
				break;
			case 4:
				price="5元(500阅点)/月 ";
				break;
			default:
				price="价格待定";
				break;
			}
		}else{
			price="价格待定";
		}
		return price;
	}
	
	
	/**
	 * Click handler bound to one row's message, so the dialog and request always use the row that
	 * was tapped.
	 */
	public class DeleteListen implements OnClickListener{
		UserFeeMessage qm=null;
		
		public DeleteListen(UserFeeMessage qm){
			this.qm= qm;
		}
		@Override
		public void onClick(View v) {
			// When the preference asks for a second check, the answer comes back asynchronously
			// through the callback below.
			if (UserPreferences.isNeedSecondCheck(activity)){
				CheckReconfirmBusiness checkBusiness = CheckReconfirmBusiness.getInstance();
				checkBusiness.setContext(activity);
				checkBusiness.requestNeedConfirm("0", new CheckReconfirmBusiness$ICheckReconfirmCallBack() {
					@Override
					public void checkReconfirmCallBack(boolean isConfirm) {
						// A positive check shows the account dialog instead of the quit dialog, so
						// the unsubscribe dialog does not appear on that path.
						if (isConfirm) {
							final ConformAccountDialog accountDialog = new ConformAccountDialog(activity, activity);
							accountDialog.setLoginSucceedListener(loginSucceedListener);
							accountDialog.show();
						}else{
							showQuitDialog(qm);
						}
					}
				});
			}else{
				showQuitDialog(qm);
			}
		}
		
	}

	/**
	 * The quit request is sent only from the OK button, and cancel just closes the dialog.
	 */
	private void showQuitDialog(final UserFeeMessage message) {
		final ConformDialog dialog = new ConformDialog(activity, false);
		dialog.title.setText("退订包月信息");
		dialog.message.setText("您是否退订"+message.getProductpkgname()+"？" +
				"\n\n包月退订将于下月生效，同时会将您包月中下载到书架上的书籍删除，是否确定退订？");
		dialog.m_buttonOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quitReq.pkgQuitReq(message);
				dialog.dismiss();
			}
		});
		dialog.m_buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
