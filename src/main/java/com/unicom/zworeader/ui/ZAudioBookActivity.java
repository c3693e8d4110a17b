/*
 * Runs the audiobook screen: a three-tab pager (catalog, playing, comments) above a player bar
 * that drives a bound ListenService. Intent extras become fields, a ListenBookData and a parameter
 * map for the AudioBookUtil singleton, which fetches chapters and listen URLs and calls back here.
 * A finished local download is played directly; otherwise the listen URL is requested,
 * reqListenUrlCallBack starts or resumes a download, and notice, called back by that download,
 * plays the partial file. StartListenService passes path, size and start time through
 * mStartListenHandler to the service; playPrepared starts a one-second tick and playFinished moves
 * chapterNo on, saving positions via BookDao.
 */
package com.unicom.zworeader.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.AudioBookDownloadCatalogListViewAdapter;
import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.framework.download.DownloadAsyncTask.NoticeTaskStart;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$ISetDownLoadInfoForListenBook;
import com.unicom.zworeader.framework.service.ListenService;
import com.unicom.zworeader.framework.service.ListenService.IPlayListener;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.OnLineListenBookUpdate;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.ListenUrlReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.ReadDownloadMessage;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3ListenBookSendCommentActivity;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil.IReqListenUrlCallBack;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil.IsChapterOrderedCallBack;
import com.unicom.zworeader.ui.fragment.AnimationFinish;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.Fragments.AudioBookDownLoadCatalogFragment;
import com.unicom.zworeader.widget.Fragments.AudioBookRecommendCommentFragment;
import com.unicom.zworeader.widget.Fragments.V3ListenBookFragment;
import com.unicom.zworeader.widget.Fragments.V3ListenBookFragment.IClock;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;
import com.unicom.zworeader.widget.tabview.TabView;
import com.unicom.zworeader.widget.tabview.TabView.PageChangedListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ApkUtil;
import unnamed.BookDao;
import unnamed.BookReadInfo;
import unnamed.OnLineBookReadTimeDao;
import unnamed.DbDateUtil;
import unnamed.ListenReadActionStats;
import unnamed.NetworkUtil;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

