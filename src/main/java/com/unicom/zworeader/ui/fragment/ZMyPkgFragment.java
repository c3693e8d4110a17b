/*
 * Shows the user's subscribed monthly packages and lets the user unsubscribe from them.
 * onCreateView records whether the channel id matches a fixed value. It then calls
 * requestQueryUserPkg, which binds the shared ServiceCtrl to this fragment and asks for the fee
 * package list. A successful answer starts a second request for independent reading packages,
 * whose ordered entries are turned into UserFeeMessage objects and narrowed by getPublishPkg
 * before they reach the adapter. Both answers arrive through call with type 1002 and are told
 * apart by their response class, while unsubscribe results arrive as type 142 or 148.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.ZMyPkgAdapter;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.GetIndepPkgSpecialzoneListReq;
import com.unicom.zworeader.model.request.UnsubscribeReq;
import com.unicom.zworeader.model.request.UserFeePkgRequest;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneListRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneMessage;
import com.unicom.zworeader.model.response.UnsubscribeRes;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.model.response.UserFeePkgRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;
import unnamed.UserPreferences;

public class ZMyPkgFragment extends V3BaseFragment implements  UICallback, PkgQuitReq, LoginSucceedListener {

	private List<UserFeeMessage> list;

	private ZMyPkgAdapter adapter;
	private  LinearLayout loadingLayout;
	private ListView lpv;
	private TextView no_data;

	private String TAG = "ZMyPkgActivity";
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	private View rootView;
	private ServiceCtrl service;
	private UserFeeMessage mPublishThreeYuanPkg = null;// 三块钱包月
	private UserFeeMessage mPublishFiveYuanPkg = null;// 五块钱包月
	private UserFeeMessage mPublishEightYuanPkg = null;// 八块钱包月
	/**
	 * Set once in onCreateView. checkPackageForHuNan reads it to decide whether package "468"
	 * stays in the list.
	 */
	private boolean mbIsHuNanChannel = false;

	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
		rootView = inflater.inflate( R.layout.a_account_login_forgetpwd , container,false);
		mContext = getActivity();
		lpv = ( ListView) rootView.findViewById(R.id.pull_refresh_list);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_bar);
		no_data = (TextView)rootView.findViewById(R.id.no_data);
		adapter = new ZMyPkgAdapter( getActivity(),this, this);
		lpv.setAdapter(adapter);
		// 向应用注册adapter
		ZLAndroidApplication.getInstance().setZBaseAdapter(adapter);
		// 判断当前运营商渠道
		if (TextUtils.equals("10003065", NetworkUtil.getChannelId(mContext))) {
			mbIsHuNanChannel = true;
		}
		requestQueryUserPkg();
		return rootView;
	}

	/**
	 * This must run before pkgQuitReq, because it is what assigns service. It is also rerun after
	 * a login so the list reflects the new account.
	 */
	public void requestQueryUserPkg() {
		//显示加载圈
		loadingLayout.setVisibility(View.VISIBLE);
		// 初始化请求工具对象
		service = ServiceCtrl.getOrCreateInstance();
		// Registers this fragment as the receiver, so the service's responses come back through
		// call.
		service.initWithCallback(getActivity().getApplicationContext(), this);
		requestUserFeePkg();
	}

	/**
	 * 请求资费包列表
	 */
	private void requestUserFeePkg() {
		// TAG is passed as the page name. call compares it against the response's page name to
		// ignore answers meant for other pages that share the service.
		UserFeePkgRequest userFeePkgRequest = new UserFeePkgRequest("UserFeePkgRequest", TAG);
		userFeePkgRequest.setUserid( getUserid() );
		userFeePkgRequest.setToken( getToken() );
		requestData(userFeePkgRequest, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * 退订请求
	 */
	@Override
	public void pkgQuitReq(UserFeeMessage data) {
		// Kept so the success toast in call can name the package. Only one pending unsubscribe is
		// tracked, so a second call before the first answer overwrites it.
		this.quitPkg = data;
		UnsubscribeReq ub_reqMessage = new UnsubscribeReq();
		// A non-numeric package id makes parseInt throw NumberFormatException before anything is
		// sent.
		ub_reqMessage.setProductpkgid(Integer.parseInt(data.getProductpkgid()));
		ub_reqMessage.setSource(Correspond.sourceId);
		ub_reqMessage.setSrcipaddr("");
		service.sendUnsubscribe( ub_reqMessage);
	}

	private UserFeeMessage quitPkg;

	@Override
	public void call(short type) {
		switch (type) {

			case 142:
			case 148:
				// The unsubscribe result is read back from the shared service object rather than
				// passed in. A null result is reported as a failure.
				UnsubscribeRes unres = service.getUnsubscribeRes();
				if (unres == null) {
					CustomToast.showToastCenter(this.getActivity(), "退订失败", 0);// 退订失败
					return;
				}
				int status = unres.getStatus();
				// The default branch is written before case 2, but a switch matches by value, so
				// status 2 still opens the login screen.
				switch (status) {
				case 0:// 退订成功
					// The reload goes back through the fee list, which in turn chains to the
					// independent package request, so the list is fully rebuilt.
					requestUserFeePkg();
					CustomToast.showToastCenter(this.getActivity(), "您已成功退订" + quitPkg.getProductpkgname() + "包月，下月起生效。本月您仍可继续使用", 0);
					break;
				default:// 退订失败
					CustomToast.showToastCenter(this.getActivity(), unres.getWrongmessage(), 0);
					break;
				case 2:// ZLoginReq
					Intent loginIntent = new Intent( getActivity(), ZLoginActivity.class);
					startActivityForResult( loginIntent, 0);
					break;
				}
				break;
			case 1002:
				BaseRes message = service.getBaseRes();
				// The service is shared, so a response meant for another page is skipped here.
				if (message.getRequestMark().getRequestPageName().equals(TAG)) {
					LogUtil.d(TAG, "独立阅读包 call back");
					// Both requests of the chain answer with type 1002, so the response class
					// decides which stage this is.
					if(message != null && message instanceof IndepPkgSpecialzoneListRes) {
						List<IndepPkgSpecialzoneMessage> indepPkgList = ((IndepPkgSpecialzoneListRes) message).getList();
						if(indepPkgList != null && indepPkgList.size() >0) {
							// 非湖南渠道或未订购时隐藏468包
							checkPackageForHuNan(indepPkgList);

							List<UserFeeMessage> userfeemessagesindep = new ArrayList<UserFeeMessage>();
							for(IndepPkgSpecialzoneMessage pkgMessage: indepPkgList) {
								// Only packages the user has ordered ("1") with status "2" or "3"
								// are shown. Everything else in the response is dropped.
								if ("1".equals(pkgMessage.getisordered())
									&& ("2".equals(pkgMessage.getStatus()) || "3"
									.equals(pkgMessage.getStatus()))) {

									// Each kept package's name and description are also persisted
									// to user preferences.
									UserPreferences.saveIndepInfo(getActivity(), pkgMessage.getpkgid(),pkgMessage.getindepname(), pkgMessage.getindepdesc());

									UserFeeMessage useFeeMessage =new UserFeeMessage();
									useFeeMessage.setIsorder("1");
									useFeeMessage.setPkgflag(pkgMessage.getPkgflag());
									useFeeMessage.setProductpkgname(pkgMessage.getindepname());
									useFeeMessage.setProductpkgid(pkgMessage.getpkgid());
									useFeeMessage.setindepdesc(pkgMessage.getindepdesc());
									useFeeMessage.setPkgdesc(pkgMessage.getPkgdesc());
									useFeeMessage.setpkgimageurl(pkgMessage.getpkgimageurl());
									useFeeMessage.setpkgfee2g(pkgMessage.getpkgfee2g());
									useFeeMessage.setpkgfee3g(pkgMessage.getpkgfee3g());
									useFeeMessage.setStatus(pkgMessage.getStatus());
									useFeeMessage.setindeppageindex(pkgMessage.getindeppageindex());
									userfeemessagesindep.add(useFeeMessage);
								}

							}

							// When none of the ids 563, 564 or 565 are among the kept packages,
							// the empty-state text is shown instead of updating the adapter.
							if(getPublishPkg(userfeemessagesindep) != null)
								adapter.setMessages(getPublishPkg(userfeemessagesindep));
							else
								no_data.setVisibility(View.VISIBLE);
						}

						return;
					}

					if(message != null && message instanceof UserFeePkgRes) {
						// The loading indicator is hidden only when the fee list answer arrives,
						// not after the second request.
						loadingLayout.setVisibility(View.GONE);
						UserFeePkgRes res = (UserFeePkgRes)message;
						// Status 0 moves on to the independent package request. Status 2 sends the
						// user to log in, and any other status shows the server's message.
						if (res.getStatus() == 0) {// 获取包数量成功
							List<UserFeeMessage> userfeemessages = res.getMessage();
							list = new ArrayList<UserFeeMessage>();
							if (userfeemessages != null  && userfeemessages.size() > 0 ) {
								for (int i = 0; i < userfeemessages.size(); i++) {
									if (!TextUtils.equals(userfeemessages.get(i).getIsorder(), "1")
											&& ("2".equals(userfeemessages.get(i).getStatus())
											|| "3".equals(userfeemessages.get(i).getStatus()))) {
										String pkgflag = userfeemessages.get(i).getPkgflag();
										if (!"1".equals(pkgflag) && !"2".equals(pkgflag)
												&& !"3".equals(pkgflag) && !"4".equals(pkgflag)
												&& !"5".equals(pkgflag) && !"6".equals(pkgflag)
												&& !"7".equals(pkgflag) && "8".equals(pkgflag)) {
										}
									}
								}
							}
							independentReadPkgRequst();
						} else if (res.getStatus() == 2) {// ZLoginReq
							Intent loginIntent = new Intent(
								getActivity(), ZLoginActivity.class
							);
							startActivityForResult( loginIntent, 0);
						} else {// status=1
							CustomToast.showToastCenter(this.getActivity(), res.getWrongmessage(), 0);
						}
						return;
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * “独立阅读包”只对湖南渠道用户显示，其他用户隐藏
	 * @param indepPkgList
	 */
	private void checkPackageForHuNan(List<IndepPkgSpecialzoneMessage>indepPkgList) {
		// Removing an element inside a for-each loop is followed right away by break. Iteration
		// never resumes after the change, so only the first entry with id "468" is handled.
		for(IndepPkgSpecialzoneMessage temPkg: indepPkgList) {
			if(TextUtils.equals("468", temPkg.getpkgid())) {
				// 兼容包页码
				temPkg.setindeppageindex("110968");

				if(! mbIsHuNanChannel) {
					// 不是湖南渠道用户去除该包
					indepPkgList.remove(temPkg);
				} else {
					// 是湖南渠道用户先看订购情况
					if(temPkg.getisordered() == null || !temPkg.getisordered().equals("1")) {
						// 如果没有订购这个包，也隐藏
						indepPkgList.remove(temPkg);
					}
				}
				break;
			}
		}
	}

	/**
	 * 独立阅读包请求
	 */
	private void independentReadPkgRequst() {
		// The callback is rebound before the second request so its answer also reaches this
		// fragment.
		service.initWithCallback(getActivity(), this);
		GetIndepPkgSpecialzoneListReq reqMsg = new GetIndepPkgSpecialzoneListReq("independentReadPkgRequst",TAG);
		reqMsg.setuserid(getUserid());
		reqMsg.settoken(getToken());
		reqMsg.setprovindex(getprovindex());
		reqMsg.setCurCallBack(getActivity(), this);
		requestData(reqMsg, this);
	}

	private String getprovindex() {
		String provindex = "";
		// With no login response, an empty province index is sent.
		if (ServiceCtrl.loginRes == null) {
			return provindex;
		}
		provindex = ServiceCtrl.loginRes.getMessage().getAccountinfo().getprovindex();
		return provindex;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void init() {

	}

	@Override
	public void loginSucceed(boolean isSuccess) {
		// Runs whatever isSuccess is. The adapter is cleared so stale packages are not shown while
		// the new request is pending.
		requestQueryUserPkg();
		ArrayList<UserFeeMessage> mList = new ArrayList<>();
		adapter.setMessages(mList);
	}


	/** 提取3元、5元、8元包月包 */
	public List<UserFeeMessage> getPublishPkg(List<UserFeeMessage> message) {

		// The three package fields are cleared on each call, so only packages in this list are
		// returned, and a later match overwrites an earlier one. Output order is always
		// 563, 564, 565.
		mPublishThreeYuanPkg = null;
		mPublishFiveYuanPkg = null;
		mPublishEightYuanPkg = null;
		List<UserFeeMessage> realmessage = new ArrayList<UserFeeMessage>();
		// For example, an input with ids [565, 999, 563] sets the three-yuan and eight-yuan fields
		// and returns [563, 565], while 999 is dropped.
		for (int i = 0; i < message.size(); i++) {
			UserFeeMessage messageTemp = message.get(i);
			if (messageTemp.getProductpkgid().equals("563")) {
				mPublishThreeYuanPkg = messageTemp;
			}
			if (messageTemp.getProductpkgid().equals("564")) {
				mPublishFiveYuanPkg = messageTemp;
			}
			if (messageTemp.getProductpkgid().equals("565")) {
				mPublishEightYuanPkg = messageTemp;
			}
		}
		// 合并 3-5-8 块钱包月
		if (mPublishThreeYuanPkg != null)
			realmessage.add(mPublishThreeYuanPkg);
		if (mPublishFiveYuanPkg != null)
			realmessage.add(mPublishFiveYuanPkg);
		if (mPublishEightYuanPkg != null)
			realmessage.add(mPublishEightYuanPkg);

		// It returns null rather than an empty list, and the caller in call treats null as the
		// signal to show the empty-state text.
		if (realmessage.size() > 0) {
			return realmessage;
		}
		// 无包月包时返回null

		return null;
	}

}
