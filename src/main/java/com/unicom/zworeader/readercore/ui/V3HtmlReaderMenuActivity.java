/*
 * Overlay menu shown over an HTML magazine reader that lets the user change font size, screen
 * brightness, screen-off timeout and rest-reminder interval, and open the comment, catalogue or
 * recent-reading screens. findViewById reads the launching intent's extras and binds the views,
 * setListener wires the bar buttons, and init restores saved choices from the "UserName"
 * preferences and the application's brightness option; init reads cntdetailMessage, which only
 * findViewById sets. Font size is not applied here but broadcast to the reader. Each user action
 * bumps a counter on a MagazineReadTask, which is executed when finish runs. A confirmed single
 * tap in the middle band of the screen closes the menu.
 */
package com.unicom.zworeader.readercore.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookCommentActivity;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.ui.activity.V3BookCatalogueActivity;
import com.unicom.zworeader.ui.activity.V3RecentReadActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import unnamed.AppPaths;
import unnamed.DisplaySettings;
import unnamed.IntOption;
import unnamed.ListViewUtil;
import unnamed.MagazineReadTask;
import unnamed.ScreenManager;
import unnamed.StringUtils;

public class V3HtmlReaderMenuActivity extends V3BaseActivity implements OnClickListener {
	private static String TAG = "V3HtmlReaderMenuActivity";
	/**
	 * Set to the current instance in findViewById; nothing in this class resets it.
	 */
	public static V3HtmlReaderMenuActivity v3HtmlReaderMenuActivity;
	LinearLayout html_setting;
	private Button html_fontsizedown;
	private Button html_fontsizeup;
	private View html_defaultbt;
	private Button html_onemin;
	private Button html_fivemin;
	private Button html_tenmin;
	private Button html_constantlight;

	private Button htmlRestReminderBtn1;
	private Button htmlRestReminderBtn2;
	private Button htmlRestReminderBtn3;
	private Button htmlRestReminderBtn4;

	private RelativeLayout catalogrl;
	private RelativeLayout recentreadrl;
	private RelativeLayout morerl;

	private Button back;
	private Button share;
	private Button collection;
	private Button comment;
	private Button more;
	private TextView magazine_name;
	SeekBar html_seekbarsummaryset;// 亮度设置滑动条
	/**
	 * The application's shared brightness option, taken in init; slider progress is this option's
	 * value minus its minValue.
	 */
	IntOption summarySetOption;

	/**
	 * Used both by the restore-defaults action and as the fallback when no stored web view text
	 * size exists.
	 */
	public static final int daufltTextSize = 20;// 恢复时默认字体
	private HtmlReaderMenuGestureListener htmlBookGestureListener = new HtmlReaderMenuGestureListener(this);
	/**
	 * Only receives touches that onTouchEvent lets through from the middle band of the screen.
	 */
	private GestureDetector detector = new GestureDetector(htmlBookGestureListener);
	public MagazineReadTask magazineReadActionBussiness = null;// 用于日志记录 ：书籍
																// 设置 上行打开模块，动作
	CntdetailMessage cntdetailMessage;
	private CntdetailMessage cntdetailMessageCopy;
	String cntindex;
	String chapterseno;
	String productpkgindex;
	private String chapterallindex;
	private String copyChapterseno;
	private String copyChapterallindex;
	private String chaptertitle;
	private int cntsource;
	/**
	 * Bundle.getInt yields 0 when the "book_source" extra is absent, so the default holds in that
	 * case too.
	 */
	int book_source = 0;

