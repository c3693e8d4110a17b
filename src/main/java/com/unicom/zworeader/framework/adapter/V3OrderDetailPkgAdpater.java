/*
 * Builds one view per monthly package product for the order-detail screen and wires each view's
 * button back to ZOrderDetailActivity. The caller must call setPkgType and setReadPoints before
 * buildPkgView, because the price text, the button state and the statistics channel code are all
 * read from those fields when the view is built. For an ordered package the view shows how many
 * books are added and how many can still be added. For an unordered one it shows a description and
 * a price, taken from the 2G fee when that is non-empty and not "0", otherwise from the 3G fee.
 * For users who are not mid-level it also adds a recharge link, and its span opens the recharge
 * page with the balance and the order price.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.ui.ZOrderDetailActivity;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;

import java.util.List;

import unnamed.BookMarkUtil;
import unnamed.StatisticsEntry;
import unnamed.UserPreferences;

/** 
 * 功能：订购详情界面的包月产品视图
 */
public class V3OrderDetailPkgAdpater {
	public static final String TAG = "V3OrderDetailPkgAdpater";
	ZOrderDetailActivity activity;
	private List<ProductListMessage> productList;
	private LayoutInflater inflater;
	private int selectedIndex;
	private Context context;
	/**
	 * Compared with UserPreferences.levelMid in setPkgType and buildPkgView; it stays 0 until
	 * setPkgType is called.
	 */
	private int pkgType;

	// “阅点充值”
	public static String rechargeLinkText = "阅点充值>";
	 //阅点余额
	int readPoints;
	
