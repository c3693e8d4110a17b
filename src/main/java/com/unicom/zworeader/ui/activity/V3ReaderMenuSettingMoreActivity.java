/*
 * Shows a reader settings screen with four single-choice groups: page turning, screen timeout,
 * rest reminder and theme. It also offers a reset to defaults. The chosen index for each group
 * lives in a public static int, seeded from intent extras in init. Each row click stores a new
 * index and calls that group's set...Choice method, which redraws the check marks and reports to
 * ZWoReader.bookReadActionBusiness. The reset path asks for confirmation, writes default values
 * into the style, scrolling, brightness and color options, then sets every group's index and
 * redraws it before closing.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.formats.helper.ReaderHandler;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import unnamed.ChapterNavigator;
import unnamed.ConfigStorage;
import unnamed.IntOption;
import unnamed.ReaderFactory;
import unnamed.StatisticsEntry;

public class V3ReaderMenuSettingMoreActivity extends SwipeBackActivity implements View.OnClickListener{
	private static final String TAG = "V3ReaderMenuSettingMoreActivity";
	/**
	 * Page-turn index, static so it outlives this activity instance: 0 curl, 1 left-right swipe, 2
	 * browse, 3 auto. The check mark rows are matched in setTurnPageChoice.
	 */
	public static int mTurnPageType = 0;
	/**
	 * Screen-timeout index: 0 one minute, 1 five minutes, 2 ten minutes, 3 always on, going by the
	 * row ids that set each value.
	 */
	public static int mScreenSaverTimeout = 0;
	/**
	 * Rest-reminder index 0 to 3. setRestReminderChoice turns it into the values 30, 45, 60 and 0
	 * passed to setBookXxtx.
	 */
	public static int mRestReminderTime = 0;
	/**
	 * Theme index 0 to 4, one per theme row. Only the check marks use it in this class.
	 */
	public static int mThemeType=0;
	/**
	 * Intent extra keys that init reads to seed the four static indexes.
	 */
	public static final String TURNPAGETYPE = "turnpage";
	public static final String SCREENSAVERTIMOUT = "screentimeout";
	public static final String RESTREMINDERTIME = "restremindertime";
	public static final String THEMETYPE="theme";
	private Button mTopbarBack_btn;
	private TextView mTopbarTitle_tv;
	private Context mCtx;
	private RelativeLayout mTurnPageZuoyou_rl, mTurnPageCurl_rl, mTurnPageBrowse_rl, mTurnPageAuto_rl;
	private ImageView mTurnPageZuoyou_iv, mTurnPageCurl_iv, mTurnPageBrowse_iv, mTurnPageAuto_iv;
	private RelativeLayout mScreenTime1m_rl, mScreenTime5m_rl, mScreenTime10m_rl, mScreenTimeAlwayson_rl;
	private ImageView mScreenTime1m_iv, mScreenTime5m_iv, mScreenTime10m_iv, mScreenTimeAlwayson_iv;
	private RelativeLayout mRestReminderRl_1, mRestReminderRl_2, mRestReminderRl_3, mRestReminderRl_4;
	private ImageView mRestReminderIv_1, mRestReminderIv_2, mRestReminderIv_3, mRestReminderIv_4;
	private RelativeLayout mThemeMoren_rl,mThemeNiupizhi_rl,mThemeHuyan_rl,mThemeHuanxiang_rl,mThemeBaoshilan_rl;
	private ImageView mThemeMoren_iv,mThemeNiupizhi_iv,mThemeHuyan_iv,mThemeHuanxiang_iv,mThemeBaoshilan_iv;
	private LinearLayout mSettingReset_ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏  
		// requestWindowFeature must come before setContentView, or Android throws. The full-screen
		// flag is also set before the layout is inflated.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The night layout is used when the current theme name equals "defaultDark". Any other
		// theme name, including null, gets the normal layout.
		if("defaultDark".equals(((ZWoReaderApp) ZWoReaderApp.getInstance()).getThemeName())){
			this.setContentView(R.layout.v3_reader_menu_other_setting_more_night);
		}else{
			this.setContentView(R.layout.v3_reader_menu_other_setting_more);
		}
		mCtx = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		mTopbarTitle_tv = (TextView) this.findViewById(R.id.topbar_title_tv);
		mTopbarBack_btn = (Button) this.findViewById(R.id.topbar_back_btn);
		mTurnPageZuoyou_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_zuoyouhuadong_rl);
		mTurnPageCurl_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_fanyequxian_rl);
		mTurnPageBrowse_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_liulan_rl);
		mTurnPageAuto_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_zidong_rl);
		mTurnPageZuoyou_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_zuoyouhuadong_iv);
		mTurnPageCurl_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_fanyequxian_iv);
		mTurnPageBrowse_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_liulan_iv);
		mTurnPageAuto_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_turnpage_zidong_iv);

		mScreenTime1m_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_screen_1m_rl);
		mScreenTime5m_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_screen_5m_rl);
		mScreenTime10m_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_screen_10m_rl);
		mScreenTimeAlwayson_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_screen_alwayson_rl);
		mScreenTime1m_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_screen_1m_iv);
		mScreenTime5m_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_screen_5m_iv);
		mScreenTime10m_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_screen_10m_iv);
		mScreenTimeAlwayson_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_screen_alwayson_iv);

		mRestReminderRl_1 = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_rest_rl_1);
		mRestReminderRl_2 = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_rest_rl_2);
		mRestReminderRl_3 = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_rest_rl_3);
		mRestReminderRl_4 = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_rest_rl_4);
		mRestReminderIv_1 = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_rest_iv_1);
		mRestReminderIv_2 = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_rest_iv_2);
		mRestReminderIv_3 = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_rest_iv_3);
		mRestReminderIv_4 = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_rest_iv_4);

		mThemeMoren_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_theme_moren_rl);
		mThemeNiupizhi_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_theme_niupizhi_rl);
		mThemeHuyan_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_theme_huyan_rl);
		mThemeHuanxiang_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_theme_huanxiang_rl);
		mThemeBaoshilan_rl = (RelativeLayout) this.findViewById(R.id.v3_reader_menu_other_setting_theme_baoshilan_rl);
		mThemeMoren_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_theme_moren_iv);
		mThemeNiupizhi_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_theme_niupizhi_iv);
		mThemeHuyan_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_theme_huyan_iv);
		mThemeHuanxiang_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_theme_huanxiang_iv);
		mThemeBaoshilan_iv = (ImageView) this.findViewById(R.id.v3_reader_menu_other_setting_theme_baoshilan_iv);
		mSettingReset_ll = (LinearLayout) this.findViewById(R.id.v3_reader_menu_other_setting_reset_ll);
	}

	@Override
	protected void setListener() {
		// Every clickable row shares the one onClick handler, which dispatches on the view id.
		mTopbarBack_btn.setOnClickListener(this);
		mTurnPageZuoyou_rl.setOnClickListener(this);
		mTurnPageCurl_rl.setOnClickListener(this);
		mTurnPageBrowse_rl.setOnClickListener(this);
		mTurnPageAuto_rl.setOnClickListener(this);
		// Browse and auto page turning are hidden for this kind of book
		Object mFormatEngine = ReaderFactory.createEngine(ReaderHandler.mBookName);
		if ((mFormatEngine instanceof ChapterNavigator)) {
			mTurnPageBrowse_rl.setOnClickListener(null);
			mTurnPageAuto_rl.setOnClickListener(null);
			mTurnPageBrowse_rl.setVisibility(View.INVISIBLE);
			mTurnPageAuto_rl.setVisibility(View.INVISIBLE);
		}
		mScreenTime1m_rl.setOnClickListener(this);
		mScreenTime5m_rl.setOnClickListener(this);
		mScreenTime10m_rl.setOnClickListener(this);
		mScreenTimeAlwayson_rl.setOnClickListener(this);
		mRestReminderRl_1.setOnClickListener(this);
		mRestReminderRl_2.setOnClickListener(this);
		mRestReminderRl_3.setOnClickListener(this);
		mRestReminderRl_4.setOnClickListener(this);
		mThemeMoren_rl.setOnClickListener(this);
		mThemeNiupizhi_rl.setOnClickListener(this);
		mThemeHuyan_rl.setOnClickListener(this);
		mThemeHuanxiang_rl.setOnClickListener(this);
		mThemeBaoshilan_rl.setOnClickListener(this);
		mSettingReset_ll.setOnClickListener(this);
	}

	@Override
	protected void init() {
		mTopbarTitle_tv.setText(getString(R.string.v3_reader_menu_other_setting_title_tx));
		// With no extras, the static indexes keep whatever values they last held. A missing key
		// reads as 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mTurnPageType = extras.getInt(TURNPAGETYPE, 0);
			mScreenSaverTimeout = extras.getInt(SCREENSAVERTIMOUT, 0);
			mRestReminderTime = extras.getInt(RESTREMINDERTIME, 0);
			mThemeType = extras.getInt(THEMETYPE, 0);
		}
		// Each group is drawn once on open. Because the counter calls live inside the setters,
		// opening the screen already calls incBookFy, incBookPb and incBookZt once each.
		setTurnPageChoice();
		setScreenTimeoutChoice();
		setRestReminderChoice();
		setThemeChoice();
	}

	/**
	 * Works like a radio group: every check mark is hidden first, then the one for mTurnPageType
	 * is shown. A value outside 0 to 3 leaves none shown. incBookFy runs on every call, on open
	 * and on each click.
	 */
	final void setTurnPageChoice() {
		ZWoReader.bookReadActionBusiness.incBookFy();
		mTurnPageZuoyou_iv.setVisibility(View.GONE);
		mTurnPageCurl_iv.setVisibility(View.GONE);
		mTurnPageBrowse_iv.setVisibility(View.GONE);
		mTurnPageAuto_iv.setVisibility(View.GONE);
		switch (mTurnPageType) {
		case 0:
			mTurnPageCurl_iv.setVisibility(View.VISIBLE);
			break;
		case 1:
			mTurnPageZuoyou_iv.setVisibility(View.VISIBLE);
			break;
		case 2:
			mTurnPageBrowse_iv.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTurnPageAuto_iv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Same hide-all-then-show-one pattern for the timeout marks, with incBookPb counted on each
	 * call. It only updates the UI; no timeout is applied to the window here.
	 */
	final void setScreenTimeoutChoice() {
		ZWoReader.bookReadActionBusiness.incBookPb();
		mScreenTime1m_iv.setVisibility(View.GONE);
		mScreenTime5m_iv.setVisibility(View.GONE);
		mScreenTime10m_iv.setVisibility(View.GONE);
		mScreenTimeAlwayson_iv.setVisibility(View.GONE);
		switch (mScreenSaverTimeout) {
		case 0:
			mScreenTime1m_iv.setVisibility(View.VISIBLE);
			break;
		case 1:
			mScreenTime5m_iv.setVisibility(View.VISIBLE);
			break;
		case 2:
			mScreenTime10m_iv.setVisibility(View.VISIBLE);
			break;
		case 3:
			mScreenTimeAlwayson_iv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Besides the check marks, this pushes a value to setBookXxtx. For example, index 1 shows the
	 * second mark and passes 45, and index 3 passes 0. An out-of-range index hides every mark and
	 * passes nothing. Unlike the other setters, it has no counter call.
	 */
	final void setRestReminderChoice() {
		mRestReminderIv_1.setVisibility(View.GONE);
		mRestReminderIv_2.setVisibility(View.GONE);
		mRestReminderIv_3.setVisibility(View.GONE);
		mRestReminderIv_4.setVisibility(View.GONE);
		switch (mRestReminderTime) {
		case 0:
			mRestReminderIv_1.setVisibility(View.VISIBLE);
			ZWoReader.bookReadActionBusiness.setBookXxtx(30);
			break;
		case 1:
			mRestReminderIv_2.setVisibility(View.VISIBLE);
			ZWoReader.bookReadActionBusiness.setBookXxtx(45);
			break;
		case 2:
			mRestReminderIv_3.setVisibility(View.VISIBLE);
			ZWoReader.bookReadActionBusiness.setBookXxtx(60);
			break;
		case 3:
			mRestReminderIv_4.setVisibility(View.VISIBLE);
			ZWoReader.bookReadActionBusiness.setBookXxtx(0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Five theme marks are handled the same way, with incBookZt on each call. Picking a theme here
	 * changes only the check marks, not the reader's color profile.
	 */
	final void setThemeChoice() {
		ZWoReader.bookReadActionBusiness.incBookZt();
		mThemeMoren_iv.setVisibility(View.GONE);
		mThemeNiupizhi_iv.setVisibility(View.GONE);
		mThemeHuyan_iv.setVisibility(View.GONE);
		mThemeHuanxiang_iv.setVisibility(View.GONE);
		mThemeBaoshilan_iv.setVisibility(View.GONE);
		switch (mThemeType) {
		case 0:
			mThemeMoren_iv.setVisibility(View.VISIBLE);
			break;
		case 1:
			mThemeNiupizhi_iv.setVisibility(View.VISIBLE);
			break;
		case 2:
			mThemeHuyan_iv.setVisibility(View.VISIBLE);
			break;
		case 3:
			mThemeHuanxiang_iv.setVisibility(View.VISIBLE);
			break;
		case 4:
			mThemeBaoshilan_iv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each row writes its fixed index and then redraws its group. The curl row maps to 0 and
		// the left-right row to 1, even though the left-right row is resolved first.
		switch (v.getId()) {
		case R.id.topbar_back_btn:
			finish();
			break;
		case R.id.v3_reader_menu_other_setting_turnpage_zuoyouhuadong_rl:
			mTurnPageType = 1;
			setTurnPageChoice();
			break;
		case R.id.v3_reader_menu_other_setting_turnpage_fanyequxian_rl:
			mTurnPageType = 0;
			setTurnPageChoice();
			break;
		case R.id.v3_reader_menu_other_setting_turnpage_liulan_rl:
			mTurnPageType = 2;
			setTurnPageChoice();
			break;
		case R.id.v3_reader_menu_other_setting_turnpage_zidong_rl:
			mTurnPageType = 3;
			setTurnPageChoice();
			break;
		case R.id.v3_reader_menu_other_setting_screen_1m_rl:
			mScreenSaverTimeout = 0;
			setScreenTimeoutChoice();
			break;
		case R.id.v3_reader_menu_other_setting_screen_5m_rl:
			mScreenSaverTimeout = 1;
			setScreenTimeoutChoice();
			break;
		case R.id.v3_reader_menu_other_setting_screen_10m_rl:
			mScreenSaverTimeout = 2;
			setScreenTimeoutChoice();
			break;
		case R.id.v3_reader_menu_other_setting_screen_alwayson_rl:
			mScreenSaverTimeout = 3;
			setScreenTimeoutChoice();
			break;
		case R.id.v3_reader_menu_other_setting_rest_rl_1:
			mRestReminderTime = 0;
			setRestReminderChoice();
			break;
		case R.id.v3_reader_menu_other_setting_rest_rl_2:
			mRestReminderTime = 1;
			setRestReminderChoice();
			break;
		case R.id.v3_reader_menu_other_setting_rest_rl_3:
			mRestReminderTime = 2;
			setRestReminderChoice();
			break;
		case R.id.v3_reader_menu_other_setting_rest_rl_4:
			mRestReminderTime = 3;
			setRestReminderChoice();
			break;
		case R.id.v3_reader_menu_other_setting_theme_moren_rl:
			mThemeType = 0;
			setThemeChoice();
			break;
		case R.id.v3_reader_menu_other_setting_theme_niupizhi_rl:
			mThemeType = 1;
			setThemeChoice();
			break;
		case R.id.v3_reader_menu_other_setting_theme_huyan_rl:
			mThemeType = 2;
			setThemeChoice();
			break;
		case R.id.v3_reader_menu_other_setting_theme_huanxiang_rl:
			mThemeType = 3;
			setThemeChoice();
			break;	
		case R.id.v3_reader_menu_other_setting_theme_baoshilan_rl:
			mThemeType = 4;
			setThemeChoice();
			break;
		case R.id.v3_reader_menu_other_setting_reset_ll:
			resetSetting();
			break;	
		default:
			break;
		}
	}

	/**
	 * Back finishes the screen and reports the key as handled. Every other key returns false
	 * without calling super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * The reset counter is incremented before the confirmation dialog, so it counts the tap even
	 * if the user cancels.
	 */
	private void resetSetting(){
		ZWoReader.bookReadActionBusiness.incBookHfmr();
		recoverDefaultSetting();
	}
	
	/**
	 * Builds the confirmation dialog. Every default is written inside the positive-button
	 * callback, so nothing changes until the user confirms.
	 */
	private void recoverDefaultSetting(){
		 V3CustomDialog dialog = new V3CustomDialog(this);
			dialog.setTitleText("设置提示");
			dialog.setMessage("确定要恢复默认设置吗？");
			dialog.showConfirmLayout(false);
			dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface v, int id) {
					// Removing the "Colors" and "Base:fontSize" groups is skipped when the storage
					// instance is null. The rest of the reset does not depend on it.
					ConfigStorage config = ConfigStorage.getInstance();
					if (config != null) {
						config.removeGroup("Colors");
						config.removeGroup("Base:fontSize");
					}

					ZWoReaderApp application = ZWoReaderApp.getApplicationInstance();
					// Every remaining default, the toast and finish() sit behind this null check.
					// With no application instance, only the stored groups are removed and the
					// screen stays open.
					if (application != null) {
						StatisticsHelper.submit(new StatisticsEntry("050","0068"));
						// The font size goes back to the option's own defaultValue, which is
						// logged first. Line spacing, brightness and animation get fixed values
						// instead.
						IntOption fontSizeOpt =
								ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption;
						LogUtil.d("V3ReaderMenuActivity", "font size default value:" + fontSizeOpt.defaultValue);
						fontSizeOpt.setValue(fontSizeOpt.defaultValue);
						ZLTextStyleCollection.getInstance().getBaseStyle().lineSpaceOption.setValue(12);
						((ZLAndroidApplication) getApplication()).brightnessOption.setValue(60);
						ScrollingPreferences.getInstance().animateOption.setValue(true);
						ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences
								.FingerScrolling.byTapAndFlick);
						// Default selections are left-right swipe (1), five-minute timeout (1) and
						// reminder index 1, which passes 45 to setBookXxtx. Each setter call also
						// repeats its counter.
						mTurnPageType = 1;
						setTurnPageChoice();
						mScreenSaverTimeout = 1;
						setScreenTimeoutChoice();
						mRestReminderTime = 1;
						setRestReminderChoice();
						// After the light profile is set, the view widget is reset and repainted
						// and the view refreshed, so the reading page redraws with it.
						application.setColorProfile("defaultLight");
						application.getViewWidget().reset();
						application.getViewWidget().repaint();
						application.refreshView();
						// The theme index goes back to 0 only after the color profile change, so
						// the first theme row shows as selected.
						mThemeType = 0;
						setThemeChoice();
						// Volume-key paging is switched on only if it is currently off.
						if (!ScrollingPreferences.getInstance().isVolumeKeysEnabled()) {
							ScrollingPreferences.getInstance().volumeKeysOption.setValue(true);
						}
						// The auto-scroll speed of 2 matches the value written to
						// animationSpeedOption just below.
						mApplication
								.setAnimation(Animation.scrollbypixel);
						mApplication
								.setAutoScrollSpeed(2);
						ScrollingPreferences.getInstance().animationSpeedOption.setValue(2);
						Toast.makeText(V3ReaderMenuSettingMoreActivity.this, "默认设置恢复成功",
								Toast.LENGTH_LONG).show();
						// The success toast is shown first, then the screen closes, so the user
						// returns to the reader with the new values.
						finish();
					}
				}
			});
			// Cancel adds no action of its own, so no setting changes. The reset counter above has
			// already been incremented.
			dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface v, int id) {
				}
			});
			dialog.show();
	}
}