	@Override
	protected void findViewById() {
		Bundle bundle = getIntent().getExtras();
		cntindex = bundle.getString("cntindex");
		chapterseno = bundle.getString("chapterseno");
		copyChapterseno = chapterseno;
		chaptertitle = bundle.getString("chaptertitle");
		cntsource = bundle.getInt("cntsource");
		productpkgindex = bundle.getString("productpkgindex");
		chapterallindex = bundle.getString("chapterallindex");
		v3HtmlReaderMenuActivity = this;
		copyChapterallindex = chapterallindex;
		cntdetailMessage = (CntdetailMessage) bundle.getSerializable("cm");
		book_source = bundle.getInt("book_source");
		cntdetailMessageCopy = cntdetailMessage;
		// Window flags and the no-title feature are set before setContentView, because
		// requestWindowFeature throws once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.readerhtmlmenu);
		back = (Button) findViewById(R.id.html_back);
		comment = (Button) findViewById(R.id.html_comment);
		html_setting = (LinearLayout) findViewById(R.id.html_setting);
		magazine_name = (TextView) findViewById(R.id.magazine_name);

		catalogrl = (RelativeLayout) findViewById(R.id.catalog_rl);
		share = (Button) findViewById(R.id.html_share);
		recentreadrl = (RelativeLayout) findViewById(R.id.recentread_rl);
		collection = (Button) findViewById(R.id.html_collection);
		morerl = (RelativeLayout) findViewById(R.id.more_rl);
		more = (Button) findViewById(R.id.html_more);

		html_fontsizedown = (Button) findViewById(R.id.html_fontsizedown);// 缩小字体
		html_fontsizedown.setOnClickListener(this);
		html_fontsizeup = (Button) findViewById(R.id.html_fontsizeup);// 放大字体
		html_fontsizeup.setOnClickListener(this);
		html_seekbarsummaryset = (SeekBar) findViewById(R.id.html_seekbarsummaryset);
		html_seekbarsummaryset.setOnClickListener(this);
		html_onemin = (Button) findViewById(R.id.html_onemin);// 一分钟
		html_onemin.setOnClickListener(this);
		html_fivemin = (Button) findViewById(R.id.html_fivemin);// 五分钟
		html_fivemin.setOnClickListener(this);
		html_tenmin = (Button) findViewById(R.id.html_tenmin);// 十分钟
		html_tenmin.setOnClickListener(this);
		html_constantlight = (Button) findViewById(R.id.html_constantlight);// 常亮
		html_constantlight.setOnClickListener(this);

		htmlRestReminderBtn1 = (Button) findViewById(R.id.html_restremindertime1);
		htmlRestReminderBtn1.setOnClickListener(this);
		htmlRestReminderBtn2 = (Button) findViewById(R.id.html_restremindertime2);
		htmlRestReminderBtn2.setOnClickListener(this);
		htmlRestReminderBtn3 = (Button) findViewById(R.id.html_restremindertime3);
		htmlRestReminderBtn3.setOnClickListener(this);
		htmlRestReminderBtn4 = (Button) findViewById(R.id.html_restremindertime4);
		htmlRestReminderBtn4.setOnClickListener(this);

		html_defaultbt = (Button) findViewById(R.id.html_defaultbt);// 恢复默认
		html_defaultbt.setOnClickListener(this);
		// Counters on this task accumulate over the menu's life and are sent only when finish
		// executes it.
		magazineReadActionBussiness = new MagazineReadTask(this);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back broadcasts size -1 instead of a real font size before closing, so the
				// reader can tell this message apart from a size change.
				Intent intent = new Intent("com.unicom.zworeader.readercore.ui.HTML_READER_MENU_BROADCAST");
				intent.putExtra("size", -1);
				sendBroadcast(intent);
				finish();
			}
		});
		comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				magazineReadActionBussiness.incrementPlCount();
				// Hides the settings panel first so it is closed if the user comes back to this
				// menu.
				if (html_setting.isShown()) {
					html_setting.setVisibility(View.GONE);
				}
				go2ZBookCommentActivity();

			}
		});

		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips the tap when ListViewUtil.isFastClick reports a repeated click, so one tap
				// opens one screen.
				if (!ListViewUtil.isFastClick(2)) {
					if (html_setting.isShown()) {
						html_setting.setVisibility(View.GONE);
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("title", cntdetailMessage.getCntname());
					if (cntdetailMessage != null) {
						bundle.putString("chapternum", cntdetailMessage.getChapternum());
						bundle.putString("beginchapter", cntdetailMessage.getBeginchapter());
						bundle.putString("author", cntdetailMessage.getAuthorname());
						bundle.putString("cntname", cntdetailMessage.getCntname());
						bundle.putString("cntindex", cntdetailMessage.getCntindex());
						bundle.putInt("cntsource", 0);
						bundle.putString("chapterseno", chapterseno);
						bundle.putString("productpkgindex", productpkgindex);
						bundle.putInt("book_source", book_source);
						bundle.putBoolean("ishtml", true);
						bundle.putSerializable("cm", cntdetailMessage);
					}
					intent.putExtras(bundle);
					// The share button opens the catalogue screen with the same bundle the
					// catalogue row builds, minus "catid".
					intent.setClass(V3HtmlReaderMenuActivity.this, V3BookCatalogueActivity.class);
					startActivity(intent);
				}
			}
		});

		catalogrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ListViewUtil.isFastClick(2)) {
					if (html_setting.isShown()) {
						html_setting.setVisibility(View.GONE);
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("title", cntdetailMessage.getCntname());
					if (cntdetailMessage != null) {
						bundle.putString("chapternum", cntdetailMessage.getChapternum());
						bundle.putString("beginchapter", cntdetailMessage.getBeginchapter());
						bundle.putString("author", cntdetailMessage.getAuthorname());
						bundle.putString("cntname", cntdetailMessage.getCntname());
						bundle.putString("cntindex", cntdetailMessage.getCntindex());
						bundle.putInt("cntsource", 0);
						bundle.putString("chapterseno", chapterseno);
						bundle.putString("productpkgindex", productpkgindex);
						bundle.putInt("book_source", book_source);
						bundle.putBoolean("ishtml", true);
						bundle.putSerializable("cm", cntdetailMessage);
						// The category id is looked up for cntindex from the extras, not for the
						// index inside cntdetailMessage.
						bundle.putString("catid",ZLAndroidApplication.getInstance().getCatIdOrZero(cntindex));
					}
					intent.putExtras(bundle);
					intent.setClass(V3HtmlReaderMenuActivity.this, V3BookCatalogueActivity.class);
					startActivity(intent);
				}
			}
		});

		collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				magazineReadActionBussiness.incrementChapterReadCount();
				if (html_setting.isShown()) {
					html_setting.setVisibility(View.GONE);
				}
				Intent intent = new Intent(V3HtmlReaderMenuActivity.this, V3RecentReadActivity.class);
				// Request code 4 is matched in onActivityResult, which closes this menu when that
				// screen answers with result 101.
				startActivityForResult(intent, 4);
			}
		});

		morerl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row and the "more" button toggle the same settings panel and bump the same
				// counter.
				magazineReadActionBussiness.incrementSizeCount();
				if (html_setting.isShown()) {
					html_setting.setVisibility(View.GONE);
				} else {
					html_setting.setVisibility(View.VISIBLE);
				}
			}
		});

		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				magazineReadActionBussiness.incrementSizeCount();
				if (html_setting.isShown()) {
					html_setting.setVisibility(View.GONE);
				} else {
					html_setting.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(TAG, "onActivityResult");
		// Only the recent-read screen's result 101 closes the menu; any other result leaves it
		// open.
		if (requestCode == 4 && resultCode == 101) {
			finish();
		}
	}
	
	@Override
	protected void init() {
		html_setting.setVisibility(View.GONE);
		magazine_name.setText(cntdetailMessage.getCntname());
		// The title is the content name, with the chapter title appended after a space when that
		// title is neither empty nor undefined.
		if (!StringUtils.isEmptyOrUndefined(chaptertitle)) {
			magazine_name.setText(cntdetailMessage.getCntname() + " " + chaptertitle);
		}
		ZLAndroidApplication application = (ZLAndroidApplication)this.getApplication();
		summarySetOption = application.brightnessOption;
		// Mode 0 is private; "selecttag" holds the timeout choice 0 to 3 and "restremindertag" the
		// reminder choice 0 to 3, both defaulting to 1.
		SharedPreferences settingPreferences = getSharedPreferences("UserName", 0);
		int initSelectTag = settingPreferences.getInt("selecttag", 1);
		// A stored tag outside 0 to 3 skips the call, so the timeout buttons keep their layout
		// backgrounds.
		switch (initSelectTag) {
		case 0:
			initReadSettingSleepTime(0);
			break;
		case 1:
			initReadSettingSleepTime(1);
			break;
		case 2:
			initReadSettingSleepTime(2);
			break;
		case 3:
			initReadSettingSleepTime(3);
			break;
		}

		int initRestRemind = settingPreferences.getInt("restremindertag", 1);
		initRestReminderTime(initRestRemind);
		// The slider runs from 0 to max minus min and maps back by adding min; for example min 10
		// and max 100 give a 0 to 90 slider, and a value of 60 shows as progress 50.
		html_seekbarsummaryset.setMax(summarySetOption.maxValue - summarySetOption.minValue);
		html_seekbarsummaryset.setProgress(summarySetOption.getValue() - summarySetOption.minValue);
		html_seekbarsummaryset.setDrawingCacheEnabled(false);
		html_seekbarsummaryset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				magazineReadActionBussiness.incrementLdCount();
				progress = seekBar.getProgress();
				summarySetOption.setValue(summarySetOption.minValue + progress);
				ScreenManager.setSystemBrightness(V3HtmlReaderMenuActivity.this, summarySetOption.minValue+ progress);
				// 作用：不跳出设置界面，能实时调节页面亮度
				DisplaySettings.getInstance().setSummaryValue(progress + summarySetOption.minValue);
			}
		});
	}

	/** 跳转到评论界面 */
	final void go2ZBookCommentActivity() {
		// Forwards the index and source from the launching extras, with "isbookdetail" false.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("cntindex", cntindex);
		bundle.putInt("cntsource", cntsource);
		bundle.putBoolean("isbookdetail", false);
		intent.putExtras(bundle);
		intent.setClass(this, ZBookCommentActivity.class);
		startActivity(intent);
	}

	/**
	 * 设置亮屏时间
	 */
	final void setWoTime(int woTime) {
		// commit writes synchronously, so a read of "selecttag" right after, as in the timeout
		// button cases, sees the new value.
		SharedPreferences sharedata = getSharedPreferences("UserName", 0);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putInt("selecttag", woTime);
		editor.commit();
	}

	/**
	 * 设置休息提示时间
	 */
	final void setRestReminder(int remindTime) {
		// Stores only the reminder tag 0 to 3; the minute count goes separately to the task in
		// onClick.
		SharedPreferences sharedata = getSharedPreferences("UserName", 0);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.putInt("restremindertag", remindTime);
		editor.commit();
	}

	/**
	 * 初始化---设置选中的亮屏时间
	 */
	final void initReadSettingSleepTime(int selectTag) {
		// All four buttons are reset to unselected first so exactly one is highlighted for tags 0
		// to 3 and none for any other tag.
		html_onemin.setBackgroundResource(R.drawable.epub_oneminui_bg);
		html_fivemin.setBackgroundResource(R.drawable.epub_fivminui_bg);
		html_tenmin.setBackgroundResource(R.drawable.epub_tenminui_bg);
		html_constantlight.setBackgroundResource(R.drawable.epub_alwayslight_bg);

		switch (selectTag) {
		case 0:
			html_onemin.setBackgroundResource(R.drawable.epub_selectoneminui_bg);
			break;
		case 1:
			html_fivemin.setBackgroundResource(R.drawable.epub_selectfivminui_bg);
			break;
		case 2:
			html_tenmin.setBackgroundResource(R.drawable.epub_selectminui_bg);
			break;
		case 3:
			html_constantlight.setBackgroundResource(R.drawable.epub_selectalwayslight_bg);
			break;
		}
	}

	/**
	 * 初始化---设置选中休息提示时间
	 */
	private void initRestReminderTime(int selectTag) {
		// Same reset-then-highlight pattern as the timeout buttons, for the four reminder buttons.
		htmlRestReminderBtn1.setBackgroundResource(R.drawable.read_set_rest_reminder_01);
		htmlRestReminderBtn2.setBackgroundResource(R.drawable.read_set_rest_reminder_02);
		htmlRestReminderBtn3.setBackgroundResource(R.drawable.read_set_rest_reminder_03);
		htmlRestReminderBtn4.setBackgroundResource(R.drawable.read_set_rest_reminder_04);

		switch (selectTag) {
		case 0:
			htmlRestReminderBtn1.setBackgroundResource(R.drawable.read_set_rest01_over);
			break;
		case 1:
			htmlRestReminderBtn2.setBackgroundResource(R.drawable.read_set_rest02_over);
			break;
		case 2:
			htmlRestReminderBtn3.setBackgroundResource(R.drawable.read_set_rest03_over);
			break;
		case 3:
			htmlRestReminderBtn4.setBackgroundResource(R.drawable.read_set_rest04_over);
			break;
		}

	}

	/* 恢复默认设置 */
	private void recoverDefaultSetting() {
		LogUtil.d("jdoe", "recoverDefaultSetting+++++");
		V3CustomDialog dialog = new V3CustomDialog(V3HtmlReaderMenuActivity.this);
		dialog.setTitleText("设置提示");
		dialog.setMessage("确定要恢复默认设置吗?");
		dialog.showConfirmLayout(false);
		dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Restores font 20 by broadcast and brightness 60; setProgress triggers
				// onProgressChanged whenever the progress changes, which also sets the system
				// brightness, and the timeout and reminder tags reset to 1 without calling
				// applySelectedTimeout.
				setFontSize(daufltTextSize);
				summarySetOption.setValue(60);
				html_seekbarsummaryset.setProgress(60 - summarySetOption.minValue);
				DisplaySettings.getInstance().setSummaryValue(60);
				setWoTime(1);
				setRestReminder(1);
				initReadSettingSleepTime(1);
				initRestReminderTime(1);
				Toast.makeText(V3HtmlReaderMenuActivity.this, "默认设置恢复成功", Toast.LENGTH_SHORT).show();

			}

		});
		dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		dialog.show();
	}

	/**
	 * 设置文字大小
	 */
	final void setFontSize(int textSize) {
		// The size goes only out by broadcast; this class never stores it and only reads the
		// stored size in getWebViewTextSize.
		Intent intent = new Intent("com.unicom.zworeader.readercore.ui.HTML_READER_MENU_BROADCAST");
		intent.putExtra("size", textSize);
		sendBroadcast(intent);
	}

	/**
	 * 获取webview当前的文字大小 如果不存在 则为默认值 sharepreferences中设为1，默认值中设为20
	 */
	private int getWebViewTextSize() {
		int size = 0;
		SharedPreferences setting = getSharedPreferences("webViewTextSize", 1);
		// Falls back to daufltTextSize, 20, when no size is stored under "WebViewTextSize".
		size = setting.getInt("WebViewTextSize", daufltTextSize);
		return size;
	}

	@Override
	public void onClick(View v) {
		int size = 0;
		switch (v.getId()) {
		case R.id.html_defaultbt:
			magazineReadActionBussiness.incrementHfmrCount();
			recoverDefaultSetting();
			break;
		case R.id.html_fontsizedown:
			magazineReadActionBussiness.incrementWzjxCount();
			// Steps from the stored size, clamped to 10 to 30; for example a stored 10 gives 9,
			// which is raised to 10 with a toast, and the 10 is still broadcast.
			size = getWebViewTextSize();
			size = size - 1;
			if (size < 10) {
				size = 10;
				CustomToast.showToastCenter(getBaseContext(), "已经是最小值", 1000);
			}
			setFontSize(size);
			break;
		case R.id.html_fontsizeup:
			magazineReadActionBussiness.incrementWzjdCount();
			size = getWebViewTextSize();
			size = size + 1;
			if (size > 30) {
				CustomToast.showToastCenter(getBaseContext(), "已经是最大值", 1000);
				size = 30;
			}
			setFontSize(size);
			break;
		// The four timeout buttons map to tags 0 to 3, which are stored, redrawn and then applied
		// through ScreenManager.
		case R.id.html_onemin:
			magazineReadActionBussiness.incrementPbCount();
			setWoTime(0);
			initReadSettingSleepTime(0);
			ScreenManager.applySelectedTimeout(this);
			break;
		case R.id.html_fivemin:
			magazineReadActionBussiness.incrementPbCount();
			setWoTime(1);
			initReadSettingSleepTime(1);
			ScreenManager.applySelectedTimeout(this);
			break;
		case R.id.html_tenmin:
			magazineReadActionBussiness.incrementPbCount();
			setWoTime(2);
			initReadSettingSleepTime(2);
			ScreenManager.applySelectedTimeout(this);
			break;
		case R.id.html_constantlight:
			magazineReadActionBussiness.incrementPbCount();
			setWoTime(3);
			initReadSettingSleepTime(3);
			ScreenManager.applySelectedTimeout(this);
			break;

		// The minutes sent to the task (30, 45, 60, or 0 for off) differ from the stored tags 0 to
		// 3.
		case R.id.html_restremindertime1:// 设置休息提示为30分钟
			magazineReadActionBussiness.setXxtxCount(30);
			setRestReminder(0);
			initRestReminderTime(0);
			break;
		case R.id.html_restremindertime2:// ================ 设置休息提示为45分钟
			magazineReadActionBussiness.setXxtxCount(45);
			setRestReminder(1);
			initRestReminderTime(1);
			break;
		case R.id.html_restremindertime3:// ================ 设置休息提示为60分钟
			magazineReadActionBussiness.setXxtxCount(60);
			setRestReminder(2);
			initRestReminderTime(2);
			break;
		case R.id.html_restremindertime4:// ================ 设置休息提示为关闭
			magazineReadActionBussiness.setXxtxCount(0);
			setRestReminder(3);
			initRestReminderTime(3);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture band lies between the top bar and the bottom bar plus the settings panel;
		// for example screen 1280, top 100, bottom 150 and panel 300 send y between 100 and 830 to
		// the detector.
		int topHeight = findViewById(R.id.topBar).getHeight();
		int bottomHeight = findViewById(R.id.bottomBar_bg).getHeight();
		int screenHeight = AppPaths.screenHeight;
		int settingHeight = html_setting.getHeight();
		LogUtil.d(TAG, "onTouchEvent, topHeight:" + topHeight + ",bottomHeight:" + bottomHeight + ",screenHeight:" + screenHeight + ",settingHeight:" + settingHeight);
		boolean handled;
		int z = (int) event.getY();
		// 只有点在顶栏、底栏和设置面板之外的区域才交给手势识别
		if (z > topHeight && z < screenHeight - bottomHeight - settingHeight) {
			// Touches the detector does not consume fall back to the default activity handling.
			handled = detector.onTouchEvent(event);
			if (!handled) {
				handled = super.onTouchEvent(event);
			}
		} else {
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu both close the menu; false is returned for every key without calling
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
		}
		return false;
	}
	@Override
	public void finish(){
		// Every close path, whether back button, key, confirmed tap or result 101, goes through
		// here, so the task is executed after the activity has begun finishing.
		super.finish();
		magazineReadActionBussiness.execute();
	}
	
	/**
	 * Static nested listener holding an explicit activity reference; a confirmed single tap closes
	 * the menu.
	 */
	static class HtmlReaderMenuGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		final V3HtmlReaderMenuActivity activity;
		HtmlReaderMenuGestureListener(V3HtmlReaderMenuActivity a) {
			activity = a;
		}

		public boolean onSingleTapConfirmed(MotionEvent ev) {
			activity.finish();
			return super.onSingleTapConfirmed(ev);
		}
	};
}