	/*3元包月说明*/
	public String threeYuanMonthlyDesc="三元包月，专区内书籍免费阅读，每月月底更新。";	
	/*最经济包月说明*/
	public String economyMonthlyDesc="最经济包月，每月任选2本全本或连载完结图书。";
	/*高性价比包月说明*/
	public String premiumMonthlyDesc="超高性价比，每月任选8本全本或连载完结图书。";	
	public String twoYuanTwoBooksDesc="2元2本，轻松订购，畅快享受。自选方式，精品阅读，整合您的碎片化时间！";
	/*杂志类包月说明*/
	public String magazineMonthlyDesc="超高性价比，每月任选8本杂志。";
	/**
	 * Recomputed on every setPkgType call; sendStatistics reads whatever value is current at click
	 * time.
	 */
	private String channelCode="052";//统计用编号：中档052，其他053
	/**
	 * 功能：构造函数
	 * @param activity
	 * @param productList
	 */
	public V3OrderDetailPkgAdpater(ZOrderDetailActivity activity,
			List<ProductListMessage> productList) {
		this.productList = productList;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * 功能：设置产品列表
	 * @param productList：产品列表对象
	 */
	public void setProductList(List<ProductListMessage> productList) {
		this.productList = productList;
	}

	/**
	 * 功能：pkgType设置产品类型
	 * @param pkgType：用户档次级别
	 */
	public void setPkgType(int pkgType) {
		this.pkgType = pkgType;
		// Only an exact match with levelMid gives "052"; every other level, including the default
		// 0, gives "053".
		if(UserPreferences.levelMid ==this.pkgType){
			channelCode="052";
		}else{
			channelCode="053";
		}
	}

	/**
	 * 功能：设置阅点
	 * @param readPoints：阅点信息
	 */
	public void setReadPoints(int readPoints) {
		this.readPoints = readPoints;
	}
	
	/**
	 * 功能：获取选中项索引
	 * @return 选中项索引
	 */
	public int getSelectedIndex(){
		return this.selectedIndex;
	}
	
	/**
	 * A null list counts as empty, so callers get 0 instead of an exception.
	 */
	public int getItemCount(){
		if (this.productList==null) {
			return 0;
		}else {
			return this.productList.size();
		}
	}

	/**
	 * Returns the boxed position itself, not the product at that position.
	 */
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Each call inflates a fresh view with no parent, so nothing is recycled and every call
	 * re-reads pkgType and readPoints.
	 */
	public View buildPkgView(	final ProductListMessage message) {
		View view =inflater.inflate(R.layout.v3orderdetailpkgitem, null);
		TextView nameTV=(TextView) view.findViewById(R.id.pkg_nametext);
		TextView descTV =(TextView) view.findViewById(R.id.pkg_desctext);
		TextView infoTV =(TextView) view.findViewById(R.id.pkg_infotext);
		TextView priceTV =(TextView) view.findViewById(R.id.pkg_pricetext);
		TextView balanceTV =(TextView) view.findViewById(R.id.pkg_balancetext);
		TextView rechargeTV =(TextView) view.findViewById(R.id.pkg_rechargetext);
		Button orderButton =(Button) view.findViewById(R.id.pkg_orderbutton);
		rechargeTV.setVisibility(View.GONE);
		balanceTV.setVisibility(View.GONE);
		
		String name,desc ,info, price, orderbutton;
		int floatPrice;
		String infoPrice;
		// Both counts must be integer strings, or parseInt throws; for example, subproductnum "8"
		// and userprdtnum "3" give available 5.
		final int  userNumber =Integer.parseInt(message.getsubproductnum());
   		final int  AlreadyAddNumber =Integer.parseInt(message.getuserprdtnum());//已加入本数
   		final int  available = userNumber- AlreadyAddNumber;//可加入本数
		
		//0:已订购 ,1：未订购
		if("0".equals(message.getIsordered()))
		{
			// pkgstatus "0" lets the user keep adding books. Any other status shows 0 remaining
			// and a view-package button.
			if("0".equals(message.getPkgstatus())){
				name="已开通: "+message.getChargename();
				desc ="已加入: ";
				info =message.getuserprdtnum()+"本";//已加入本数
				price ="可加入: "+available+"本";//可加入本数
				orderbutton="加入包月";
			}else{
				name="已开通: "+message.getChargename();
				desc ="已加入: ";
				info =message.getuserprdtnum()+"本";//已加入本数
				price ="可加入: <font color=0xb61014>0本</font>";
				orderbutton=" 查看包月";
			}
		}else{
			//优先取2g的资费
			String fee_2g=message.getFee_2g();
			float parsedPrice;
			
			// The 2G fee wins unless it is empty or "0". For example, fee_2g "500" gives 500.0,
			// while fee_2g "" falls back to fee_3g, and parseFloat throws if that is null or not
			// numeric.
			if(TextUtils.isEmpty(fee_2g)==false && TextUtils.equals("0",fee_2g)==false){
				parsedPrice=Float.parseFloat(fee_2g);
			}else{
			    String fee_3g=message.getFee_3g();
				parsedPrice=Float.parseFloat(fee_3g);
			}
			// The cast truncates toward zero, so 499.9 becomes 499.
			floatPrice=(int)parsedPrice;
		    name="名称: "+message.getChargename();
			desc ="介绍: ";
			info =getPkgDesc(message.getpkgflag(),message.getFeeid(),message.getChargename());
			
			// Mid-level users see the 2G fee divided by 100 as yuan (500 gives "5.0元/月"); when
			// only the 3G fee exists, its raw value is shown as a T amount.
			if(UserPreferences.levelMid==pkgType){//中档
				if((TextUtils.isEmpty(fee_2g)==false && TextUtils.equals("0",fee_2g)==false) ){
					orderbutton="话费开通";
					price ="价格: "+"<font color=0xb61014>"+(parsedPrice/100f)+"元/月</font>";
				}else{
					orderbutton="T值开通";
					price ="价格: "+"<font color=0xb61014>"+(parsedPrice)+"T/月</font>";
				}
			}else{
				// Shows the same fee twice: as yuan and as a truncated read-point count. For
				// example, 500 gives "5.0元(500阅点)/月".
				price ="价格: "+"<font color=0xb61014>"+(parsedPrice/100f)+"元("+floatPrice+"阅点)/月</font>";
				// The button stays enabled only when the balance covers the price. With readPoints
				// 300 and price 500 it is disabled, restyled grey, and the balance is shown in the
				// highlight colour.
				if(readPoints>=parsedPrice){
					infoPrice="余额: "+readPoints+"阅点";//readPoints阅点
					orderButton.setEnabled(true);
				}else{
					infoPrice="余额: "+"<font color=0xb61014>"+readPoints+"阅点</font>";//readPoints阅点
					orderButton.setEnabled(false);
					orderButton.setPadding(1, 1, 1, 1);
					orderButton.setTextColor(activity.getResources().getColor(R.color.graybtn_textcolor));
					orderButton.setBackgroundResource(R.drawable.v3btnstyle_gray);
				}
				rechargeTV.setVisibility(View.VISIBLE);
				balanceTV.setVisibility(View.VISIBLE);
				CharSequence cs = Html.fromHtml(infoPrice);
				balanceTV.setText(cs);
				
				// Round-trips floatPrice through a string, so orderPrice always equals floatPrice.
				final int orderPrice=Integer.parseInt((floatPrice+""));
				SpannableStringBuilder builder = new  SpannableStringBuilder(rechargeLinkText);
				ChargeClickableSpan chargeClickableSpan = new ChargeClickableSpan(orderPrice);
				// The clickable span covers the whole link text, so a tap anywhere on it starts a
				// recharge.
				builder.setSpan(chargeClickableSpan, 0, builder.length(),   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int rc = Color.parseColor("#f06600");//设置文字颜色
				builder.setSpan(new ForegroundColorSpan(rc), 0, builder.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				rechargeTV.setText(builder);
				// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
				rechargeTV.setMovementMethod(LinkMovementMethod.getInstance());
				
				orderbutton="开 通";
			}
		}
		
		nameTV.setText(name);
		descTV.setText(desc);
		// info and price may carry font tags, so they go through BookMarkUtil.formatHtml and
		// Html.fromHtml rather than plain setText.
		CharSequence infocs=Html.fromHtml(BookMarkUtil.formatHtml(info));
		infoTV.setText(infocs);
		CharSequence cs=Html.fromHtml(BookMarkUtil.formatHtml(price));
		priceTV.setText(cs);
		
		orderButton.setText(Html.fromHtml(orderbutton));
		
		// The state is read from message at click time, not captured when the view was built.
		// "0"/"0" adds books with the available count, "0"/"1" opens details, "1" opens the
		// package, and any other combination does nothing.
		orderButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String isordered=message.getIsordered();//是否订购
				String pkgstatus=message.getPkgstatus();//包月订购状态
				
				if("0".equals(isordered) && "0".equals(pkgstatus)){//加入包月
					activity.confirmDialog4AddToPkg(message,available);
				}else if("0".equals(isordered) && "1".equals(pkgstatus)){//查看包月详情
					activity.enterPkgDetailActivity(message);
				}else  if("1".equals(isordered)){//开通包月
					activity.openPkg(message);
				}
				
			}
		});
		
		return view;
	}
	