public class ZAudioBookActivity extends BaseFragmentActivity implements
		OnClickListener, OnTouchListener, AudioBookDownloadCatalogListViewAdapter.IClickListenBtnCallBack,
		NoticeTaskStart, DownloadManagerForAsyncTask$ISetDownLoadInfoForListenBook, IPlayListener, IReqListenUrlCallBack, IsChapterOrderedCallBack, IClock, IBackClickListener, PageChangedListener{

	/**
	 * Tab titles, in the order addTabAndFragmentToTabView pairs them with fragments, plus the
	 * title-bar text set in bindWidget; that order fixes the indices 0, 1 and 2 that miState and
	 * onPageChanged test.
	 */
	private static final String AUDIO_BOOK_PLAYING = "正在播放";
	private static final String AUDIO_BOOK_COMMENTS = "评论";
	private static final String AUDIO_BOOK_DOWNLOAD_CATALOG = "目录";
	private static final String AUDIO_BOOK = "听书播放";
	// //////////////////////////------------标题栏------------////////////////////////////
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private Button btnTopRight;// 标题栏最右按钮
	// /////////////////////////////------------------------////////////////////////////////
	TabView tabViewAudioBookMan;// 页标
	AudioBookDownLoadCatalogFragment mAudioBookDownLoadCatalogFragment;
	V3ListenBookFragment mListenBookFragment;// 收听图书
	private AudioBookRecommendCommentFragment mAudioBookRecommendCommentFragment;// 收听评论
	private LinearLayout mllayoutDownLoadHelp;// 帮助
	LinearLayout m_llLoading;
	TextView m_tvCurrentProgress;
	public TextView mCurPlayTime;
	public TextView mTotalTime;
	public ListenReadActionStats listenReadActionBusiness;
	private ZLAndroidApplication mZLAndroidApplication;
	private Context mContext;
	private TelephonyManager mTelephonyManager;
	private TelephonyStateListener mTelephonyStateListener;
	private List<Fragment> mListAudioBookManFragments;
	private List<String> mListAudioBookManTitle;// 页标题
	private CntdetailMessage mCntdetailMessage;
	/**
	 * True while the catalog tab is in bulk-download edit mode; onClick flips it from the title
	 * button and onPageChanged reads it to restore the matching title button and bottom bar when
	 * tab 0 is shown again.
	 */
	private boolean mbClickBulkDownLoad = false;
	/**
	 * mListenBookData describes the book and chapter handed to the playing fragment and InitData;
	 * mListenBookDataInFragment holds data an InitData call received before the service was bound,
	 * so onServiceConnected can replay it.
	 */
	ListenBookData mListenBookData, mListenBookDataInFragment = null;
	/**
	 * Filled in getIntentData and passed whole to AudioBookUtil.setInitParams; most keys mirror
	 * extra names, while chaptertitle, catname and beginchapter come from the chaptername extra or
	 * the serialized CntdetailMessage.
	 */
	private HashMap<String, Object> mIntentDataMap = new HashMap<String, Object>();
	AudioBookUtil mAudioBookUtil = null;
	private LinearLayout mllayoutPlayHelpCenter;// 帮助
	private LinearLayout mllayoutPlayHelpTop;// 帮助
	private LinearLayout mllayoutPlayHelpBottom;// 帮助
	private LinearLayout mllayoutCommentHelp;// 帮助
	private LinearLayout mllayoutBottomPlayFrame;
	private String mstrCatId;
	private String mstrCatName;
	private String mstrDiscountIndex;
	private String mstrProductId;
	private String mstrCntName;
	private String mstrChapterSeno;
	private String mstrCntIndex;
	private String mstrProductPkgIndex;
	private String mstrChapterAllIndex;// 章节的allindex
	private String mstrChapterTitle;
	private String mstrAuthorName;
	private String mstrBookIconUrl;
	private int miCntSource;
	private int miBookSource;
	private int miBeginChapter;
	private String free4Listen;
	/**
	 * Static reading-record source for OnLineBookReadTimeDao, set from ListenBookData in
	 * InitDataByService and InitListenData and read by AddOnlineTableData and the save handler;
	 * being static, it outlives this instance.
	 */
	private static OnLineListenBookUpdate onlinedate;
	/**
	 * Index of the visible tab: 0 catalog, 1 playing, 2 comments. Set from the curpage extra and
	 * by onPageChanged; it decides what the title button does and whether init4PlayAudioBook
	 * starts playback.
	 */
	int miState;
	/**
	 * Gate for init4PlayAudioBook: it does its work only while this is true and then clears it, so
	 * the playing data is built once; onNewIntent and the result for request 101 set it back to
	 * true.
	 */
	boolean mbIsFirstInit = true;
	/**
	 * Snapshot of isPause taken at each call-state change, read on CALL_STATE_IDLE to tell whether
	 * the call interrupted playback.
	 */
	boolean mbIsPauseBeforeRinging = true;
	List<DownloadInfo> mDownLoadedInfoList;
	/**
	 * Byte size of the chapter audio passed to the service. reqListenUrlCallBack sets it from the
	 * server; null or 0 makes StartListenService measure the local file instead and mark the
	 * source as local.
	 */
	Long centSize;
	/**
	 * Local file the current chapter is downloaded to and played from, built in
	 * reqListenUrlCallBack and reused by notice.
	 */
	public String playPath;

	/**
	 * Download record of the chapter being streamed; its notice interface is this activity, so the
	 * download calls notice. Cleared on the hardware back key.
	 */
	public DownloadInfo download;

	public DownloadInfo getDownload() {
		return download;
	}

	@Override
	public void setDownload(DownloadInfo download) {
		this.download = download;
	}

	// 目录页的批量下载
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message, whatever its what value, selects and downloads every chapter; the
			// catalog fragment receives this handler through setHandler.
			mAudioBookDownLoadCatalogFragment.downSelectAll();
		}

	};

	/**
	 * Sets up views, intent data and listeners, registers for the stop broadcast, binds
	 * ListenService and wires the player controls. Binding is asynchronous, so mListenService
	 * stays null until onServiceConnected, which is why InitData can defer its work.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d("Orbit", "onCreate start");
		// Window features must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		setContentView(R.layout.activity_audio_book);
		super.onCreate(savedInstanceState);
		listenReadActionBusiness = new ListenReadActionStats(this);
		listenReadActionBusiness.incrementTsjm();

		bindWidget();
		initUIData();
		setWidgetListener();
		// Registers this activity with the download manager singleton as its download-info setter;
		// onDestroy clears it again.
		DownloadManagerForAsyncTask.getInstance().setDownLoadInfoSetter(this);
		// Receiver for the stop-listen-service broadcast, unregistered in onDestroy.
		this.m_receiver=new ListenBroadCastReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.unicom.zworeader.broadcast.action.stoplistenservice");
		registerReceiver(this.m_receiver,intentFilter);
		audioUtil = AudioBookUtil.getInstance(ZAudioBookActivity.this);
		Intent mIntent = new Intent(getApplicationContext(),
				ListenService.class);
		bindService(mIntent, mConnection, BIND_AUTO_CREATE);
		LogUtil.d(TAG, "onCreate end");
		// One-second tick: while the service plays it shows the buffer percent, moves the seek bar
		// unless the user is dragging, prints curPlaySec and reposts itself. Once playback stops
		// it stops reposting, so handlePlayOrPauseEvent and playPrepared post it again.
		playRunnable = new Runnable() {
			@Override
			public void run() {
				if (mListenService != null) {
					if (mListenService.isPlaying()) {
						m_tvCurrentProgress.setText(curBufferPercent + "%");

						if (setProgress) {
							int cur = 0;
							// 服务还没释放
							if (mListenService.isStarted()) {
								// 准备好了
								if (mListenService.isPrepared()) {
									// Player position in ms converted to whole seconds: 93500 ms
									// gives 93.
									cur = mListenService.getCurrentPosition();
									cur = cur / 1000;
								}
								// 播放中，但未准备好
								else {
									cur = curPlaySec;
								}
							} else {
								// 服务已释放，认为cur=totalSec
								cur = totalSec;
							}
							// The bar shows percent of totalSec: 93 of 186 seconds gives 50.
							curPlaySec = cur;
							mSeek.setProgress((int) ((float) cur / totalSec * 100));
						}
						mCurPlayTime.setText(secondToString(curPlaySec));
						playHandler.postDelayed(playRunnable, 1000);
					}
				}
			}
		};// 播放处理

		// The bar runs 0–100 as a percent of totalSec, not in seconds.
		mSeek = (SeekBar) findViewById(R.id.seekBar_time);
		mSeek.setClickable(false);
		mSeek.setMax(100);
		mSeek.setEnabled(false);

		mSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					// 实际需要的参数都通过curPlaySec或totalSec取得
					curPlaySec = progress * totalSec / 100;
					// curPlaySec above is the dragged position in seconds: progress 25 with
					// totalSec 200 gives 50; the raw percent is kept for the seek on release.
					curPlayPercent = progress;
					mCurPlayTime.setText(secondToString(curPlaySec));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Keeps the tick from moving the bar while the user drags it.
				setProgress = false;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release a prepared player seeks to curPlayPercent * totalSec * 10 ms, i.e.
				// that percent of totalSec in milliseconds: 25 percent of 200 s gives 50000 ms. A
				// started but unprepared player only shows the chosen time; setProgress is
				// restored in every case.
				if (mListenService.isStarted()) {
					// 服务没释放
					if (mListenService.isPrepared()) {
						// 服务准备好
						mListenService.seekTo(curPlayPercent * totalSec * 10);
					} else {
						// 服务未准备好
						mCurPlayTime.setText(secondToString(curPlaySec));

					}
				}
				setProgress = true;
			}
		});

		playPre = (ImageView) findViewById(R.id.play_pre);
		// Previous chapter. chapterNo is 1-based, so at 1 or below only a toast is shown. After
		// the decrement the record is saved with the new chapter's index and number and the
		// present player position.
		playPre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {// 上一首
				listenReadActionBusiness.incrementSyj();
				if (chapterNo == 1 || chapterNo < 1) {
					Toast.makeText(getApplicationContext(), "已经是第一首了",
							Toast.LENGTH_LONG).show();
				} else {
					chapterNo--;
					if (mListenBookFragment != null)
						mListenBookFragment.RefreshPage(chapterNo);
					mSeek.setClickable(false);
					mSeek.setEnabled(false);
					playBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.listen_playbtn));
					updateBookInfo.setCntIndex(cntIndex);
					if (!allChapterAllIndex.isEmpty())
						updateBookInfo.setChapterAllIndex(allChapterAllIndex.get(chapterNo - 1));
					LogUtil.d("audio", "LastPosition");
					// Stored position is ten seconds before the player position, in seconds: 75000
					// ms gives 65.
					updateBookInfo
							.setLastPosition(Integer
									.toString((mListenService.getCurrentPosition() - 10000) / 1000));
					updateBookInfo.setReadTime(getNowTime());
					updateBookInfo.setChapterNo(Integer.toString(chapterNo));
					BookDao.updateReaderInfo(updateBookInfo);

					// Stops the tick and zeroes the display before PlayListenBook loads the
					// chapter.
					playHandler.removeCallbacks(playRunnable);
					curPlaySec=0;

					mSeek.setProgress(0);
					mSeek.setSecondaryProgress(0);

					LogUtil.d("from playnext", "next");
					PlayListenBook("", cntIndex, Integer.toString(chapterNo));
					// The listed length comes from allTotalTime at chapterNo - 1; when missing,
					// totalSec = -1 makes playPrepared take the duration from the player.
					if (allTotalTime != null) {
						if (allTotalTime.size() > chapterNo - 1) {
							mTotalTime.setText(totalTimeFormat(allTotalTime
									.get(chapterNo - 1)));
							SetTotalSec(allTotalTime.get(chapterNo - 1));
						} else
							totalSec = -1;
					} else
						totalSec = -1;
				}
			}
		});
		playNext = (ImageView) findViewById(R.id.play_next);
		playNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 下一首
				// Next chapter, allowed only while chapterNo is below the chapter count: with 12
				// chapters it moves from 11 to 12, then shows a toast. With no chapter list it
				// only resets the display.
				listenReadActionBusiness.incrementXyj();
				if (allChapterAllIndex != null && allChapterAllIndex.size() != 0) {
					if (chapterNo < allChapterAllIndex.size()) {
						chapterNo++;
						if (mListenBookFragment != null)
							mListenBookFragment.RefreshPage(chapterNo);
						mSeek.setClickable(false);
						mSeek.setEnabled(false);

						updateBookInfo.setChapterAllIndex(allChapterAllIndex.get(chapterNo - 1));
						playHandler.removeCallbacks(playRunnable);
						curPlaySec=0;
						// Zeroed here, then set again from allTotalTime below, or to -1 when no
						// length is listed.
						totalSec=0;

						mSeek.setProgress(0);
						mSeek.setSecondaryProgress(0);
						playBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.listen_playbtn));
						LogUtil.d("from playnext", "next");
						PlayListenBook("", cntIndex, Integer.toString(chapterNo));
						if (allTotalTime != null) {
							if (allTotalTime.size() > chapterNo - 1) {
								mTotalTime.setText(totalTimeFormat(allTotalTime
										.get(chapterNo - 1)));
								SetTotalSec(allTotalTime.get(chapterNo - 1));
							} else
								totalSec = -1;
						} else
							totalSec = -1;
					} else {
						Toast.makeText(getApplicationContext(), "已经是最后一首了",
								Toast.LENGTH_LONG).show();
					}
				} else {
					mCurPlayTime.setText(secondToString(0));
					mSeek.setProgress(0);
					playBtn.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.listen_playbtn));
				}
			}
		});
		// The three controls stay unclickable until a later load enables them.
		playPre.setClickable(false);
		playNext.setClickable(false);
		playBtn = (ImageView) findViewById(R.id.ViewPlay);
		playBtn.setClickable(false);
		playBtn.setOnClickListener(new OnClickListener() {// 暂停、播放
					@Override
					public void onClick(View v) {
						handlePlayOrPauseEvent();
					}
				});

		// Handles message 1 from pause(): saves the reading position through BookDao, then, when
		// onlinedate exists, updates the online reading record. With a CntdetailMessage the
		// chapter index is looked up from onlinedate's 1-based chapter number, so seno "3" reads
		// allChapterAllIndex.get(2); without one, onlinedate's own fields are stored.
		m_HandlerListenBookTimeSetting = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					updateBookInfo.setCntIndex(cntIndex);
					if (!(allChapterAllIndex.isEmpty()))
						updateBookInfo.setChapterAllIndex(allChapterAllIndex.get(chapterNo - 1));
					LogUtil.d("audio", "LastPosition");
					// Only a positive player position is backed off by ten seconds; zero or less
					// is stored as "0".
					if (mListenService.getCurrentPosition() > 0)
						updateBookInfo.setLastPosition(Integer.toString((mListenService.getCurrentPosition() -10000)/1000));
					else
						updateBookInfo.setLastPosition("0");
					updateBookInfo.setReadTime(getNowTime());
					updateBookInfo.setChapterNo(Integer.toString(chapterNo));
					BookDao.updateReaderInfo(updateBookInfo);
					if (onlinedate != null) {

						CntdetailMessage message = audioUtil
								.getCntDetailMessage();
						if (message != null) {
							String cntName = ZLAndroidApplication.getInstance().getCntNameByIndex(
									message.getCntindex());
							OnLineBookReadTimeDao.updateReadRecord(
									DbDateUtil.formatDate(new Date()),
									message.getCntindex(),
									onlinedate.getProductindex(),
									allChapterAllIndex.get(Integer
									.parseInt(onlinedate
											.getChapterseno()) - 1),
									onlinedate.getCntsource(),
									onlinedate.getBook_source(),
									onlinedate.getVolumeindex(),
									Integer.toString(Integer.parseInt(onlinedate.getChapterseno())),
									0, 0, 0, 0,
									"", cntName, "");
							OnLineBookReadTimeDao.updateState(cntIndex, true);

						} else {
							String cntName = ZLAndroidApplication.getInstance().getCntNameByIndex(
									onlinedate.getCntindex());
							OnLineBookReadTimeDao.updateReadRecord(onlinedate.getCurTime(),
									onlinedate.getCntindex(),
									onlinedate.getProductindex(),
									onlinedate.getChapterAllIndex(),
									onlinedate.getCntsource(),
									onlinedate.getBook_source(),
									onlinedate.getVolumeindex(),
									onlinedate.getChapterseno(),
									0, 0, 0, 0,
									"", cntName, "");
							OnLineBookReadTimeDao.updateState(cntIndex, true);
						}
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Toggles playback from the button: when the service is not playing it starts, clears isPause
	 * and posts the tick; otherwise it pauses, sets isPause and removes the tick. The call
	 * listener reads isPause.
	 */
	protected void handlePlayOrPauseEvent() {
		listenReadActionBusiness.incrementBf();
		if (!mListenService.isPlaying()) {// 如果是暂停状态
			mListenService.start();
			isPause = false;

			playHandler.postDelayed(playRunnable, 1000);

			playBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listen_stop_bg));

		} else {
			listenReadActionBusiness.incrementZt();
			mListenService.pause();
			isPause = true;
			playBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listen_playbtn));
			playHandler.removeCallbacks(playRunnable);
		}
	}
	/**
	 * The new intent replaces the stored one so getIntentData reads its extras; mbIsFirstInit is
	 * re-armed so init4PlayAudioBook builds the playing data again, the curpage tab is shown and
	 * the chapter list is queried again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.d(TAG,"onNewIntent start");
		super.onNewIntent(intent);
		setIntent(intent);
		getIntentData();
		mbIsFirstInit = true;
		initPageOnShow(miState);
		mAudioBookUtil.queryChapterList2();
		LogUtil.d(TAG,"onNewIntent end");
	}

	/**
	 * Rebuilds the three tabs only when one fragment field is null; initUIData already built them
	 * during onCreate.
	 */
	@Override
	protected void onStart() {
		LogUtil.d("Orbit", "onStart start");
		super.onStart();
		if(tabViewAudioBookMan!=null){
			if (mAudioBookDownLoadCatalogFragment == null|| mListenBookFragment == null || mAudioBookRecommendCommentFragment == null) {
				addTabAndFragmentToTabView();
			}
		}else{
			LogUtil.w(TAG, "tabViewAudioBookMan is null");
		}
		LogUtil.d(TAG, "onStart end");
	}

	/**
	 * Each resume zeroes the seek bar and time text and sets the play button from the service's
	 * state; a posted tick refills the time on its next run.
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("Orbit", "onResume Start!");

		mSeek.setProgress(0);
		mCurPlayTime.setText(secondToString(0));

		if (mListenService != null) {
			LogUtil.d("ListenBookFragment", "onResume mListenService is not null!");
			if (mListenService.isPlaying()) {
				LogUtil.d("ListenBookFragment",
						"onResume mListenService is Playing!");
				playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_stop_bg));
			} else {
				LogUtil.d("ListenBookFragment",
						"onResume mListenService is not Playing!");
				playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_playbtn));
			}
		} else {
			playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_playbtn));
		}
	}

	/**
	 * Looks up the views; must run before initUIData, which configures btnTopRight and adds
	 * fragments to tabViewAudioBookMan.
	 */
	private void bindWidget() {
		mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout)findViewById(R.id.btl_audio_book);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle(AUDIO_BOOK);
		btnTopRight = (Button) findViewById(R.id.title_button);
		tabViewAudioBookMan = (TabView) findViewById(R.id.view_main_tab);
		mCurPlayTime = (TextView) findViewById(R.id.time_current);
		mTotalTime = (TextView) findViewById(R.id.time_total);
		m_tvCurrentProgress = (TextView) findViewById(R.id.tv_currentprogress);
		mllayoutBottomPlayFrame = (LinearLayout) findViewById(R.id.llayout_bottom_play_frame);
		// 帮助
		mllayoutDownLoadHelp = (LinearLayout) findViewById(R.id.llayout_download_help);
		mllayoutPlayHelpCenter = (LinearLayout) findViewById(R.id.llayout_play_help_center);
		mllayoutPlayHelpTop = (LinearLayout) findViewById(R.id.llayout_play_help_top);
		mllayoutPlayHelpBottom = (LinearLayout) findViewById(R.id.llayout_play_help_bottom);
		mllayoutCommentHelp = (LinearLayout) findViewById(R.id.llayout_comment_help);
	}

	/**
	 * Starts listening for call state, takes the AudioBookUtil singleton and registers this
	 * activity as its chapter-ordered, listen-URL and activity callback, then builds the tabs and
	 * reads the intent.
	 */
	private void initUIData() {
		mZLAndroidApplication = (ZLAndroidApplication) getApplication();
		mContext = getApplicationContext();
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyStateListener = new TelephonyStateListener();
		mTelephonyManager.listen(mTelephonyStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		if (mAudioBookUtil == null) {
			mAudioBookUtil = AudioBookUtil.getInstance(ZAudioBookActivity.this);
		}
		mAudioBookUtil.setIsChapterOrderedCallBack(this);
		mAudioBookUtil.setListenUrlCallBack(this);
		mAudioBookUtil.setActivity(this);
		btnTopRight.setText("");
		btnTopRight.setBackgroundResource(R.drawable.mulitdownload_icon);
		btnTopRight.setPadding(8, 1, 8, 1);
		addTabAndFragmentToTabView();
		getIntentData();
	}

	/**
	 * Creates the three fragments and adds them with their titles; list position is the tab index,
	 * so catalog is 0, playing 1 and comments 2. The comment fragment becomes the util's comment
	 * callback. Each call replaces the fragment fields with new instances.
	 */
	private void addTabAndFragmentToTabView() {
		LogUtil.d(TAG, "addTabAndFragmentToTabView start");
		mListAudioBookManFragments = new ArrayList<Fragment>();// 分页
		mListAudioBookManTitle = new ArrayList<String>();// 分页标题

		// 目录
		mAudioBookDownLoadCatalogFragment = new AudioBookDownLoadCatalogFragment();
		mAudioBookDownLoadCatalogFragment.setArguments(this,R.layout.activity_audiobook_type);
		mAudioBookDownLoadCatalogFragment.setHandler(mHandler);
		m_llLoading=(LinearLayout)findViewById(R.id.llLoading);
		m_tvCurrentProgress = (TextView) findViewById(R.id.tv_currentprogress);
		// 收听图书
		mListenBookFragment = new V3ListenBookFragment();// 取得页面控件
		mListenBookFragment.setIClockListener(this);
		mListenBookFragment.setArguments((ZLAndroidApplication) getApplication(), this,getApplicationContext());
		// 收听图书评论
		mAudioBookRecommendCommentFragment = new AudioBookRecommendCommentFragment();
		mAudioBookUtil.setCommentCallBack(mAudioBookRecommendCommentFragment);
		mAudioBookRecommendCommentFragment.setArguments((ZLAndroidApplication) getApplication(), this,getApplicationContext());
		// 加入
		mListAudioBookManFragments.add(mAudioBookDownLoadCatalogFragment);
		mListAudioBookManFragments.add(mListenBookFragment);
		mListAudioBookManFragments.add(mAudioBookRecommendCommentFragment);
		mListAudioBookManTitle.add(AUDIO_BOOK_DOWNLOAD_CATALOG);
		mListAudioBookManTitle.add(AUDIO_BOOK_PLAYING);
		mListAudioBookManTitle.add(AUDIO_BOOK_COMMENTS);

		tabViewAudioBookMan.addTabsForFragmet(mListAudioBookManTitle,mListAudioBookManFragments, getSupportFragmentManager());
		tabViewAudioBookMan.setOnPageChangedListener(this);
		LogUtil.d(TAG, "addTabAndFragmentToTabView end");
	}

	/**
	 * Copies extras into fields, defaulting missing cntindex, productpkgindex, chapterseno,
	 * chapterallindex, catid and discountindex to "0". A serialized CntdetailMessage overrides
	 * cntindex and supplies start chapter and catalog name; a serialized ListenBookData overrides
	 * cntindex again, and without one a ListenBookData is built from the fields. Without extras
	 * nothing changes.
	 */
	private void getIntentData() {
		LogUtil.d(TAG, "getIntentData start");
		Bundle bundle = getIntent().getExtras();// 获取传递过来的数据
		if (bundle != null) {
			mstrCntName = bundle.getString("cntname");
			mstrCntIndex = bundle.getString("cntindex") == null ? "0" : bundle
					.getString("cntindex");
			mstrProductPkgIndex = bundle.getString("productpkgindex") == null ? "0"
					: bundle.getString("productpkgindex");
			mstrChapterSeno = bundle.getString("chapterseno") == null ? "0"
					: bundle.getString("chapterseno");
			mstrChapterAllIndex = bundle.getString("chapterallindex") == null ? "0"
					: bundle.getString("chapterallindex");
			mstrChapterTitle = bundle.getString("chaptername");

			mstrAuthorName = bundle.getString("authorname");
			mstrBookIconUrl = bundle.getString("bookiconurl");
			mstrProductId = bundle.getString("productid");
			miCntSource = bundle.getInt("cntsource");
			miBookSource = bundle.getInt("book_source");
			mstrCatId = bundle.getString("catid") == null ? "0" : bundle.getString("catid");
			mstrDiscountIndex = bundle.getString("discountindex") == null ? "0"
					: bundle.getString("discountindex");
			mCntdetailMessage = (CntdetailMessage) bundle.getSerializable("cm");
			if (mCntdetailMessage != null) {
				mstrCntIndex = mCntdetailMessage.getCntindex();
				mZLAndroidApplication.setCntdetailMessage(mCntdetailMessage);
				// beginchapter must be numeric text; Integer.parseInt throws NumberFormatException
				// otherwise.
				miBeginChapter = Integer.parseInt(mCntdetailMessage
						.getBeginchapter());
				mstrCatName = mCntdetailMessage.getCatalogname();
				mIntentDataMap.put("cm", mCntdetailMessage);
			}
			miState = bundle.getInt("curpage");
			AudioBookUtil.getInstance(this).setAction(
					bundle.getString("downorlisten"));
			mListenBookData = (ListenBookData) bundle
					.getSerializable("listenbookdata");
			if (mListenBookData != null) {
				mstrCntIndex = mListenBookData.getCntIndex();
				mIntentDataMap.put("listenbookdata", mListenBookData);
			} else {

				LogUtil.d(TAG, "getIntentData():mListenBookData is null" );
				mListenBookData = new ListenBookData();
				mListenBookData.setCntIndex(mstrCntIndex);
				mListenBookData.setChapterseno(mstrChapterSeno);
				mListenBookData.setFileUrl(mstrBookIconUrl);
				mListenBookData.setBookName(mstrCntName);
				mListenBookData.setAuthorName(mstrAuthorName);
				mListenBookData.setBookCata(mstrCatName);
				mListenBookData.setChapterName(mstrChapterTitle);
			}
			mIntentDataMap.put("cntname", mstrCntName);
			mIntentDataMap.put("cntindex", mstrCntIndex);
			mIntentDataMap.put("productpkgindex", mstrProductPkgIndex);
			mIntentDataMap.put("chapterseno", mstrChapterSeno);
			mIntentDataMap.put("chapterallindex", mstrChapterAllIndex);
			mIntentDataMap.put("chaptertitle", mstrChapterTitle);
			mIntentDataMap.put("authorname", mstrAuthorName);
			mIntentDataMap.put("bookiconurl", mstrBookIconUrl);
			mIntentDataMap.put("catname", mstrCatName);
			mIntentDataMap.put("productid", mstrProductId);
			mIntentDataMap.put("cntsource", miCntSource);
			mIntentDataMap.put("book_source", miBookSource);
			mIntentDataMap.put("catid", mstrCatId);
			mIntentDataMap.put("discountindex", mstrDiscountIndex);
			mIntentDataMap.put("beginchapter", miBeginChapter);
			mAudioBookUtil.setInitParams(mIntentDataMap);
			// A missing free4listen extra counts as "Nofree"; any other value makes the util
			// resume after login and makes init4PlayAudioBook start at chapter 1.
			free4Listen = bundle.getString("free4listen") == null ? "Nofree" : bundle.getString("free4listen");
			if ("Nofree".equals(free4Listen)) {
				mAudioBookUtil.setResumeAfterLogin(false);
			} else {
				mAudioBookUtil.setResumeAfterLogin(true);
			}
		}
		LogUtil.d(TAG, "getIntentData end");
	}

	private void setWidgetListener() {
		// Help overlays get both click and touch listeners; onTouch returns false, so a tap
		// dismisses through onTouch and still reaches onClick.
		btnTopRight.setOnClickListener(this);
		mllayoutDownLoadHelp.setOnClickListener(this);
		mllayoutPlayHelpCenter.setOnClickListener(this);
		mllayoutPlayHelpTop.setOnClickListener(this);
		mllayoutPlayHelpBottom.setOnClickListener(this);
		mllayoutCommentHelp.setOnClickListener(this);
		mllayoutDownLoadHelp.setOnTouchListener(this);
		mllayoutPlayHelpCenter.setOnTouchListener(this);
		mllayoutPlayHelpTop.setOnTouchListener(this);
		mllayoutPlayHelpBottom.setOnTouchListener(this);
		mllayoutCommentHelp.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// Title button: on the catalog tab it toggles bulk-download edit mode, swapping the icon
		// for a text button, showing the bulk bar and hiding the player bar; on the comments tab
		// it opens the comment editor for cntIndex. onPageChanged hides it on the playing tab.
		switch (v.getId()) {
		case R.id.title_button:
			if (miState == 0) {
				if (!mbClickBulkDownLoad) {
					mbClickBulkDownLoad = true;
					btnTopRight.setText("完 成");
					btnTopRight.setPadding(8, 1, 8, 1);
					btnTopRight.setBackgroundResource(R.drawable.titlebar_list_save_selector);
					mAudioBookUtil.getCatalogAdapter().setEditMode(true);
					mAudioBookDownLoadCatalogFragment.getLlayoutBulkDownload().setVisibility(View.VISIBLE);
					mllayoutBottomPlayFrame.setVisibility(View.GONE);

				} else {
					mbClickBulkDownLoad = false;
					btnTopRight.setText("");
					btnTopRight.setBackgroundResource(R.drawable.mulitdownload_icon);
					btnTopRight.setPadding(8, 1, 8, 1);
					mAudioBookUtil.getCatalogAdapter().setEditMode(false);
					mAudioBookDownLoadCatalogFragment.getLlayoutBulkDownload().setVisibility(View.GONE);
					mllayoutBottomPlayFrame.setVisibility(View.VISIBLE);
				}
			}else if(miState==2){
				listenReadActionBusiness.incrementPlqh();
				Intent intentAudioBookCommentsAdd =new Intent(ZAudioBookActivity.this,
						V3ListenBookSendCommentActivity.class);
				intentAudioBookCommentsAdd.putExtra("cntindex", cntIndex);
				startActivity(intentAudioBookCommentsAdd);
			}

			break;
		case R.id.llayout_download_help:
			AnimationFinish.finishHelp(mContext, mllayoutDownLoadHelp,"ZAudioBookActivityDownLoadHelp");
			break;
		// The three play-help overlays share one help key and are dismissed together when any of
		// them is tapped.
		case R.id.llayout_play_help_center:
		case R.id.llayout_play_help_top:
		case R.id.llayout_play_help_bottom:
			AnimationFinish.finishHelp(mContext, mllayoutPlayHelpCenter,"ZAudioBookActivityPlayHelp");
			AnimationFinish.finishHelp(mContext, mllayoutPlayHelpTop,"ZAudioBookActivityPlayHelp");
			AnimationFinish.finishHelp(mContext, mllayoutPlayHelpBottom,"ZAudioBookActivityPlayHelp");
			break;
		case R.id.llayout_comment_help:
			AnimationFinish.finishHelp(mContext, mllayoutCommentHelp,"ZAudioBookActivityCommentHelp");
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Same dismissal as onClick, on any touch event; returning false leaves the event
		// unconsumed.
		switch (v.getId()) {
			case R.id.llayout_download_help:
				AnimationFinish.finishHelp(mContext, mllayoutDownLoadHelp,"ZAudioBookActivityDownLoadHelp");
				break;
			case R.id.llayout_play_help_center:
			case R.id.llayout_play_help_top:
			case R.id.llayout_play_help_bottom:
				AnimationFinish.finishHelp(mContext, mllayoutPlayHelpCenter,"ZAudioBookActivityPlayHelp");
				AnimationFinish.finishHelp(mContext, mllayoutPlayHelpTop,"ZAudioBookActivityPlayHelp");
				AnimationFinish.finishHelp(mContext, mllayoutPlayHelpBottom,"ZAudioBookActivityPlayHelp");
				break;
			case R.id.llayout_comment_help:
				AnimationFinish.finishHelp(mContext, mllayoutCommentHelp,"ZAudioBookActivityCommentHelp");
				break;
			}
		return false;
	}

	@Override
	public void onPageChanged(int iID, View arg1) {
		// Applies the chrome for tab iID: title-button look, bulk bar, player bar and the help
		// overlay whose key isHelpShownCompat accepts. On tab 0 mbClickBulkDownLoad decides which
		// look is restored; the view argument is not read.
		miState = iID;
		if (miState == 0) {
			// 标题栏
			btnTopRight.setVisibility(View.VISIBLE);
			if (!mbClickBulkDownLoad) {
				btnTopRight.setText("");
				btnTopRight.setBackgroundResource(R.drawable.mulitdownload_icon);
				btnTopRight.setPadding(8, 1, 8, 1);
				mAudioBookDownLoadCatalogFragment.getLlayoutBulkDownload().setVisibility(View.GONE);
				// 底部播放
				mllayoutBottomPlayFrame.setVisibility(View.VISIBLE);
			} else {
				btnTopRight.setText("完 成");
				btnTopRight.setBackgroundResource(R.drawable.titlebar_list_save_selector);
				btnTopRight.setPadding(8, 1, 8, 1);
				mAudioBookDownLoadCatalogFragment.getLlayoutBulkDownload().setVisibility(View.VISIBLE);

				mllayoutBottomPlayFrame.setVisibility(View.GONE);
			}
			// 帮助
			if (UserPreferences.isHelpShownCompat(mContext, "ZAudioBookActivityDownLoadHelp")) {
				mllayoutDownLoadHelp.setVisibility(View.VISIBLE);
			}
		} else if (1 == miState) {
			// 标题栏
			btnTopRight.setVisibility(View.GONE);
			// 底部播放
			mllayoutBottomPlayFrame.setVisibility(View.VISIBLE);

			// 帮助
			if (UserPreferences.isHelpShownCompat(mContext, "ZAudioBookActivityPlayHelp")) {
				mllayoutPlayHelpCenter.setVisibility(View.VISIBLE);
				mllayoutPlayHelpTop.setVisibility(View.VISIBLE);
				mllayoutPlayHelpBottom.setVisibility(View.VISIBLE);
			}
		} else if (2 == miState) {
			// 标题栏
			btnTopRight.setVisibility(View.VISIBLE);
			btnTopRight.setText("");
			btnTopRight.setBackgroundResource(R.drawable.edit_icon_selector);
			btnTopRight.setPadding(1, 1, 1, 1);
			// 底部播放
			mllayoutBottomPlayFrame.setVisibility(View.VISIBLE);

			// 帮助
			if (UserPreferences.isHelpShownCompat(mContext, "ZAudioBookActivityCommentHelp")) {
				mllayoutCommentHelp.setVisibility(View.VISIBLE);
			}
		}
	}

	final void initPageOnShow(int iState) {
		// Shows tab iState: applies the chrome directly, then moves the pager and tab strip. An
		// offscreen limit of 2 keeps all three pages alive from any position. A missing pager or
		// tab is logged and skipped.
		LogUtil.d(TAG, "initPageOnShow： iState is " + iState);
		onPageChanged(iState, null);
		if (tabViewAudioBookMan.getViewPager() != null) {
			tabViewAudioBookMan.getViewPager().setCurrentItem(iState, true);
			tabViewAudioBookMan.getViewPager().setOffscreenPageLimit(2);
		} else
			LogUtil.w(TAG, "tabViewDownLoadMan.getViewPager() is null");
		if (tabViewAudioBookMan.getTab() != null)
			tabViewAudioBookMan.getTab().moveTo(iState);
		else
			LogUtil.w(TAG, "tabViewDownLoadMan.getTab() is null");
	}

	public void init4PlayAudioBook() {
		LogUtil.d(TAG, "init4PlayAudioBook() start ");
		// Builds mListenBookData from the util's chapter lists once per mbIsFirstInit and hands it
		// to the playing fragment and InitData. mFree is 1 only when cntsource is 0. A free book
		// (free4Listen other than "Nofree") starts at chapter "1", otherwise at the util's chapter
		// number. On the catalog tab InitData loads without playing.
		if (!mbIsFirstInit) {
			LogUtil.d(TAG, "init4PlayAudioBook() mbIsFirstInit is " + mbIsFirstInit);
		} else {
			mbIsFirstInit = false;
			mListenBookData.setBookCata(mAudioBookUtil.getCatName());
			mListenBookData.setChapterAllIndex(mAudioBookUtil
					.getChapterAllIndexes());
			mListenBookData.setAllTotalTime(mAudioBookUtil
					.getChapterSubtitles());
			mListenBookData.setAllChapterTitle(mAudioBookUtil
					.getChapterNames());
			mListenBookData.setListenDownloadInfo(mAudioBookUtil
					.getDownloadInfos());
			int mFree = 0;
			if (miCntSource == 0)
				mFree = 1;
			else
				mFree = 0;
			if (!"Nofree".equals(free4Listen)) {
				// This local onlinedate is stored only in mListenBookData; the static field is set
				// from it later by InitDataByService or InitListenData.
				OnLineListenBookUpdate onlinedate = new OnLineListenBookUpdate(
						DbDateUtil
								.formatDate(new Date()),
						mstrCntIndex,
						mstrProductPkgIndex,
						mAudioBookUtil
								.getChapterAllIndex(),
						miCntSource,
						miBookSource, mFree,
						null,
						"1",
						0, 0, 0, 0,
						mAudioBookUtil.getChapterTitle());
				mListenBookData.setChapterseno("1");
				mListenBookData.setOnLineListenBookUpdate(onlinedate);
			} else {
				OnLineListenBookUpdate onlinedate = new OnLineListenBookUpdate(
						DbDateUtil
								.formatDate(new Date()),
						mstrCntIndex,
						mstrProductPkgIndex,
						mAudioBookUtil
								.getChapterAllIndex(),
						miCntSource,
						miBookSource, mFree,
						null, mAudioBookUtil
								.getChapterSeno(), 0, 0, 0, 0, mAudioBookUtil
										.getChapterTitle());
				mListenBookData.setChapterseno(mAudioBookUtil
						.getChapterSeno());
				mListenBookData.setOnLineListenBookUpdate(onlinedate);
			}

			if (miState == 0) {
				mListenBookFragment.InitData(mListenBookData);
				InitData(mListenBookData, false);
			} else {
				mListenBookFragment.InitData(mListenBookData);
				InitData(mListenBookData, true);
			}
			LogUtil.d(TAG, "init4PlayAudioBook() end ");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.d("Orbit", "onKeyDown");
		// Hardware back stops and releases the service, detaches this activity from the current
		// download and drops the util singleton before preFinish. It returns false for every key,
		// so Android's default key handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			mListenService.stopPlayback();
			mListenService.stopSelf();
			playHandler.removeCallbacks(playRunnable);
			if (download != null) {
				download.setNoticeInterface(null);
				download = null;
			}

			mAudioBookUtil = null;
			AudioBookUtil.setInstance(null);
			preFinish();
		}
		return false;
	}

	@Override
	public void finish() {
		// Sends the collected action statistics before the activity closes; preFinish and both
		// dialog buttons end here.
		listenReadActionBusiness.execute();
		super.finish();
	}

	public void preFinish() {
		// When the reading-time table has no record for this book name, a dialog with the
		// bookshelf message is shown and both buttons finish the activity; with a record it
		// finishes at once.
		boolean hasRecord = OnLineBookReadTimeDao.hasBookRecord(mstrCntName);
		if (!hasRecord){
			V3CustomDialog dialog = new V3CustomDialog(ZAudioBookActivity.this);
			dialog.setTitleText("");
			dialog.setMessage(getResources().getString(R.string.bookshelf_msg));
			dialog.showConfirmLayout(false);
			dialog.setPositiveButton(R.string.btn_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
							dialog.dismiss();
						}
					});
			dialog.setNegativeButton(R.string.btn_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
							dialog.dismiss();

						}
					});
			dialog.show();
		} else {

			finish();
		}
	}


	@Override
	protected void onDestroy() {
		LogUtil.d("Orbit", "onDestroy");
		// Undoes what onCreate set up: download-manager hooks, call-state listening, the stop
		// receiver and the service binding, then removes the tick.
		DownloadManagerForAsyncTask.getInstance().resetProgressBars();
		DownloadManagerForAsyncTask.getInstance().setListListener(null);
		DownloadManagerForAsyncTask.getInstance().setDownLoadInfoSetter(null);
		mTelephonyManager.listen(mTelephonyStateListener, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(m_receiver);
		unbindService(mConnection);
		super.onDestroy();
		playHandler.removeCallbacks(playRunnable);
	}
	public TabView getTabViewAudioBookMan() {
		return tabViewAudioBookMan;
	}

	public void setTabViewAudioBookMan(TabView tabViewAudioBookMan) {
		this.tabViewAudioBookMan = tabViewAudioBookMan;
	}

	@Override
	public void clickListenBtnCallBack(String chapterseno) {
		// Catalog listen button: switches to the playing tab and rebuilds mListenBookData for the
		// chosen 1-based chapter. With a network connection InitListenData plays at once; offline,
		// InitData plays once the service is bound. A null chapter number does nothing.
		if (chapterseno != null) {
			initPageOnShow(1);
			mListenBookData.setCntIndex(mstrCntIndex);
			mListenBookData.setChapterAllIndex(mAudioBookUtil.getChapterAllIndexes());
			mListenBookData.setAllTotalTime(mAudioBookUtil.getChapterSubtitles());
			mListenBookData.setAllChapterTitle(mAudioBookUtil.getChapterNames());
			int mFree = 0;
			if (miCntSource == 0)
				mFree = 1;
			else
				mFree = 0;
			OnLineListenBookUpdate onlinedate = new OnLineListenBookUpdate(DbDateUtil.formatDate(new Date()), mstrCntIndex,
							mstrProductPkgIndex, mAudioBookUtil.getChapterAllIndex(), miCntSource, miBookSource, mFree,
							null, chapterseno, 0,0,0,0, mAudioBookUtil.getChapterTitle());

			mListenBookData.setChapterseno(chapterseno);
			mListenBookData.setOnLineListenBookUpdate(onlinedate);

			boolean mIsConnect = NetworkUtil.isNetworkConnected(getApplicationContext());
			if (mIsConnect) {
				mListenBookFragment.InitData(mListenBookData);
				InitListenData(mListenBookData);
			} else {
				mListenBookFragment.InitData(mListenBookData);
				InitData(mListenBookData, true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(TAG,"requestCode="+requestCode);
		// Routes results by the util's pending action string. Request 11 with result 0 continues
		// the action (download, listen, previous or next, whole-book download); result -1 reports
		// not ordered for upOrNext. Requests 100 and 200 mark the chapter ordered on result 100 or
		// 200 and not ordered on 10. Request 101 with result 10 restarts playback at the returned
		// chapter.
		switch (requestCode) {
		case 11:
			if (resultCode == 0) {
				String action = AudioBookUtil.getInstance(this).getAction();
				if (action != null && "down".equals(action)) {// 下载
					String chapterAllIndex = AudioBookUtil.getInstance(this).getChapterAllIndex();
					String chapterSeno = AudioBookUtil.getInstance(this).getChapterSeno();
					String chapterTitle = AudioBookUtil.getInstance(this).getChapterTitle();
					AudioBookUtil.getInstance(this).onChapterSelected(chapterAllIndex, chapterSeno, chapterTitle, "down");

				} else if (action != null && "listen".equals(action)) {// 听
					clickListenBtnCallBack(AudioBookUtil.getInstance(this).getChapterSeno());
				} else if (action != null && "upOrNext".equals(action)) {// 上下首
					String chapterAllIndex = AudioBookUtil.getInstance(this).getChapterAllIndex();
					String chapterSeno = AudioBookUtil.getInstance(this).getChapterSeno();
					String mstrChapterTitle = AudioBookUtil.getInstance(this).getChapterTitle();
					String cntIndex = AudioBookUtil.getInstance(this).getCntIndex();
					AudioBookUtil.getInstance(this).onListenChapterClick(chapterSeno, chapterAllIndex,
									mstrChapterTitle,
									cntIndex,
									action);
				} else if (action != null && "alldown".equals(action)) {
					// 全本下载
					rerushFragment();
					mAudioBookDownLoadCatalogFragment.downSelectAll();
				}
			} else if (resultCode == -1) {
				String action = AudioBookUtil.getInstance(this).getAction();
				if (action != null && "upOrNext".equals(action)) {// 上下首
					AudioBookUtil.getInstance(this).setChapterOrderedFlag(false);
					AudioBookUtil.getInstance(this).getIsChapterOrderedCallBack().do4ListenIsChapterOrderedCallBack(1);
				}
			}
			break;
		default:
			break;
		}
		if (requestCode == 100 && resultCode == 100) {
			String action = AudioBookUtil.getInstance(this).getAction();
			if (action != null && "down".equals(action)) {// 下载
				String chapterAllIndex = AudioBookUtil.getInstance(this).getChapterAllIndex();
				String chapterSeno = AudioBookUtil.getInstance(this).getChapterSeno();
				AudioBookUtil.getInstance(this).promptDownload(chapterAllIndex, chapterSeno);
			} else if (action != null && "upOrNext".equals(action)) {// 上下首
				AudioBookUtil.getInstance(this).setChapterOrderedFlag(true);
				AudioBookUtil.getInstance(this).getIsChapterOrderedCallBack().do4ListenIsChapterOrderedCallBack(1);
			} else if (action != null && "alldown".equals(action)) {// 全本下载
				rerushFragment();
				mAudioBookDownLoadCatalogFragment.downSelectAll();
			}
		}
		if (requestCode == 100 && resultCode == 10) {
			String action = AudioBookUtil.getInstance(this).getAction();
			if (action != null && "upOrNext".equals(action)) {// 上下首
				AudioBookUtil.getInstance(this).setChapterOrderedFlag(false);
				AudioBookUtil.getInstance(this).getIsChapterOrderedCallBack().do4ListenIsChapterOrderedCallBack(1);
			}
		}
		if (requestCode == 200 && resultCode == 200) {
			String action = AudioBookUtil.getInstance(this).getAction();
			if (action != null && "down".equals(action)) {// 下载
				String chapterAllIndex = AudioBookUtil.getInstance(this).getChapterAllIndex();
				String chapterSeno = AudioBookUtil.getInstance(this).getChapterSeno();
				AudioBookUtil.getInstance(this).promptDownload(chapterAllIndex, chapterSeno);
			} else if (action != null && "upOrNext".equals(action)) {// 上下首
				AudioBookUtil.getInstance(this).setChapterOrderedFlag(true);
				AudioBookUtil.getInstance(this).getIsChapterOrderedCallBack().do4ListenIsChapterOrderedCallBack(1);
			}
		}
		if (requestCode == 200 && resultCode == 10) {
			String action = AudioBookUtil.getInstance(this).getAction();
			if (action != null && "upOrNext".equals(action)) {// 上下首
				AudioBookUtil.getInstance(this).setChapterOrderedFlag(false);
				AudioBookUtil.getInstance(this).getIsChapterOrderedCallBack().do4ListenIsChapterOrderedCallBack(1);
			}
		}

		if (requestCode == 101 && resultCode == 10) {
			// Request 101 returns the chosen chapter's all-index in the chapterallindex extra.
			Bundle bundle = data.getExtras();
			String chapterallindex = bundle.getString("chapterallindex");
			// The all-index is turned into its chapter number by position in the util's chapter
			// contents and stored as text in the util, where init4PlayAudioBook reads it.
			int chapterseno = mAudioBookUtil.indexOfChapter(mAudioBookUtil.getChapterContents(), chapterallindex);
			mAudioBookUtil.setChapterSeno("" + chapterseno);
			mbIsFirstInit = true;
			// Forcing "Nofree" and re-arming mbIsFirstInit make init4PlayAudioBook start at that
			// chapter rather than chapter 1, and tab 1 makes it play.
			free4Listen = "Nofree";
			OnLineListenBookUpdate onlinedate = new OnLineListenBookUpdate();
			mListenBookData.setOnLineListenBookUpdate(onlinedate);
			miState = 1;
			initPageOnShow(miState);
			init4PlayAudioBook();
		}
	}

	private void rerushFragment() {
		// Replaces the catalog adapter's download-state map with the util's downloaded chapters
		// for its cntIndex.
		AudioBookUtil mAudioBookUtil = AudioBookUtil.getInstance(this);
		AudioBookUtil.getInstance(this).getCatalogAdapter().setDownloadInfoMap(
				mAudioBookUtil.getDownloadedChapterMap(mAudioBookUtil.getCntIndex()));
	}

	public void InitData(ListenBookData mListenBookData, boolean IsPlay) {
		LogUtil.d("Falcon ListenBookFragment", "InitData, thread:"
				+ Thread.currentThread().getId());
		// Before the service is bound, only the data and play flag are stored; onServiceConnected
		// replays the call, but only when IsPlay was true. Once bound it initialises directly.
		if (mListenService == null) {
			mListenBookDataInFragment = mListenBookData;
			mIsPlay = IsPlay;
		} else
			// 服务已经就绪
			InitDataByService(mListenBookData, IsPlay);
	}

	/**
	 * Play flag saved with deferred data; read by onServiceConnected.
	 */
	boolean mIsPlay = false;

	/**
	 * 初始化播放器,整体重置
	 *
	 * @param data
	 * @param IsPlay
	 */
	final void InitDataByService(ListenBookData data, boolean IsPlay) {
		// IsPlay true: loads the chapter state and either plays a completed local download or asks
		// the util for the listen URL with action upOrNext. IsPlay false: only loads state and
		// makes the controls clickable. Both branches end with totalSec = -1, so the length from
		// SetTotalSec is replaced by the player's duration in playPrepared.
		LogUtil.d("Falcon ListenBookFragment", "InitDataByService");
		if (IsPlay) {
			cntIndex = data.getCntIndex();
			allChapterAllIndex = data.getChapterAllIndex();
			allChapterTitle = data.getAllChapterTitle();
			chapterNo = Integer.parseInt(data.getChapterseno());
			onlinedate = data.getOnLineListenBookUpdate();
			updateBookInfo.setCntIndex(cntIndex);
			if (!allChapterAllIndex.isEmpty())
				updateBookInfo.setChapterAllIndex(allChapterAllIndex.get(chapterNo - 1));
			List<DownloadInfo> mListenBookListDownInfo = data
					.getListenDownloadInfo();
			BookDao.listRecentBooksAll(data.getSearchBookName());
			if (mListenBookListDownInfo != null
					&& mListenBookListDownInfo.size() > 0) {
				LogUtil.d("books", Integer.toString(mListenBookListDownInfo
						.size()));
				// Download infos are indexed by 1-based chapter number minus one, like
				// allChapterAllIndex: chapter "4" reads entry 3.
				DownloadInfo downloadInfo = mListenBookListDownInfo
						.get(Integer
								.parseInt(data.getChapterseno()) - 1);
				// State 1 with the file present plays locally from the start; any other state or a
				// missing file requests the listen URL instead.
				if (downloadInfo.getDownloadstate() == 1) {
					String path = downloadInfo.getLocalpath();
					if (ApkUtil.fileExists(path)) {
						BookUtil.removeBookByName(cntIndex + "_"
								+ allChapterAllIndex.get(chapterNo - 1));
						totalSec = -1;
						mSeek.setSecondaryProgress(100);
						// Null makes StartListenService take the size from the local file.
						centSize = null;
						StartListenService(5, path, 0);
					} else {
						mAudioBookUtil
						.onListenChapterClick(
								data.getChapterseno(),
								allChapterAllIndex
								.get(Integer
								.parseInt(data
										.getChapterseno()) - 1),
										"", data
										.getCntIndex(),
										"upOrNext");
					}
				} else {
					mAudioBookUtil
					.onListenChapterClick(
							data.getChapterseno(),
							allChapterAllIndex
							.get(Integer
									.parseInt(data
											.getChapterseno()) - 1),
											"", data
											.getCntIndex(),
											"upOrNext");
				}

			} else {
				// With no download infos, PlayListenBook searches the download manager itself.
				LogUtil.d("books is null", "download info is null");
				onlinedate = data.getOnLineListenBookUpdate();
				PlayListenBook(data.getSearchBookName(), cntIndex, data.getChapterseno());
			}

			allTotalTime = data.getAllTotalTime();
			if (allChapterAllIndex.size() > 0) {
				if (allTotalTime != null) {
					if (allTotalTime.size() > chapterNo - 1) {
						mTotalTime.setText(totalTimeFormat(allTotalTime.get(chapterNo - 1)));
						SetTotalSec(allTotalTime.get(chapterNo - 1));
					} else
						totalSec = -1;
				} else
					totalSec = -1;
				playPre.setClickable(true);
				playNext.setClickable(true);
			}

			LogUtil.d("from InitData", "initdata");

		} else {
			playBtn.setClickable(true);
			playPre.setClickable(true);
			playNext.setClickable(true);
			playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_playbtn));
			mSeek.setSecondaryProgress(0);
			cntIndex = data.getCntIndex();
			allChapterAllIndex = data.getChapterAllIndex();
			allChapterTitle = data.getAllChapterTitle();
			allTotalTime = data.getAllTotalTime();
			chapterNo = Integer.parseInt(data.getChapterseno());
			if (allTotalTime != null) {
				if (allTotalTime.size() > chapterNo - 1) {
					mTotalTime.setText(totalTimeFormat(allTotalTime.get(chapterNo - 1)));
					SetTotalSec(allTotalTime.get(chapterNo - 1));
				} else
					totalSec = -1;
			} else
				totalSec = -1;
			onlinedate = data.getOnLineListenBookUpdate();
			searchBookNameString = data.getSearchBookName();
		}
		totalSec = -1;
	}

	public void StartListenService(int mode, String path, int seekTime) {
		LogUtil.d("Falcon", "StartListenService,thread:"
				+ Thread.currentThread().getId());
		// Packs path, size and start time (given in seconds, sent as ms) and posts them to
		// mStartListenHandler, so reset and load run after the current call returns. A null or 0
		// centSize is replaced by the file's length and marks the source local; otherwise the
		// remote size is used.
		ListenHandlerStruct struct = new ListenHandlerStruct();
		struct.file_path = path;
		if (centSize != null && centSize != 0) {
			m_bIsLocalFile = false;
		} else {
			// 从本地文件取大小
			centSize = new File(path).length();
			m_bIsLocalFile = true;
		}
		LogUtil.d("Falcon ListenBookFragment", "StartListenService, centSize:"	+ centSize);
		struct.file_size = centSize;
		struct.seek_time = seekTime * 1000;
		Message msg = mStartListenHandler.obtainMessage(0, struct);
		mStartListenHandler.sendMessage(msg);
	}

	final String secondToString(int second) {
		// Formats seconds as MM:SS without capping minutes at 59: 125 gives "02:05", 3725 gives
		// "62:05".
		int a = second / 60;
		String b = String.format("%1$02d", second - a * 60);
		return (a < 10 ? "0" + a : "" + a) + ":" + b;
	}

	final String totalTimeFormat(String time) {
		// Turns "H:MM:SS" or "M:SS" into minutes:seconds, folding hours into minutes: "1:02:03"
		// gives "62:03", "5:7" gives "05:07". Any other number of colon-separated parts gives
		// "00:00"; a non-numeric part throws NumberFormatException.
		int mt, st; // 分钟 秒
		String[] a = time.split(":");
		if (a.length == 3) {
			int mh, md;
			mh = Integer.valueOf(a[0]);
			md = Integer.valueOf(a[1]);
			st = Integer.valueOf(a[2]);
			mt = mh * 60 + md;
		} else if (a.length == 2) {
			mt = Integer.valueOf(a[0]);
			st = Integer.valueOf(a[1]);
		} else {
			mt = 0;
			st = 0;
		}
		String b;// 秒
		b = String.format("%1$02d", st);
		return (mt < 10 ? "0" + mt : "" + mt) + ":" + b;
	}

	public void SetTotalSec(String SettotalTime) {
		// Parses a length into totalSec. Longer than five characters it reads hours before the
		// first colon, two minute digits, then seconds: "1:02:03" has the colon at index 1 and
		// gives 3600 + 120 + 3 = 3723. Otherwise it must be "MM:SS": "05:30" gives 330. Here hour
		// holds the colon index, not hours.
		int hour, min, sec;
		if (SettotalTime.length() > 5) {
			hour = SettotalTime.indexOf(":");
			min = Integer.parseInt(SettotalTime.substring(0, hour)) * 3600
					+ Integer.parseInt(SettotalTime
							.substring(hour + 1, hour + 3)) * 60;
			sec = Integer.parseInt(SettotalTime.substring(hour + 4));
			totalSec = sec + min;
		} else {
			min = Integer.parseInt(SettotalTime.substring(0, 2)) * 60
					+ Integer.parseInt(SettotalTime.substring(3));
			totalSec = min;
		}
	}

	public void PlayListenBook(String SerachBookName, String cnt,
			String curChapterSeno) {
		// Shows the loading spinner and looks for a downloaded copy of chapter curChapterSeno
		// (1-based) among the book's downloads. A completed download whose file exists plays
		// locally from getSeekTime; otherwise the util is asked for the listen URL. With no
		// downloads at all, the URL is requested only for an in-range chapter and the online
		// reading record is updated.
		LogUtil.d("ListenBookFragment", "PlayListenBook Start");
		m_tvCurrentProgress.setText("0%");
		m_llLoading.setVisibility(View.VISIBLE);
		m_llLoading.startAnimation(AnimationUtils.loadAnimation(ZAudioBookActivity.this,R.anim.rotate_360_clockwise));
		BookDao.listRecentBooks(SerachBookName);

		List<DownloadInfo> bookratioList = DownloadManagerForAsyncTask.getInstance().getDownloadedBooks(cnt);
		if (bookratioList != null && bookratioList.size() > 0) {
			// Downloads are matched by chapter all-index, not by list position.
			String chapterallindex = allChapterAllIndex.get(Integer.parseInt(curChapterSeno) - 1);
			DownloadInfo downloadInfo = null;
			for (int i = 0; i < bookratioList.size(); i++) {
				if (bookratioList.get(i).getChapterindex().equals(chapterallindex)) {
					downloadInfo = bookratioList.get(i);
					break;
				}
			}
			if (downloadInfo != null) {
				if (downloadInfo.getDownloadstate() == 1) {
					String path = downloadInfo.getLocalpath();
					if (ApkUtil.fileExists(path)) {
						BookUtil.removeBookByName(cnt + "_" + chapterallindex);
						mSeek.setSecondaryProgress(100);
						centSize = null;
						StartListenService(5, path, getSeekTime(cnt, allChapterAllIndex.get(Integer.parseInt(curChapterSeno) - 1)));
					} else {
						mAudioBookUtil.onListenChapterClick(curChapterSeno, allChapterAllIndex.get(Integer.parseInt(curChapterSeno) - 1),
										"", cnt, "upOrNext");
					}
				} else {
					mAudioBookUtil.onListenChapterClick(curChapterSeno, allChapterAllIndex.get(Integer.parseInt(curChapterSeno) - 1), "", cnt, "upOrNext");
				}
			} else {
				mAudioBookUtil.onListenChapterClick(curChapterSeno, allChapterAllIndex.get(Integer.parseInt(curChapterSeno) - 1), "", cnt, "upOrNext");
			}
			BookUtil.removeBookByName(cnt + "_" + chapterallindex);
		} else {
			LogUtil.d("ListenBookFragment", (allChapterAllIndex == null) ? "1" : "0");
			LogUtil.d("ListenBookFragment", cnt);
			if (allChapterAllIndex != null && allChapterAllIndex.size() > 0) {
				if (allChapterAllIndex.size() > Integer.parseInt(curChapterSeno) - 1) {
					mAudioBookUtil.onListenChapterClick(curChapterSeno, allChapterAllIndex.get(Integer.parseInt(curChapterSeno) - 1), "", cnt, "upOrNext");
				}
			}
			AddOnlineTableData(curChapterSeno);
		}
	}

	/**
	 * 得到上次退出时的进度
	 *
	 * @param cntIndex
	 * @param chapterindex
	 */
	public int getSeekTime(String cntIndex, String chapterindex) {
		// Returns the saved position in seconds for this book and chapter. Without a record, a new
		// one at position "0" for the current chapterNo is inserted and 0 returned. An empty
		// stored position counts as 0.
		int seekTime = 0;
		BookReadInfo bookReadInfo = BookDao.getReaderInfo(cntIndex, chapterindex);
		LogUtil.d("seekTime", "fromBookReadInfo");
		if (bookReadInfo == null || bookReadInfo.getCntIndex() == null) {
			BookReadInfo mbookinfo = new BookReadInfo();
			mbookinfo.setCntIndex(cntIndex);
			mbookinfo.setChapterAllIndex(chapterindex);
			mbookinfo.setLastPosition("0");
			mbookinfo.setChapterNo(Integer.toString(chapterNo));
			BookDao.insertReaderInfo(mbookinfo);
		} else {
			LogUtil.d("not NUll", "BookReadInfo not null");
			String s_Seek = bookReadInfo.getLastPosition();

			if (!(s_Seek.equals("")))
				seekTime = Integer.parseInt(s_Seek);
			// With a known length the start is held ten seconds from the end: totalSec 300 and
			// stored 295 give 290. Lengths of ten seconds or less are not clamped.
			if (totalSec != -1) {
				if (seekTime > (totalSec - 10) && (totalSec - 10 > 0)) {
					seekTime = totalSec - 10;
				}
			}
		}
		return seekTime;
	}

	@Override
	public void do4ListenIsChapterOrderedCallBack(int miChapterOrdered) {
		LogUtil.d("ListenBookFragment", "do4ListenIsChapterOrderedCallBack threadId:"
				+ Thread.currentThread().getId());
		// Result of the ordered check: 1 continues with the util's current chapter and ordered
		// flag and this activity's cntIndex; 2 and any other code hide the loading spinner.
		switch (miChapterOrdered) {
		case 1:
			String allIndex = mAudioBookUtil.getChapterAllIndex();
			String chapterSeno = mAudioBookUtil.getChapterSeno();
			boolean isOrdered = mAudioBookUtil.isChapterOrderedFlag();
			handleRingDownoadRequset(allIndex, chapterSeno, cntIndex, isOrdered);
			break;
		case 2:
			m_llLoading.startAnimation(AnimationUtils.loadAnimation(ZAudioBookActivity.this,R.anim.alpha_out_translate_to_right));
			this.m_llLoading.setVisibility(View.GONE);
			break;
		default:
			m_llLoading.startAnimation(AnimationUtils.loadAnimation(ZAudioBookActivity.this,R.anim.alpha_out_translate_to_right));
			this.m_llLoading.setVisibility(View.GONE);
			break;
		}
	}

	public void AddOnlineTableData(String curChapterSeno) {
		// Writes the online reading record when onlinedate is set. With the util's
		// CntdetailMessage it stores today's date, that message's cntindex and the all-index at
		// curChapterSeno - 1; without it, onlinedate's stored time, indexes and chapter number are
		// used. updateState is then called for cntIndex with true.
		if (onlinedate != null) {
			CntdetailMessage message = audioUtil.getCntDetailMessage();
			if (message != null) {
				ZLAndroidApplication data = ZLAndroidApplication.getInstance();
				String cntname = data
						.getCntNameByIndex(message
								.getCntindex());
				OnLineBookReadTimeDao.updateReadRecord(
						DbDateUtil
								.formatDate(new Date()),
						message.getCntindex(),
						onlinedate.getProductindex(),
						allChapterAllIndex.get(Integer
								.parseInt(curChapterSeno) - 1),
										onlinedate.getCntsource(),
										onlinedate.getBook_source(),
										onlinedate.getVolumeindex(),
										Integer.toString(Integer
												.parseInt(curChapterSeno)),
												0, 0, 0, 0,
												"", cntname, "");
				OnLineBookReadTimeDao.updateState(cntIndex, true);
			} else {
				ZLAndroidApplication data = ZLAndroidApplication.getInstance();
				String cntname = data
						.getCntNameByIndex(onlinedate
								.getCntindex());
				OnLineBookReadTimeDao.updateReadRecord(onlinedate.getCurTime(),
						onlinedate.getCntindex(),
						onlinedate.getProductindex(),
						onlinedate.getChapterAllIndex(),
						onlinedate.getCntsource(),
						onlinedate.getBook_source(),
						onlinedate.getVolumeindex(),
						onlinedate.getChapterseno(),
						0, 0, 0, 0,
						"", cntname, "");
				OnLineBookReadTimeDao.updateState(cntIndex, true);
			}
		}
	}

	/**
	 * 总处理下载是否开通及下载
	 *
	 * @param allIndex
	 * @param chapterseno
	 * @param cntIndex
	 * @param isOrderedFlag
	 */
	private void handleRingDownoadRequset(String allIndex, String chapterseno, String cntIndex, boolean isOrderedFlag) {
		// Ordered chapter: drops the running download if any, stops the tick, clears the service's
		// last read-download response so an earlier one is not picked up by reqListenUrlCallBack,
		// and requests the listen URL with type 1 under a request mark kept in the application's
		// map. Not ordered: pauses and shows zero against the chapter's listed length.
		if (isOrderedFlag) {
			if (curTask != null && download != null)
				DownloadManagerForAsyncTask.getInstance().removeDownloadInfo(download);
			playHandler.removeCallbacks(playRunnable);
			ListenUrlReq reqRead = new ListenUrlReq();
			reqRead.setSource(Correspond.sourceId);
			reqRead.setChapterallindex(allIndex);
			reqRead.setCntindex(cntIndex);
			reqRead.setType(1);
			RequestMark bookhelpMark = new RequestMark("ZREAD","ZREADACTIVITY");
			ZLAndroidApplication.getInstance().getRequestMarkMap().put(bookhelpMark.getKey(), bookhelpMark);
			LogUtil.d("handRequest", "hand");
			service.setReadDownloadAlt(null);
			service.getReadDownloadAlt();
			mAudioBookUtil.requestListenUrl(reqRead, bookhelpMark);
		} else {
			// 暂停
			mListenService.pause();
			isPause = true;
			playBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.listen_playbtn));
			playHandler.removeCallbacks(playRunnable);
			mCurPlayTime.setText(secondToString(0));
			if (allTotalTime != null) {
				if (allTotalTime.size() > chapterNo - 1) {
					mTotalTime.setText(totalTimeFormat(allTotalTime.get(chapterNo - 1)));
					SetTotalSec(allTotalTime.get(chapterNo - 1));
				} else
					totalSec = -1;
			} else
				totalSec = -1;
		}
	}

	// 当前播放的章节
	int chapterNo = 1;
	/**
	 * Reading record reused for every save; its fields are overwritten before each
	 * BookDao.updateReaderInfo.
	 */
	BookReadInfo updateBookInfo = new BookReadInfo();
	/**
	 * Chapter length in seconds; -1 means unknown, which playPrepared replaces with the player's
	 * duration.
	 */
	int totalSec = 0;

	String searchBookNameString = "";

	/**
	 * True when StartListenService measured a local file, false when it used a remote size.
	 */
	private boolean m_bIsLocalFile = false;

	ServiceCtrl service = ServiceCtrl.getOrCreateInstance();

	// 重置播放服务并按传入的文件异步准备播放
	private Handler mStartListenHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// If the player is still running, it is paused before reset. The service's loader copies
			// the (possibly still downloading) file to its cache and then prepares it, seeks to the
			// start time and plays; playPrepared starts the one-second tick only if playback is running.
			ListenHandlerStruct st = (ListenHandlerStruct) msg.obj;

			isPause = false;
			if (mListenService.isPlaying())
				mListenService.pause();// pause this first
			mListenService.stopPlayback();

			// Shows totalSec as the caller left it; when it is -1, playPrepared replaces this text
			// once the duration is known.
			mTotalTime.setText(secondToString(totalSec));

			mListenService.setPlayListener(ZAudioBookActivity.this);
			Bundle bundle = new Bundle();
			bundle.putString("path", st.file_path);
			bundle.putLong("length", st.file_size);
			bundle.putInt("time", st.seek_time);
			// Bundle keys path, length and time carry the file path, its byte size and the start
			// in milliseconds.
			mListenService.onCreateLoader(0, bundle).startLoading();
		}
	};

	private List<String> allChapterTitle = new ArrayList<String>();

	String cntIndex = "";

	/**
	 * Parallel lists indexed by chapterNo - 1: chapter all-indexes and listed lengths ("MM:SS" or
	 * "H:MM:SS").
	 */
	List<String> allChapterAllIndex = new ArrayList<String>(), allTotalTime = new ArrayList<String>();

	/**
	 * Played seconds shown beside the seek bar, updated by the tick and by dragging.
	 */
	int curPlaySec = 0;
	boolean isPause = false;
	boolean setProgress = true;
	/**
	 * Last dragged position, 0–100, used for the seek on release.
	 */
	int curPlayPercent = 0;
	ImageView playBtn;
	public SeekBar mSeek;
	ImageView playNext;
	ImageView playPre;
	private String ChapterIndex = "";
	private String ImgUrl = "";
	Runnable playRunnable;
	private int seekPostion = 0;

	/**
	 * Buffered share in percent from playPrepared's ratio: 0.37 gives 37.
	 */
	int curBufferPercent = 0;
	/**
	 * Last download task state seen by notice, or -1 when no task was found.
	 */
	private int status = 99;
	public Handler playHandler = new Handler();
	private Handler m_HandlerListenBookTimeSetting;
	private final Handler mListenSettingHandler = new ListenSettingHandler(this);

	ListenService mListenService = null;
	/**
	 * On connection the service gets this activity as play listener and any InitData deferred with
	 * IsPlay true is replayed; on disconnection the field is cleared so InitData defers again.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.d("OrbitActivity", "onServiceConnected");
			mListenService = ((ListenService.ListenBinder) service).getService();
			mListenService.setPlayListener(ZAudioBookActivity.this);
			if (mIsPlay)
				InitData(mListenBookDataInFragment, true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mListenService = null;
		}
	};

	private static final String TAG = "ZAudioBookActivity";

	public long getNowTime() {
		return new Date().getTime();
	}

	DownloadAsyncTask curTask = null;

	@Override
	public void notice() {
		// Looks up the download task by download id, then plays the partially downloaded playPath
		// from the beginning. centSize still holds the server size, so the service is told the
		// full length rather than the current file length.
		curTask = (DownloadAsyncTask) DownloadManagerForAsyncTask.getInstance()
				.getDownloadCache().get("" + download.getDownload_id());
		LogUtil.d("ListenBookFragementNotice", (curTask == null) ? "1" : "0");
		if (curTask == null)
			status = -1;
		else
			status = curTask.getState();
		LogUtil.d("status", Integer.toString(status));
		StartListenService(5, playPath, 0);
	}

	@Override
	public void reqListenUrlCallBack() {
		// Handles the listen-URL response: builds the chapter file path, reads the full size,
		// restores the saved position, then resumes a partial download, plays a complete file, or
		// starts a fresh download whose playback begins in notice. A null response does nothing.
		LogUtil.d("ZReadCall", "ReadCall");
		LogUtil.d(
				"Falcon ListenBookFragment onActivityCreated",
				"call thread:" + Thread.currentThread().getId());
		ReadDownloadRes mBookData = service.getReadDownloadAlt();
		LogUtil.d("null", mBookData == null ? "0" : "1");
		if (mBookData != null) {
			String listentUrl = ((ReadDownloadMessage) mBookData.getMessage().get(0)).getDownloadurl();
			LogUtil.d("listentUrl", listentUrl);
			ReadDownloadMessage rdm = (ReadDownloadMessage) mBookData.getMessage().get(0);
			File file = new File(StoragePaths.getFileDir()
					+ "/" + rdm.getCntname());
			String chapterPath = StoragePaths.getFileDir() + "/" + rdm.getCntname() + "/" + rdm.getChapterallindex() + ".mp3";
			// Both the book folder (from cntname) and the chapter file (from chapterallindex) must
			// resolve inside the storage directory; otherwise nothing is played or downloaded.
			if (!isWithinDir(new File(StoragePaths.getFileDir()), file, true)
					|| !isWithinDir(file, new File(chapterPath), false)) {
				LogUtil.w(TAG, "reqListenUrlCallBack: invalid file path " + chapterPath);
				return;
			}
			if (!file.exists())
				file.mkdirs();
			playPath = chapterPath;
			playPre.setClickable(true);
			playNext.setClickable(true);
			playBtn.setClickable(true);
			String mBookListenBook = rdm.getPara1();
			LogUtil.d("para1", mBookListenBook);
			LogUtil.d("Heron-AudioActivity-cntIndex", rdm.getCntindex());
			cntIndex = rdm.getCntindex();
			ChapterIndex = rdm.getChapterallindex();
			String chapertitle = rdm.getChapertitle();
			// Title text from the first "$" on is dropped when "$" is not the first character:
			// "Chapter 1$x" becomes "Chapter 1".
			if (rdm.getChapertitle().indexOf("$") > 0)
				chapertitle = rdm.getChapertitle().substring(0, rdm.getChapertitle().indexOf("$"));
			String folder = rdm.getCntname() + "/" + chapertitle;
			// 取文件长度
			HttpURLConnection conn = WoConfiguration.getInstance().openConnection2(rdm.getDownloadurl(), "GET", "application/x-www-form-urlencoded", "");
			// Size comes from Content-Length of a GET with a 15 s connect timeout; a non-2xx
			// status or an IOException leaves it null.
			conn.setConnectTimeout(15000);
			centSize = null;
			try {
				conn.connect();
				if (conn.getResponseCode() / 100 == 2) {
					centSize = (long) conn.getContentLength();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				conn.disconnect();
			}

			// A missing or non-positive size falls back to the response's centsize field.
			if (centSize == null || centSize <= 0)
				centSize = (long) Integer.parseInt(rdm.getCentsize());
			// 判断播放位置
			BookReadInfo bookeadInfo = BookDao.getReaderInfo(rdm.getCntindex(), rdm.getChapterallindex());
			// A stored position becomes seekPostion; an empty one leads to a fresh record at "0".
			updateBookInfo.setCntIndex(cntIndex);
			updateBookInfo.setChapterAllIndex(ChapterIndex);
			updateBookInfo.setChapterNo(Integer.toString(chapterNo));
			// 上次播放位置
			if (!(bookeadInfo.getLastPosition().equals(""))) {
				LogUtil.d("getPosition", bookeadInfo.getLastPosition());
				String s_Seek = bookeadInfo.getLastPosition();
				seekPostion = Integer.parseInt(s_Seek);
			} else {
				BookReadInfo bookreaderupdate = new BookReadInfo();
				bookreaderupdate.setCntIndex(rdm.getCntindex());
				bookreaderupdate.setReadTime(new Date().getTime());
				bookreaderupdate.setChapterAllIndex(rdm.getChapterallindex());
				bookreaderupdate.setFileSize(Integer.parseInt(rdm.getCentsize()));
				bookreaderupdate.setLastPosition("0");
				bookreaderupdate.setChapterNo(Integer.toString(chapterNo));
				BookDao.insertReaderInfo(bookreaderupdate);
			}

			// para1 carries the chapter length, parsed as in SetTotalSec.
			SetTotalSec(mBookListenBook);
			LogUtil.d("downloadExsit", "已下载");
			// 只判断文件是否存在
			if (ApkUtil.fileExists(playPath)) {
				LogUtil.d("exsit", "文件已存在");
				Long fileLenth = new File(playPath).length();
				// A local file shorter than the full size is an unfinished download: it is
				// restarted passing the current byte count, and playback begins later through
				// notice.
				if (centSize > fileLenth)// 本地文件未下载完
				{
					LogUtil.d("centSize", "文件未下完");
					int downloadedSize = fileLenth.intValue();
					download = new DownloadInfo(rdm.getCntindex(),
							folder, Integer.parseInt(rdm.getCnttype()),
							audioUtil.getCntDetailMessage()
							.getAuthorname(), (rdm.getChapterallindex() == null) ? "-1" : rdm.getChapterallindex(), playPath,
							listentUrl, ImgUrl, 1,
							rdm.getChapterallindex().equals("0") ? 1 : 0,
									downloadedSize, "1");
					download.setNoticeInterface(this);
					LogUtil.d("litenbookfragmentCall",
							Integer.toString(download.getDownload_id()));
					String userid = "-1";
					// The user id is sent only for a successful login that isNotMobileAccount
					// accepts; otherwise "-1".
					if (ServiceCtrl.loginRes != null)
						if (ServiceCtrl.loginRes.getStatus() == 0
								&& UserPreferences.isNotMobileAccount())
							userid = ServiceCtrl.loginRes.getMessage()
							.getAccountinfo().getUserid();
					download.setUserid(userid);
					// TransID is the 20 characters after "TransID=", taken only when the URL holds
					// all of them; otherwise empty.
					int i = listentUrl.indexOf("TransID=");
					String transid = i >= 0 && listentUrl.length() >= i + 28 ? listentUrl
							.substring(i + 8, i + 28) : "";
					download.setTransID(transid);

					LogUtil.d("seekPosition", Integer.toString(seekPostion));
					// Near the end the start moves ten seconds back: totalSec 300 and seekPostion
					// 295 give 285.
					if (seekPostion > totalSec - 10 && totalSec != 0) {
						curPlaySec = seekPostion - 10;
					} else {
						curPlaySec = seekPostion;
					}
					DownloadManagerForAsyncTask.getInstance().startDownLoadListenBook(
							download);
					// Downloaded share shown as secondary progress: 3000000 of 6000000 bytes gives
					// 50.
					mSeek.setSecondaryProgress((int) (fileLenth * 100 / centSize));
				} else {
					LogUtil.d("centSize", "文件已下完");
					// A complete file backs off five seconds instead, so 295 of 300 gives 290, and
					// plays at once.
					if (seekPostion > totalSec - 5 && totalSec != 0)
						curPlaySec = seekPostion - 5;
					else
						curPlaySec = seekPostion;
					// 如果已下载完就直接播
					centSize = null;
					StartListenService(5, playPath, curPlaySec);
					curTask = null;
					mSeek.setSecondaryProgress(100);
				}
			} else {
				LogUtil.d("downloadExsit", "未下载");
				// On a cellular connection without the required free space, a storage dialog and
				// toast are shown and nothing is downloaded.
				if(NetworkUtil.isCellularNetwork()&&!StoragePaths.hasFreeSpace(StoragePaths.requiredSpace)){
					UserPreferences.showStorageFullDialog(ZAudioBookActivity.this);
					CustomToast.showToastCenter(ZAudioBookActivity.this, getString(R.string.register_error_minormatter_100mb), 0);
					return;
				}
				download = new DownloadInfo(rdm.getCntindex(), folder,
						Integer.parseInt(rdm.getCnttype()), audioUtil
						.getCntDetailMessage().getAuthorname(),
						(rdm.getChapterallindex() == null) ? "-1" : rdm.getChapterallindex(), playPath, listentUrl,
						ImgUrl, 1, rdm
						.getChapterallindex().equals("0") ? 1
								: 0, 0, "1");
				download.setNoticeInterface(this);
				curPlaySec = 0;
				// Here the user id depends only on a successful login status.
				String userid = "-1";
				if (ServiceCtrl.loginRes != null)
					if (ServiceCtrl.loginRes.getStatus() == 0) // 成功才可返回userid
						userid = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
				download.setUserid(userid);
				// 增加下载地址拼装的transid
				int i = listentUrl.indexOf("TransID=");
				String transid = i >= 0 && listentUrl.length() >= i + 28 ? listentUrl.substring(i + 8, i + 28) : "";
				download.setTransID(transid);

				LogUtil.d("DownloadStart", "Start");
				DownloadManagerForAsyncTask.getInstance().startDownLoadListenBook(download);

			}

			// The total-time label is set from para1 through totalTimeFormat.
			if (rdm.getPara1() != null) {
				mTotalTime.setText(totalTimeFormat(rdm.getPara1()));
			}
		}

	}

	private static boolean isWithinDir(File dir, File target, boolean allowSame) {
		// Checks that target lies inside dir after both are made canonical, which resolves ".."
		// and links. The separator-terminated prefix stops "/data/books2" matching "/data/books",
		// and the length test rejects dir itself unless allowSame is true. Any IOException counts
		// as outside.
		try {
			String base = dir.getCanonicalPath();
			String path = target.getCanonicalPath();
			if (allowSame && path.equals(base))
				return true;
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix) && path.length() > prefix.length();
		} catch (IOException e) {
			return false;
		}
	}

	public void InitListenData(ListenBookData data) {
		// Online listen path: loads the chapter state as InitDataByService does, then calls
		// PlayListenBook at once; unlike InitDataByService it keeps totalSec from the listed
		// length.
		allTotalTime = data.getAllTotalTime();
		chapterNo = Integer.parseInt(data.getChapterseno());
		cntIndex = data.getCntIndex();
		allChapterTitle = data.getAllChapterTitle();
		allChapterAllIndex = data.getChapterAllIndex();
		onlinedate = data.getOnLineListenBookUpdate();
		if (!allChapterAllIndex.isEmpty())
			updateBookInfo.setChapterAllIndex(allChapterAllIndex.get(chapterNo - 1));
		updateBookInfo.setCntIndex(cntIndex);
		if (allChapterAllIndex.size() > 0) {
			if (allTotalTime != null) {
				if (allTotalTime.size() > Integer.parseInt(data
						.getChapterseno()) - 1) {
					mTotalTime.setText(totalTimeFormat(allTotalTime.get(Integer
							.parseInt(data.getChapterseno()) - 1)));
					SetTotalSec(allTotalTime.get(Integer.parseInt(data
							.getChapterseno()) - 1));
				} else
					totalSec = -1;
			} else
				totalSec = -1;
			playPre.setClickable(true);
			playNext.setClickable(true);
		}
		PlayListenBook(data.getSearchBookName(), cntIndex, data.getChapterseno());
		LogUtil.d("from InitData", "initdata");
	}

	@Override
	public void playPrepared(float bufferRatio) {

		// Runs once the service has prepared a file. An unknown totalSec is filled from the
		// duration: 245000 ms shows "04:05" and stores 245. The buffer ratio becomes a percent,
		// the tick starts only if playing, and the controls become clickable.
		LogUtil.d("Falcon", "playPrepared,loaded ratio:" + bufferRatio);
		if (totalSec == -1) {
			totalSec = mListenService.getDuration();
			mTotalTime.setText(secondToString(totalSec / 1000));
			totalSec = totalSec / 1000;
		}

		curBufferPercent = (int) (bufferRatio * 100);

		if (mListenService.isPlaying())
			// 如果正在播放，就开始计时
			playHandler.postDelayed(playRunnable, 1000);

		playPre.setClickable(true);
		playNext.setClickable(true);
		playBtn.setClickable(true);
	}

	@Override
	public void playFinished() {
		// End of playback. While the cache is incomplete it seeks two seconds back from the
		// current position. Otherwise it stops, saves the position ten seconds back, and moves to
		// the next chapter or, at the last one, resets the display and shows a toast.
		LogUtil.d("Falcon ListenBookFragment", "playFinished");
		if (!mListenService.isCacheComplete()) {
			// 未下载结束
			int curPos = mListenService.getCurrentPosition();
			LogUtil.d("Falcon ListenBookFragment",
					"curPos:" + curPos + ",totalSec:" + totalSec);
			mListenService.seekTo(curPos - 2000);
		} else {
			mListenService.stopPlayback();
			// 下一章或完成
			updateBookInfo.setCntIndex(cntIndex);
			updateBookInfo.setLastPosition(Integer.toString((mListenService.getCurrentPosition() - 10000) / 1000));
			updateBookInfo.setReadTime(getNowTime());
			updateBookInfo.setChapterNo(Integer.toString(chapterNo));
			updateBookInfo.setChapterAllIndex(allChapterAllIndex.get(chapterNo - 1));
			BookDao.updateReaderInfo(updateBookInfo);
			curPlaySec = 0; // 当前播放的进度
			// 0 makes the next StartListenService measure the local file unless
			// reqListenUrlCallBack sets the size first.
			centSize = Long.parseLong("0");

			if (allChapterAllIndex == null
					|| allChapterAllIndex.size() == 0) {
				mCurPlayTime.setText(secondToString(0));
				mSeek.setProgress(0);
				playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_playbtn));
			} else {
				// Same advance as the next button: with 12 chapters, 11 moves to 12 and 12 stops.
				if (chapterNo < allChapterAllIndex.size()) {
					chapterNo++;
					if (mListenBookFragment != null)
						mListenBookFragment.RefreshPage(chapterNo);
					mSeek.setClickable(false);
					mSeek.setEnabled(false);
					updateBookInfo
							.setChapterAllIndex(allChapterAllIndex.get(chapterNo - 1));
					playHandler.removeCallbacks(playRunnable);
					curPlaySec=0;
					totalSec=0;

					mSeek.setProgress(0);
					mSeek.setSecondaryProgress(0);
					playBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.listen_playbtn));
					LogUtil.d("from playnext", "next");
					PlayListenBook("", cntIndex,
							Integer.toString(chapterNo));
					if (allTotalTime != null) {
						if (allTotalTime.size() > chapterNo - 1) {

							mTotalTime
									.setText(totalTimeFormat(allTotalTime
											.get(chapterNo - 1)));
							SetTotalSec(allTotalTime
									.get(chapterNo - 1));
						} else
							totalSec = -1;
					} else
						totalSec = -1;

				} else {
					Toast.makeText(this, "已经是最后一首了",
							1000).show();
					mCurPlayTime.setText(secondToString(0));
					mSeek.setProgress(0);
					playBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.listen_playbtn));
				}
			}
		}
	}

	@Override
	public void playError(int what, int extra) {

	}

	@Override
	public void pause() {
		// IClock callback: when the service exists, message 1 makes m_HandlerListenBookTimeSetting
		// save the reading record, and message 1 goes to mListenSettingHandler too.
		if (mListenService != null) {
			m_HandlerListenBookTimeSetting.sendEmptyMessage(1);
			mListenSettingHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onPause() {
		LogUtil.d("Orbit", "pause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		LogUtil.d("Orbit", "onStop");
		super.onStop();
	}
	/**
	 * 返回按钮监听
	 */
	@Override
	public void onBackButtonClick() {
		// Runs only preFinish; it does not stop the service or detach the download as onKeyDown
		// does.
		preFinish();

	}
	/**
	 * Util instance taken in onCreate; supplies the CntdetailMessage used when saving records and
	 * building downloads.
	 */
	private AudioBookUtil audioUtil;
	private ListenBroadCastReceiver m_receiver;

	// 收到停止听书服务的广播时停止播放
	class ListenBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("com.unicom.zworeader.broadcast.action.stoplistenservice".equals(action)) {
				// Stops and releases the player, shows the play icon and pauses the download
				// manager.
				mListenService.stopPlayback();
				mListenService.stopSelf();
				isPause=true;
				playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_playbtn));
				DownloadManagerForAsyncTask.getInstance().pause();
			}
		}
	}

	/**
	 * 监听电话的类
	 */
	class TelephonyStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Records whether playback was already paused. Ringing and off-hook set isPause false
			// after pausing a playing service, so on idle a false value means the call interrupted
			// playback.
			if (isPause)
				mbIsPauseBeforeRinging = true;
			else
				mbIsPauseBeforeRinging = false;
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Idle after an interruption does not restart the player: it pauses the download
				// manager when a download exists, sets isPause and shows the play icon. Otherwise
				// the icon follows the service's state.
				if (mbIsPauseBeforeRinging) {
					if (mListenService != null && mListenService.isPlaying())
						playBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.listen_stop_bg));
					else
						playBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.listen_playbtn));
				} else {
					if (download != null)
						DownloadManagerForAsyncTask.getInstance().pause();
					isPause = true;
					playBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.listen_playbtn));
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// 来电响铃
				if (mListenService != null && mListenService.isPlaying()) {
					mListenService.pause();
					playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.listen_playbtn));
					isPause = false;
				} else {
					isPause = true;
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// 通话中
				if (mListenService != null) {
					if (mListenService.isPlaying()) {
						mListenService.pause();
						playBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.listen_playbtn));
						isPause = false;
					} else {
						isPause = true;
					}
				}
				break;

			}
		}
	}

	// 交给播放服务的文件信息
	class ListenHandlerStruct {
		String file_path;
		/**
		 * Size in bytes; seek_time is in milliseconds.
		 */
		Long file_size;
		int seek_time;
	}

}
