/*
 * Shows an audiobook's comments in a paged list, using data cached on the shared ServiceCtrl
 * singleton. init builds the adapter and reads the content index from AudioBookUtil. Each onResume
 * clears the cached comment list, resets the page to 0 and asks AudioBookUtil to query comments.
 * The reply comes back through queryCommentCallback, which reads ServiceCtrl's cached result.
 * Paging goes through onPageChanging, which requests the next page, and canLoadData stops paging
 * once the next page is -1.
 */
package com.unicom.zworeader.widget.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.response.CommentListMessage;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.ui.adapter.V3CommentListAdapter;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil.IReqCommentCallBack;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;

import java.util.List;

/**
 * 听书评论页
 */
public class AudioBookRecommendCommentFragment extends V3BaseFragment
		implements IReqCommentCallBack, OnPageLoadListener
{
	private static final String STR_BROADCAST_ACTION_STOP_LISTENSERVICE = "com.unicom.zworeader.broadcast.action.stoplistenservice";
	private View progress;
	private ListPageView comments;
	private ServiceCtrl service;
	private View emptycomment;
	private List<CommentListMessage> CntdetailBeans;
	private V3CommentListAdapter commentListAdapter;
	private static final String TAG = "AudioBookRecommendCommentFragment";
	public String cntindex;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.v_audiobook_recommendcomment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Shows the full-page progress and hides the empty notice until queryCommentCallback
		// decides which one to show.
		progress.setVisibility(View.VISIBLE);
		service = ServiceCtrl.getOrCreateInstance();
		emptycomment.setVisibility(View.GONE);
		// Dropping the cached result and resetting to page 0 makes every resume reload from the
		// first page.
		service.setCommentList((CommentListRes) null);
		service.getCommentPageInfo().setCurrentPage(0);
		AudioBookUtil.getInstance(mContext).queryComment();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Clears the shared cache and page again, so the next screen that uses ServiceCtrl's
		// comment data starts from nothing.
		service.setCommentList((CommentListRes) null);
		service.getCommentPageInfo().setCurrentPage(0);
	}

	@Override
	protected void findViewById()
	{
		comments = (ListPageView) this.findViewById(R.id.comments_listview);
		comments.setProggressBarVisible(true);
		comments.setOnPageLoadListener(this);
		comments.setLoadMessage("数据加载中...");
		progress = this.findViewById(R.id.progress);
		emptycomment = findViewById(R.id.emptycomment);
	}

	@Override
	protected void setListener()
	{
	}

	@Override
	protected void init()
	{
		service = ServiceCtrl.getOrCreateInstance();
		// May be null; onPageChanging then falls back to the index "1".
		cntindex = AudioBookUtil.getInstance(mActivity).getCntIndex();
		commentListAdapter = new V3CommentListAdapter(mActivity);
		comments.setAdapter(commentListAdapter);
	}

	@Override
	public void onPageChanging(int newpage, int currentpage)
	{
		// Shows the list's own loading bar; queryCommentCallback hides it when data or an error
		// arrives.
		comments.setProggressBarVisible(true);
		if(cntindex != null)
		{
			requestComment_listDown(cntindex);
		}else
		{
			requestComment_listDown("1");
		}
		
	}
	/**
	 * Sends a first-list request through sendCommentList, unlike requestComment_listDown, which
	 * uses loadNextCommentList. Both set cntsource to 0.
	 */
	public void requestComment_list(String stringCntindex)
	{
		LogUtil.d(TAG, "requestComment_list");
		CommentListReq req = new CommentListReq(
				"CommentListReq",
				"AudioBookRecommendCommentFragment");
		req.setCntsource(0);
		req.setCntindex(stringCntindex);
		service.sendCommentList(req);
	}

	/** 发送手动请求评论列表的请求 */
	public void requestComment_listDown(String stringCntindex)
	{
		CommentListReq req = new CommentListReq(
				"CommentListReq",
				"AudioBookRecommendCommentFragment");
		req.setCntsource(0);
		req.setCntindex(stringCntindex);
		service.loadNextCommentList(req);
	}

	@Override
	public boolean canLoadData()
	{
		// A next page of -1 marks the last page, so after the final page loads the list stops
		// asking for more.
		return service.getCommentPageInfo().getNextPage() != -1;
	}

	@Override
	public void queryCommentCallback()
	{
		LogUtil.d(TAG, "queryCommentCallback");
		CommentListRes cres = service.getCommentList();
		// A null cached result changes nothing, so the progress view stays visible.
		if (cres != null)
		{
			CntdetailBeans = cres.getMessage();
			// Status 0 fills the list. Any other status shows the server's
			// wrongmessage. Both hide the progress view.
			if(cres.getStatus()==0)
			{
				// A successful status with no messages shows the empty notice and leaves the
				// list's loading bar as it was.
				if (CntdetailBeans != null && CntdetailBeans.size() > 0) {
					mApplication.setAdapterP(commentListAdapter);
					commentListAdapter.setComments(CntdetailBeans);
					comments
							.setVisibility(ListPageView.VISIBLE);
					comments.setProggressBarVisible(false);
				} else {
					emptycomment
							.setVisibility(ListPageView.VISIBLE);
				}
				LogUtil.d(TAG, "call, MISSION_COMMENTLIST");
				progress.setVisibility(View.GONE);
			}else
			{
				// The error text is read again from the cached result, which is the same object as
				// cres here.
				CustomToast.showToastCenter(mContext,service.getCommentList().getWrongmessage(),Toast.LENGTH_SHORT);
				comments.setProggressBarVisible(false);
				progress.setVisibility(View.GONE);
			}
			
		}
	}

}
