/*
 * Shows the contents of one monthly package and lets the user swap one of its items for the book
 * passed in, then returns to the caller. onCreate reads the package ("pkg") and book ("cm")
 * extras, and onResume asks ServiceCtrl for the first page of the package's contents, which call()
 * splits into two lists. A swap is a chain of requests: CntDeleteReq deletes the chosen item, the
 * delete response sends an add for the book, and the add response sets
 * WoConfiguration.sendStatistics, posts result 100 and finishes.
 */
package com.unicom.zworeader.ui;

import com.unicom.zworeader.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.ZPkgDetailAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.AddTopgkReq;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.request.GetProductpkgListReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.model.response.GetProductpkgListMessage;
import com.unicom.zworeader.model.response.GetProductpkgListRes;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListViewUtil;
import unnamed.BookDownloadHelper;

/**
 * 资费详情页
 * 
 */
public class ZPkgDetailActivity extends ZBaseActivity implements UICallback,IBackClickListener {

	/**
	 * Shows package items whose isdelable is "0" under the history_bookself_tag header;
	 * listView_thismonth shows all the other items.
	 */
	private ListView listView;
	private ListView listView_thismonth;
	private LinearLayout loadingLayout;
	private CntdetailMessage cntDetail;
	private ProductListMessage productList;
	private ZPkgDetailAdapter adapter, adapter_thismonth;
	private ServiceCtrl service;
	/**
	 * Holds the item chosen in CntDeleteReq until the add response succeeds, when its name is used
	 * again to delete local books, so it must stay set across both requests.
	 */
	private GetProductpkgListMessage pendingContent;
	private LinearLayout listview_layout;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zpkg_detail_layout);
		ZLAndroidApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.pkg_detail_lv);
		listView_thismonth = (ListView) findViewById(R.id.pkg_this_month_lv);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_pg);
		listview_layout = (LinearLayout) findViewById(R.id.listview_layout);
		

		Intent intent = getIntent();
		if (intent != null) {
			productList = (ProductListMessage) intent.getSerializableExtra("pkg");
			cntDetail = (CntdetailMessage) intent.getSerializableExtra("cm");
			
		}
		// Without both extras only an error toast is shown: the adapters and the title bar are
		// never set up, and onResume skips its request because the same check fails there.
		if (productList == null || cntDetail == null) {
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(this, "数据请求失败，请稍候再试", Toast.LENGTH_LONG).show();
			return;
		}
		listview_layout.setVisibility(View.GONE);
		mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout)findViewById(R.id.pkg_detail_back_title_ll);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle(productList.getChargename());
		adapter = new ZPkgDetailAdapter(this, false);
		listView.setAdapter(adapter);
		
		adapter_thismonth = new ZPkgDetailAdapter(this, false);
		listView_thismonth.setAdapter(adapter_thismonth);

	}

	/**
	 * Starts a swap by deleting the given item from the package; the current book is added only
	 * after call() gets a status-0 delete response. service is assigned only in onResume, so this
	 * needs the activity to have resumed with both extras present.
	 */
	public void CntDeleteReq(GetProductpkgListMessage content) {
		pendingContent = content;
		CustomToast.showToastCenter(this, "正在替换内容中，请稍候...", Toast.LENGTH_SHORT);
		DelTopkgReq req = new DelTopkgReq();
		req.setCntindex(content.getCntindex());
		req.setCntname(content.getCntname());
		req.setSource(Correspond.sourceId);
		if (productList != null) {
			// The fee index must be a decimal integer string, for example "2051" becomes 2051; any
			// other text makes parseInt throw NumberFormatException.
			req.setPkgproductindex(Integer.parseInt(productList.getFeeindex()));
		}
		LogUtil.d("tracer01",
				"PkgDetail to delete:" + content.getCntname());
		service.sendDelTopgk(req);
	}

	@Override
	protected void onResume() {
		// The flag is static and is set after a successful add; when this activity resumes while
		// it is set, the flag is cleared and the screen closes instead of reloading.
		if (WoConfiguration.sendStatistics) {
			// 完成内容替换,结束Activity
			WoConfiguration.sendStatistics = false;
			finish();
		} else if (productList != null && cntDetail != null) {
			// Runs on every resume with a package, so the callback is re-bound to this activity and the list is
			// fetched again.
			service = ServiceCtrl.getOrCreateInstance();
			service.initWithCallback(this, this);
			GetProductpkgListReq req = new GetProductpkgListReq();
			req.setPagecount(ServiceCtrl.defaultPageSize);
			req.setPagenum(1);
			req.setProductpkgindex(Integer.parseInt(productList.getFeeindex()));
			req.setSource(Correspond.sourceId);
			service.sendProductPkgList(req);
		}
		super.onResume();
	}

	@Override
	public void call(short actionTag) {
		switch (actionTag) {
		case 146: {
			DelTopkgRes res = service.getDelTopkgRes();
			if (res != null) {
				if (res.getStatus() == 0) {
					LogUtil
							.d("tracer01",
									"DelTopGK to delete bookself:"
											+ res.getCntname());
					// Removes local books grouped under the deleted item's name, then asks to add
					// the book from the "cm" extra to the same package.
					BookDownloadHelper.deleteBooksOfGroup(res
							.getCntname());
					AddTopgkReq req = new AddTopgkReq();
					req.setCntindex(cntDetail.getCntindex());
					req.setPkgproductindex(Integer.parseInt(productList
							.getFeeindex()));
					req.setSource(Correspond.sourceId);
					service.sendAddTopgk(req);
				} else if (res.getStatus() == 2) {
					startActivityForResult(new Intent(ZPkgDetailActivity.this,
							ZLoginActivity.class), 0);
				} else {
					CustomToast.showToastCenter(this, res.getWrongmessage(), Toast.LENGTH_SHORT);
				}
			}
		}
			break;

		case 145: {
			AddTopgkRes res = service.getAddTopgkRes();
			if (res != null) {
				if (res.getStatus() == 0) {
					if (res.getMessage() != null) {
						// Deletes local books tied to this package index and to the name of the
						// item removed in CntDeleteReq.
						BookDownloadHelper.deleteBooksOfPair(
								productList.getFeeindex(), pendingContent
										.getCntname());
						CustomToast.showToastCenter(this, "内容替换成功", Toast.LENGTH_SHORT);
						WoConfiguration.sendStatistics = true;

						// 返回到包月定购页
						Intent intent = new Intent();
						intent.putExtra("pkgname", productList.getChargename());
						intent.putExtra("pkgid", productList.getFeeindex());
						intent.putExtra("pkg", productList);
						setResult(100, intent);
						finish();
					} else {
						CustomToast.showToastCenter(this, "内容替换失败", Toast.LENGTH_SHORT);
					}
				} else if (res.getStatus() == 2) {
					startActivityForResult(new Intent(ZPkgDetailActivity.this,
							ZLoginActivity.class), 0);
				} else {
					CustomToast.showToastCenter(this, res.getWrongmessage(), Toast.LENGTH_SHORT);
				}
			}
			break;
		}

		case 147: {
			
			// The loading view gives way to the lists as soon as any list response arrives, even a
			// failed one.
			listview_layout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);

			GetProductpkgListRes res = service.getProductpkgListRes();
			if (res != null) {
				if (res.getStatus() == 0) {

					List<GetProductpkgListMessage> orespusebooks = res
							.getMessage();
					
					List<GetProductpkgListMessage> orespusebooks_noting=new ArrayList<GetProductpkgListMessage>();
					List<GetProductpkgListMessage> orespusebooks_ing=new ArrayList<GetProductpkgListMessage>();
					
					// Items whose isdelable is exactly "0" go to the first list, and any other
					// value, null included, goes to the this-month list. For isdelable values "0",
					// "1", "0" the first list gets two items and the second gets one.
					for(int i=0;i<orespusebooks.size();i++){
						if("0".equals(orespusebooks.get(i).getIsdelable())){
							orespusebooks_noting.add(orespusebooks.get(i));
						}else

						{
							orespusebooks_ing.add(orespusebooks.get(i));
						}
					}
					
					if ( orespusebooks_noting!= null&&orespusebooks_noting.size()>0) {
						((ZLAndroidApplication) getApplication())
								.setAdapterQ(adapter);
						adapter.setProductpkgList(orespusebooks_noting);
						this.findViewById(R.id.history_bookself_tag).setVisibility(View.VISIBLE);
						listView.setVisibility(View.VISIBLE);
						
						ListViewUtil.setListViewHeight(listView);
						
					} else {
						this.findViewById(R.id.history_bookself_tag).setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
					}
					
					if ( orespusebooks_ing!= null&&orespusebooks_ing.size()>0) {
						((ZLAndroidApplication) getApplication())
						.setAdapterR(adapter_thismonth);
						adapter_thismonth.setProductpkgList(orespusebooks_ing);
						this.findViewById(R.id.pkg_this_month_tag).setVisibility(View.VISIBLE);
						listView_thismonth.setVisibility(View.VISIBLE);
						
						ListViewUtil.setListViewHeight(listView_thismonth);
						
					} else {
						this.findViewById(R.id.pkg_this_month_tag).setVisibility(View.GONE);
						
						listView_thismonth.setVisibility(View.GONE);
					}
					
				} else if (res.getStatus() == 2) {
					startActivityForResult(new Intent(ZPkgDetailActivity.this,
							ZLoginActivity.class), 0);
				}
				
				
			}

		}
		// Case 147 has no break of its own, so it reaches this default and stops here.
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;

	}

	@Override
	public void onBackButtonClick() {
		// -1 equals Activity.RESULT_OK; the intent only carries the result and is never started.
		Intent intent = new Intent(ZPkgDetailActivity.this, BookOrderActivity.class);
		setResult(-1,intent);
		finish();
	}
}