	/**
	 * 创建FOOTER视图
	 * @return FOOTER视图
	 */
	public View createFooterView() {
		// Inflated without a parent; the caller decides where the footer is attached.
		View view = inflater.inflate(R.layout.v3orderdetailpkgfooter, null);
		return view;
	}
	
	/**
	 * 创建HEADER视图
	 * @return HEADER视图
	 */

	public View createHeaderView() {
		View view = inflater.inflate(R.layout.v3orderdetailpkgheader, null);
		return view;
	}
	 
	/**
	 * 根据包月标识获取对应描述信息
	 * @param flag包月产品对应查询标识:
	 * 1--3元包月
	 * 2--高性价比包月
	 * 3--杂志包月
	 * 6--经济包月
	 * 7--2元2本
	 * 10--按资费编号取描述
	 * */
	private String getPkgDesc(String flag,String feeId,String packagename){
		String  desc ="";
		int iFlag=Integer.valueOf(flag);
		resetDescriptions();
		switch (iFlag) {
		case 1:
			desc=threeYuanMonthlyDesc;
			break;
		//高性价比的包月
		case 2:
			desc=premiumMonthlyDesc;
			break;
		//杂志包月
		case 3:
			desc=magazineMonthlyDesc;
			break;
		//最经济包月
		case 6:
			desc=economyMonthlyDesc;
			break;
		//2元2本
		case 7:
			desc =twoYuanTwoBooksDesc;
			break;
		case 10:
			// For flag 10 the text comes from UserPreferences by fee id, and a null lookup becomes
			// an empty string.
			desc =UserPreferences.getIndepDes(activity,feeId)==null?"":UserPreferences.getIndepDes(activity,feeId);
			break;
		default:
			desc ="暂无描述";
			break;
		}
		return desc;
		
	}
	
	/**
	 * 功能：重置各包月说明文字
	 */
	private void resetDescriptions(){
		threeYuanMonthlyDesc="三元包月，专区内书籍免费阅读，每月月底更新。";	
		economyMonthlyDesc="最经济包月，每月任选2本全本或连载完结图书。";
		premiumMonthlyDesc="超高性价比，每月任选8本全本或连载完结图书。";						
		twoYuanTwoBooksDesc="2元2本，轻松订购，畅快享受。自选方式，精品阅读，整合您的碎片化时间！";	
		magazineMonthlyDesc="超高性价比，每月任选8本杂志。";
	}

	/**
	 * 方法说明：统计
	 * @param action
	 * @return void
	 */
	private void sendStatistics(final String action) {
		// Reports under the channel code set by the latest setPkgType call.
		StatisticsEntry entry = new StatisticsEntry(channelCode, action);
		StatisticsHelper.submit(entry);
	}

	/**
	 * Holds the order price from when the view was built, while readPoints is read from the outer
	 * adapter when the link is tapped.
	 */
	public class ChargeClickableSpan extends ClickableSpan  {
		int iOrderPrice;
		public ChargeClickableSpan(int iOrderPrice) {
			this.iOrderPrice=iOrderPrice;
		}

		@Override
		public void onClick(View widget) {
		
			LogUtil.d(TAG,"getWoBalanceNumber");
			sendStatistics("0076");
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putBoolean("is_order_recharge", true);//标识从订购详情页进入的充值
            // The balance is sent as a string and the price as an int, under separate keys.
            b.putString("money",readPoints+"");//原始余额
            b.putInt("orderprice", iOrderPrice);
            intent.putExtras(b);
			intent.setClass(activity, V3RechargeWebActivity.class);
			activity.startActivity(intent);
		}
	}
}
