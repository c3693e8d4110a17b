/*
 * Static helpers around the reader app's state: SharedPreferences access, request parameters,
 * account checks and small UI and file utilities. applyDownloadConfig copies the first message of
 * the server download configuration into the open flag, the scrolling and page-flip options,
 * brightness, font size, line spacing and the DownloadconfigMessage singleton. Most other methods
 * read or write one key of a named preferences file; many keys share the "UserName" file. The
 * account methods (default account, account strings, first net pay) open a file named after the
 * logged-in user code, so ServiceCtrl.loginRes and its message and account info must be non-null.
 * isNotMobileAccount, getAccountType and isUnicomPhoneNumber classify that user code by regular
 * expressions.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.service.ReflushTokenService;
import com.unicom.zworeader.framework.service.RegisterService;
import com.unicom.zworeader.framework.service.UpdateForODPService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.StatisticsConnector;
import com.unicom.zworeader.model.response.Accountinfo;
import com.unicom.zworeader.model.response.DownloadConfigRes;
import com.unicom.zworeader.model.response.DownloadconfigMessage;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.formats.helper.ReaderHandler;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserPreferences {


	public static int levelLow = 0;
	public static int levelMid = 1;
	public static int levelHigh = 2;
	public final static String CLOUD_BOOK_READ_SYNC_TIME = "cloudbookreadsynctime";
	public final static String CLOUD_BOOK_ORDER_SYNC_TIME = "cloudbookordersynctime";
	public final static String CLOUD_BOOK_FAV_SYNC_TIME = "cloudbookfavsynctime";
	/**
	 * Process-wide flags set through the setters below and read through the getters; they start
	 * false on each process start and are not persisted.
	 */
	public static boolean networkReady = false;
	public static boolean serviceReady = false;

	/**
	 * Used by getDefaultAccount as the fallback value: 0 for a non-mobile account, 3 otherwise.
	 */
	public static final int ACCOUNT_OPTION_FIRST = 0;
	public static final int ACCOUNT_OPTION_SECOND = 1;
	public static final int ACCOUNT_OPTION_THIRD = 2;
	public static final int ACCOUNT_OPTION_FOURTH = 3;

	// 本地封面图片资源，按getPhotoIndex得到的编号取用
	public static Integer[] iconIds = {R.drawable.personspace_photo_12, R.drawable.personspace_photo_13, R.drawable.personspace_photo_14, R.drawable.personspace_photo_15,
			R.drawable.personspace_photo_16, R.drawable.personspace_photo_17, R.drawable.personspace_photo_18, R.drawable.personspace_photo_19,
			R.drawable.personspace_photo_20, R.drawable.personspace_photo_21, R.drawable.personspace_photo_22, R.drawable.personspace_photo_23,
			R.drawable.personspace_photo_0, R.drawable.personspace_photo_1, R.drawable.personspace_photo_2, R.drawable.personspace_photo_3,
			R.drawable.personspace_photo_4, R.drawable.personspace_photo_5, R.drawable.personspace_photo_6, R.drawable.personspace_photo_7,
			R.drawable.personspace_photo_8, R.drawable.personspace_photo_9, R.drawable.personspace_photo_10, R.drawable.personspace_photo_11};

	public static boolean getServiceReady() {
		return serviceReady;
	}

	public static void setServiceReady(boolean arg) {
		serviceReady = arg;
	}

	public static boolean getNetworkReady() {
		return networkReady;
	}

	public static void setNetworkReady(boolean arg) {
		networkReady = arg;
	}

	
	/**
	 * Reads message 0 of the download config held by ServiceCtrl and pushes its values into the
	 * reader's option objects. If there is no config or the list is empty, nothing changes. Any
	 * exception is caught and logged, so steps that ran before the failure stay applied.
	 */
	public static void applyDownloadConfig(Context context) {

		// Default open flag, kept when the login index is anything other than 1.
		String bookshelforbookstore = "书架";
		DownloadConfigRes downloadConfigRes = ServiceCtrl.getOrCreateInstance().getDownloadConfig();
		try {
			if (null != downloadConfigRes) {
				// The config is fetched again rather than reused from downloadConfigRes, so both
				// calls must return the same object for the null check above to cover this one.
				List<DownloadconfigMessage> synmessage = ServiceCtrl.getOrCreateInstance().getDownloadConfig()
						.getMessage();
				if (null != synmessage && (synmessage.size()) > 0) {
					LogUtil.d("jsmith", "synmessage=" + synmessage);

					// Login index 1 stores "图书"; 2 and every other value store "书架".
					if(synmessage.get(0).getLoginindex() == 1){
						bookshelforbookstore = "图书";
					}else if(synmessage.get(0).getLoginindex() == 2){
						bookshelforbookstore = "书架";
					}else{
						bookshelforbookstore = "书架";
					}
					// Written to the "open_flag" file under key "flag", apart from the "UserName"
					// file used by most other methods here.
					context.getSharedPreferences("open_flag", 0).edit()
							.putString("flag", bookshelforbookstore).commit();

					// 自动阅读
					ScrollingPreferences.getInstance().pageSpeedOption.setValue(synmessage.get(0).getpagespeed());
					EnumOption<ZLView.Animation> anim = ScrollingPreferences.getInstance().animationOption;
					ZLView.Animation preAt = anim.getValue();
					final ZWoReaderApp bookReader = (ZWoReaderApp) ZWoReaderApp.getInstance();
					// If the user is in scrollbypixel or rolling mode, the server flip effect is
					// ignored and the current animation is kept.
					if (preAt == ZLView.Animation.scrollbypixel|| preAt == ZLView.Animation.rolling) {
					} else {
						// The flip effect codes are handled as follows: 1 gives no animation, 2
						// gives curl, 3 gives curl when leaving browse mode and slide otherwise,
						// and 4 switches to browse. Any other value leaves the animation
						// untouched.
						switch (synmessage.get(0).getflipeffect()) {
						case 1:
							if (anim.getValue() == ZLView.Animation.browse) {
								// Leaving browse mode restores the scale factor as a fraction; a
								// stored scale of 150 becomes 1.5.
								float scale = ZLApplication.getInstance().scale;
								scale = scale / 100;
								ZLAndroidApplication.getInstance().setScaleFactor(scale);
								ReaderViewController.getInstance().showCurlMode();
								anim.setValue(ZLView.Animation.none);
								ScrollingPreferences.getInstance().pageFlipOption.setValue(true);
								ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences.FingerScrolling.byTapAndFlick);
								// The current page of the open book is saved into
								// ListenBookNavigator.chapterSeno before the view switches. A null
								// engine skips that save, but the view still changes.
								BookEngine bookEngine = ReaderFactory.createEngine(ReaderHandler.mBookName);
								if (bookEngine != null) {
									ListenBookNavigator.chapterSeno = bookEngine.getCurrentPage();
								}
								// setView runs last, after the animation and flip options are set,
								// so the text view is built with the new options.
								bookReader.setView(bookReader.getTextView());
							} else {
								// Outside browse mode only the options change; the scale and view
								// stay as they are.
								anim.setValue(ZLView.Animation.none);
								ScrollingPreferences.getInstance().pageFlipOption.setValue(true);
								ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences.FingerScrolling.byTapAndFlick);
							}
							break;

						case 2:
							if (anim.getValue() == ZLView.Animation.browse) {
								float scale = ZLApplication.getInstance().scale;
								scale = scale / 100;
								ZLAndroidApplication.getInstance().setScaleFactor(scale);
								ReaderViewController.getInstance().showCurlMode();
								anim.setValue(ZLView.Animation.curl);
								ScrollingPreferences.getInstance().pageFlipOption.setValue(true);
								ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences.FingerScrolling.byTapAndFlick);
								BookEngine bookEngine = ReaderFactory.createEngine(ReaderHandler.mBookName);
								if (bookEngine != null) {
									ListenBookNavigator.chapterSeno = bookEngine.getCurrentPage();
								}
								bookReader.setView(bookReader.getTextView());
							} else {
								ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences.FingerScrolling.byTapAndFlick);
								anim.setValue(ZLView.Animation.curl);
								ScrollingPreferences.getInstance().pageFlipOption.setValue(true);
							}
							break;
						// In browse mode this case sets curl, the same as case 2. Only the
						// non-browse branch below differs.
						case 3:
							if (anim.getValue() == ZLView.Animation.browse) {
								float scale = ZLApplication.getInstance().scale;
								scale = scale / 100;
								ZLAndroidApplication.getInstance().setScaleFactor(scale);
								ReaderViewController.getInstance().showCurlMode();
								anim.setValue(ZLView.Animation.curl);
								ScrollingPreferences.getInstance().pageFlipOption.setValue(true);
								ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences.FingerScrolling.byTapAndFlick);
								BookEngine bookEngine = ReaderFactory.createEngine(ReaderHandler.mBookName);
								if (bookEngine != null) {
									ListenBookNavigator.chapterSeno = bookEngine.getCurrentPage();
								}
								bookReader.setView(bookReader.getTextView());
							} else {
								ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences.FingerScrolling.byTapAndFlick);
								// Non-browse code 3 selects slide.
								anim.setValue(ZLView.Animation.slide);
								ScrollingPreferences.getInstance().pageFlipOption.setValue(true);
							}
							break;
						// Browse mode uses flick-only scrolling and turns page flipping off, the
						// opposite of cases 1 to 3.
						case 4:
							ScrollingPreferences.getInstance().fingerScrollingOption.setValue(ScrollingPreferences.FingerScrolling.byFlick);
							anim.setValue(ZLView.Animation.browse);
							ScrollingPreferences.getInstance().pageFlipOption.setValue(false);
							break;
					}
				}

					// Set to true only when the server sends exactly 1; 0 or any other value
					// stores false.
					BoolOption disableCptPreDownld = ScrollingPreferences.getInstance().chapterPreDownloadOption;
					if (synmessage.get(0).getcptpredownld() == 1) {
						disableCptPreDownld.setValue(true);
					} else {
						disableCptPreDownld.setValue(false);
					}
					// 亮度
					((ZLAndroidApplication) context.getApplicationContext()).brightnessOption.setValue(synmessage.get(0).getreadpglight());
					// 字体大小
					ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption.setValue(synmessage.get(0).getwordsize());
					// 阅读页排版---行间距
					
					int lineSpNormal = synmessage.get(0).getlinespace()==0 ? 12 : synmessage.get(0).getlinespace();
					// A server line space of 0 is replaced by 12, so an unset value never
					// collapses the lines; any other value, even a negative one, is used as is.
					ZLTextStyleCollection.getInstance().getBaseStyle().lineSpaceOption.setValue(lineSpNormal);
					
					//txt 字体颜色
					DownloadconfigMessage.getInstance().setbgcolor(synmessage.get(0).getbgcolor());//背景
					// The colours, page style, day or night mode, flip effect and rest reminder
					// are only copied into the DownloadconfigMessage singleton here. They are not
					// applied to any view in this method.
					DownloadconfigMessage.getInstance().setwordcolor(synmessage.get(0).getwordcolor());//字体
					DownloadconfigMessage.getInstance().setSeltwordcolor(synmessage.get(0).getseltwordcolor());//选中时的字体颜色
					DownloadconfigMessage.getInstance().setreadpgstyle(synmessage.get(0).getreadpgstyle());//阅读页风格
					DownloadconfigMessage.getInstance().setdayornight(synmessage.get(0).getdayornight());//是否夜间阅读模式
					DownloadconfigMessage.getInstance().setflipeffect(synmessage.get(0).getflipeffect());//txt翻页效果
					DownloadconfigMessage.getInstance().setRestreminder(synmessage.get(0).getRestreminder());//小憩
				}
			}
		} catch (Exception e) {
			// The exception itself is not logged, only a fixed message.
			LogUtil.e("DownLoadConfig", "DownLoadConfig is error");
		}

	}

	/**
	 * 保存用户的帐号
	 */
	public static void saveUserName(Context context, String strName) {
		// The account name, user id and token share the "UserName" file under the keys "username",
		// "userid" and "usertoken". getUserPhoneNumber reads "username" back.
		SharedPreferences userName = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = userName.edit();
		mEditor.putString("username", strName);
		mEditor.commit();
	}

	/**
	 * 保存用户ID
	 */
	public static void saveUserId(Context context, String strName) {
		SharedPreferences userID = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = userID.edit();
		mEditor.putString("userid", strName);
		mEditor.commit();
	}

	/**
	 * 保存用户Token
	 */
	public static void saveUserToken(Context context, String strToken) {
		SharedPreferences userToken = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = userToken.edit();
		mEditor.putString("usertoken", strToken);
		mEditor.commit();
	}

	/**
	 * 获得用户ID
	 * 
	 * @param context
	 *            是父窗口上下文对象
	 * @return 返回用户ID
	 */
	public static String getUserId(Context context) {
		// Returns null when no id has been saved.
		String userName = null;
		SharedPreferences mySharedPreferences = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		userName = mySharedPreferences.getString("userid", null);
		return userName;
	}

	/**
	 * Reads the same "userid" key with the same null default as getUserId, so both return the same
	 * value.
	 */
	public static String getUserIdRaw(Context context) {
		String userid = null;
		SharedPreferences mySharedPreferences = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		userid = mySharedPreferences.getString("userid", null);
		return userid;
	}

	/**
	 * 设置多帐号鉴权是否已完成
	 * 
	 * @param context
	 * @param isChecked
	 *            是否已鉴权过
	 */
	public static void setLoginCountChecked(Context context, boolean isChecked) {
		// Mode 0 is the value of Context.MODE_PRIVATE, so this is the same "UserName" file the
		// other methods open.
		SharedPreferences userName = context.getSharedPreferences("UserName", 0);
		Editor mEditor = userName.edit();
		mEditor.putBoolean("isCheckLoggerCount", isChecked);
		mEditor.commit();
	}

	/**
	 * 判断多帐号鉴权是否已完成
	 * 
	 * @param context
	 * @return true：已鉴权
	 */
	public static boolean isLoginCountChecked(Context context) {
		SharedPreferences userName = context.getSharedPreferences("UserName", 0);
		return userName.getBoolean("isCheckLoggerCount", false);
	}

	/**
	 * 获得用户号码
	 * 
	 * @param context
	 *            上下文对象
	 * @return 获得用户手机号
	 */
	public static String getUserPhoneNumber(Context context) {
		// The sources are tried in order: WoConfiguration.serverName when it is non-empty, then
		// the saved "username", then NetworkUtil.getLocalPhoneNumber, then the literal "0".
		String phoneNumber;
		if(WoConfiguration.serverName!=null&&!WoConfiguration.serverName.equals("")){
			phoneNumber = WoConfiguration.serverName;
		}else{
			SharedPreferences mySharedPreferences = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
			phoneNumber = mySharedPreferences.getString("username", "");
		}
		
		// Only an empty string triggers the fallback; the saved value defaults to "" when the key
		// is missing.
		if ("".equals(phoneNumber)) {
			phoneNumber = NetworkUtil.getLocalPhoneNumber(context);
		}
		// "0" keeps the returned value non-empty when no source gave a number, so request
		// parameters built from it are not blank.
		if("".equals(phoneNumber))
		{
			phoneNumber="0";
		}
		return phoneNumber;
	}

	/**
	 * 设置联网前是否需要提醒
	 * 
	 * @param context
	 *            当前上下文对象
	 * @param is
	 *            是否需要提醒
	 */
	public static void setAutoRequest(Context context, boolean is) {
		SharedPreferences autorequeset = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = autorequeset.edit();
		mEditor.putBoolean("autorequest", is);
		mEditor.commit();
	}

	/**
	 * 判断是否需要弹出提示
	 * 
	 * @param context
	 *            当前的context
	 * @return 是否需要弹出提示
	 */
	public static boolean isAutoRequest(Context context) {
		// Defaults to false until setAutoRequest has been called.
		SharedPreferences autorequeset = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		return autorequeset.getBoolean("autorequest", false);
	}

	/**
	 * 记录进入客户端的时间
	 * 
	 * @param context
	 *            当前的context
	 */
	public static void setEnterClientTime(Context context, long enterClientTime) {
		SharedPreferences enterClientTimeUtil = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = enterClientTimeUtil.edit();
		mEditor.putLong("enterClientTime", enterClientTime);
		mEditor.commit();
	}

	/**
	 * 获得进入客户端的时间
	 * 
	 * @param context
	 *            当前的context
	 */
	public static long getEnterClientTime(Context context) {
		// Returns 0 when no entry time was recorded, so a caller computing elapsed time from it
		// gets the whole epoch time.
		SharedPreferences enterClientTimeUtil = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		return enterClientTimeUtil.getLong("enterClientTime", 0);
	}

	/**
	 * 设置进入客户端是的网络流量
	 * 
	 * @param context
	 *            上下文对象
	 * @param networkflowbegin
	 *            进入客户端时的网络流量
	 */
	public static void setNetworkFlowBegin(Context context, String networkflowbegin) {
		SharedPreferences enterClientTimeUtil = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = enterClientTimeUtil.edit();
		mEditor.putString("networkflowbegin", networkflowbegin);
		mEditor.commit();
	}

	/**
	 * 获得进入客户端是的网络流量
	 * 
	 * @param context
	 *            上下文对象
	 * @return networkflowbegin 进入客户端时的网络流量
	 */
	public static double getNetworkFlowBegin(Context context) {
		SharedPreferences enterClientTimeUtil = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		String networkflowbegin = enterClientTimeUtil.getString("networkflowbegin", "0");
		// The value is stored as a String and parsed on each read. A missing key gives 0.0, and a
		// stored value that is not a number makes parseDouble throw NumberFormatException to the
		// caller.
		return Double.parseDouble(networkflowbegin);
	}

	
	
	
	/**
	 * 设置是否第一次登录该软件
	 * 
	 * @param context
	 *            上下文对象
	 * @param isfirst
	 *            是否第一次登录
	 */
	public static void setFirstLogin(Context context, boolean isfirst) {
		SharedPreferences isFirstlogin = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = isFirstlogin.edit();
		mEditor.putBoolean("firstlogin", isfirst);
		mEditor.commit();
	}

	
	/**
	 * 设置版本是否更新
	 * @param context
	 * @param isUpdata
	 */
	public static void setVersionUpdated(Context context, boolean isUpdata, boolean isUpdata2) {
		// Always stores isUpdata under "upversion". Only when isUpdata2 is true does it also write
		// the four first-entry flags, all in one commit.
		SharedPreferences upDateVersion = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = upDateVersion.edit();
		mEditor.putBoolean("upversion", isUpdata);
		if (isUpdata2) {
			// 把SharedPreferences中保存的用户第一次进入各界面的标记一并设为isUpdata
			mEditor.putBoolean("join_bookselfactivity_1th", isUpdata);
			mEditor.putBoolean("join_bookrecommendactivity_1th", isUpdata);
			mEditor.putBoolean("join_readbookmenuactivity_1th", isUpdata);
			mEditor.putBoolean("join_bookdetailactivity_1th", isUpdata);
		}
		mEditor.commit();
	}

	
	/**
	 * 获得用户登录状态
	 * 
	 * @param context
	 *            上下文
	 * @return 用户登录状态
	 */
	public static boolean isFirstLogin(Context context) {
		// Defaults to true, so a fresh install counts as a first login until setFirstLogin(false)
		// is called.
		SharedPreferences isFirstlogin = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		return isFirstlogin.getBoolean("firstlogin", true);

	}

	/**
	 * 获得版本更新状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isVersionUpdated(Context context) {
		SharedPreferences upDateVersion = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		return upDateVersion.getBoolean("upversion", false);

	}
	/**
	 * 停掉后台服务
	 */
	public static void stopBackgroundServices(Context context){
		// 停掉刷新token的服务
		Intent uptoken = new Intent();
		// Each service is stopped by an explicit class intent. Stopping one that is not running
		// has no effect, so the order of the three calls does not matter.
		uptoken.setClass(context, ReflushTokenService.class);
		context.stopService(uptoken);
		Intent updateodpservice = new Intent();
		updateodpservice.setClass(context, UpdateForODPService.class);
		context.stopService(updateodpservice);


		Intent registerService = new Intent();
		registerService.setClass(context, RegisterService.class);
		context.stopService(registerService);
	}
	
	/**
	 * 获取书架第二页第一次进入时的标记
	 * @param context
	 * @return
	 */
	public static boolean isJoinBookSelfActivity2(Context context) {
		// The first-entry getters all default to true, meaning "not yet entered", until the
		// matching setter stores false.
		SharedPreferences upDateVersion = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		return upDateVersion.getBoolean("join_bookselfactivity_2th",
				true);

	}

	/**
	 * 获取书库第一页第一次进入时的标记
	 * @param context
	 * @return
	 */
	public static boolean isJoinBookRecommendActivity1(Context context) {
		SharedPreferences upDateVersion = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		return upDateVersion.getBoolean(
				"join_bookrecommendactivity_1th", true);

	}

	/**
	 * 获取排行榜第二页第一次进入时的标记
	 * @param context
	 * @return
	 */
	public static boolean isJoinBookRankActivity2(Context context) {
		SharedPreferences upDateVersion = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		return upDateVersion.getBoolean("join_bookrankactivity_2th",
				true);

	}

	/**
	 * 获取图书详细信息第一页第一次进入时的标记
	 * @param context
	 * @return
	 */
	public static boolean isJoinBookDetailActivity1(Context context) {
		SharedPreferences upDateVersion = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		return upDateVersion.getBoolean(
				"join_bookdetailactivity_1th", true);

	}

	/**
	 * 获取阅读页第二页第一次进入时的标记
	 * @param context
	 * @return
	 */
	public static boolean isJoinReadBookMenuActivity2(Context context) {
		SharedPreferences upDateVersion = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		return upDateVersion.getBoolean(
				"join_readbookmenuactivity_2th", true);

	}

	/**
	 * 设置书架第二页第一次进入时的标记
	 * @param context
	 * @param isJoin
	 */
	public static void setJoinBookSelfActivity2(Context context, boolean isJoin) {
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		Editor mEditor = joinbookshelfactivity2.edit();
		mEditor.putBoolean("join_bookselfactivity_2th", isJoin);
		mEditor.commit();
	}

	/**
	 * 设置书库第一页第一次进入时的标记
	 * @param context
	 * @param isJoin
	 */
	public static void setJoinBookRecommendActivity1(Context context, boolean isJoin) {
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		Editor mEditor = joinbookshelfactivity2.edit();
		mEditor.putBoolean("join_bookrecommendactivity_1th", isJoin);
		mEditor.commit();
	}
	
	/**
	 * 设置图书详细信息页第一页第一次进入时的标记
	 * @param context
	 * @param isJoin
	 */
	public static void setJoinBookDetailActivity1(Context context, boolean isJoin) {
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		Editor mEditor = joinbookshelfactivity2.edit();
		mEditor.putBoolean("join_bookdetailactivity_1th", isJoin);
		mEditor.commit();
	}

	/**
	 * 设置阅读菜单页第二页第一次进入时的标记
	 * @param context
	 * @param isJoin
	 */
	public static void setJoinReadMenuActivity2(Context context, boolean isJoin) {
		SharedPreferences joinmenuactivity2 = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		Editor mEditor = joinmenuactivity2.edit();
		// The key is spelled "join_readmenuAcivity_2th"; isJoinReadMenuActivity2 reads the same
		// spelling, so any change must be made to both.
		mEditor.putBoolean("join_readmenuAcivity_2th", isJoin);// 阅读菜单页的第二页
		mEditor.commit();
	}

	/**
	 * 获取阅读菜单2第一次进入时的标记
	 * @param context
	 * @return
	 */
	public static boolean isJoinReadMenuActivity2(Context context) {
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		return joinbookshelfactivity2.getBoolean(
				"join_readmenuAcivity_2th", true);
	}

	/**
	 * 设置阅读页第二页第一次进入时的标记
	 * @param context
	 * @param isJoin
	 */
	public static void setJoinReadBookMenuActivity2(Context context,boolean isJoin){
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		Editor mEditor = joinbookshelfactivity2.edit();
		mEditor.putBoolean("join_readbookmenuactivity_2th", isJoin);
		mEditor.commit();
	}
	
	/**
	 * 设置排行榜第二页第一次进入时的标记
	 * @param context
	 * @param isJoin
	 */
	public static void setJoinBookRankActivity2(Context context,boolean isJoin){
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName",
				Context.MODE_PRIVATE);
		Editor mEditor = joinbookshelfactivity2.edit();
		mEditor.putBoolean("join_bookrankactivity_2th", isJoin);
		mEditor.commit();
	}


	/**
	 * 设置html页面标记为第一次进入
	 * 
	 * @param context
	 * @param isJoin
	 */
	public static void setJoinHtmlActivity2(Context context, boolean isJoin) {
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		Editor mEditor = joinbookshelfactivity2.edit();
		mEditor.putBoolean("join_htmlactivity_2th", isJoin);
		mEditor.commit();
	}

	/**
	 * 获取html页面标记为第一次进入
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isJoinHtmlActivity2(Context context) {
		SharedPreferences joinbookshelfactivity2 = context.getSharedPreferences("UserName", Context.MODE_PRIVATE);
		// Defaults to true until setJoinHtmlActivity2 stores otherwise.
		return joinbookshelfactivity2.getBoolean("join_htmlactivity_2th", true);
	}

	/**
	 * 注册上传套餐版本信息
	 * 
	 * @param context
	 *            上下文对象
	 * @param phoneNumer
	 *            手机号码
	 * @param registerType
	 *            注册类型
	 */
	public static void reportRegister(Context context, String phoneNumer,String registerType) {
		// Builds a statistics request with the registration type and phone number and hands it to
		// ServiceCtrl to send.
		StatisticsConnector register = new StatisticsConnector();
        
        register.setRegisterType(registerType);

		// A null number is sent as an empty string.
		phoneNumer = phoneNumer == null ? "" : phoneNumer;
		register.setuserphonenumber(phoneNumer);
		ServiceCtrl.getOrCreateInstance().sendStatistics(register);

	}

	
	
	
	/**
	 * 给Url添加所有的业务参数
	 * @param urlb
	 */
	public static UrlBuilder fillCommonParams(UrlBuilder urlb){
		// The context comes from the application singleton, so this can be called without a
		// context. The user phone number goes through getUserPhoneNumber with its fallback chain.
		Context context = ZLAndroidApplication.getInstance().getContext();
		String str_ua = NetworkUtil.getUserAgent(context);
		String channelid = NetworkUtil.getChannelId(context);
		String clientAllVersion = NetworkUtil.getClientAllId(context);
		String betaVersion = NetworkUtil.getBetaVersion(context);
		// Prefixes the OS version; a version of "4.4" becomes "Android 4.4".
		String androidOs = "Android ".concat(NetworkUtil.getOsVersion(context));
		urlb.addParam("channelid", channelid);// 渠道id
		urlb.addParam("imei", NetworkUtil.getImei(context));// 设备号
		urlb.addParam("imsi", NetworkUtil.getImsi(context));// simcard 卡号
		urlb.addParam("userphonenumber", getUserPhoneNumber(context));
		urlb.addParam("nettypename", NetworkUtil.getNetTypeName(context));// 联网方式
		urlb.addParam("clientallid", clientAllVersion);// 客户端渠道id
		urlb.addParam("betaversion", betaVersion);
		try {
			// Only version and ua are URL-encoded: "Android 4.4" becomes "Android+4.4". The other
			// parameters are added raw. UTF-8 is a charset every Java platform must support, so
			// the catch only guards the checked exception.
			urlb.addParam("version", "" + URLEncoder.encode(androidOs, "utf-8"));
			urlb.addParam("ua", "" + URLEncoder.encode(str_ua, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlb;
	}
	
	/**
	 * 给Url添加所有的业务参数
	 * @param urlb
	 */
	public static UrlBuilder fillCommonParamsWithPhone(UrlBuilder urlb,String phone){
		// Same parameters and order as fillCommonParams, except userphonenumber.
		Context context = ZLAndroidApplication.getInstance().getContext();
		String str_ua = NetworkUtil.getUserAgent(context);
		String channelid = NetworkUtil.getChannelId(context);
		String clientAllVersion = NetworkUtil.getClientAllId(context);
		String betaVersion = NetworkUtil.getBetaVersion(context);
		String androidOs = "Android ".concat(NetworkUtil.getOsVersion(context));
		urlb.addParam("channelid", channelid);// 渠道id
		urlb.addParam("imei", NetworkUtil.getImei(context));// 设备号
		urlb.addParam("imsi", NetworkUtil.getImsi(context));// simcard 卡号
		// The caller's phone value is used unchanged, with none of the fallback or "0"
		// substitution of getUserPhoneNumber.
		urlb.addParam("userphonenumber", phone);
		urlb.addParam("nettypename", NetworkUtil.getNetTypeName(context));// 联网方式
		urlb.addParam("clientallid", clientAllVersion);// 客户端渠道id
		urlb.addParam("betaversion", betaVersion);
		try {
			urlb.addParam("version", "" + URLEncoder.encode(androidOs, "utf-8"));
			urlb.addParam("ua", "" + URLEncoder.encode(str_ua, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlb;
	}
	

	

	
	/**
	 * 2元体验按钮的状态
	 * @param context
	 * @return
	 */
	public static int getTwoYuanOpenState(Context context){
		// MODE_PRIVATE is a static constant reached through the instance; the int defaults to 0
		// when absent.
		SharedPreferences preferences = context.getSharedPreferences("sysconfig", context.MODE_PRIVATE);
		int state = preferences.getInt("2yuan.openorclose", 0);
		return state;
	}
	
	/**
	 * 开通流量包的样式
	 * @param context
	 * @return
	 */
	public static int getOrderStyle(Context context){
		// Order style lives in the "usermessage" file and defaults to 1.
		SharedPreferences preferences = context.getSharedPreferences("usermessage", context.MODE_PRIVATE);
		int orderStyle = preferences.getInt("order.style", 1);
		return orderStyle;
	}
	
	/**
	 * 设置开通流量包的样式
	 * @param context
	 * @param orderStyle
	 */
	public static void setOrderStyle(Context context,int orderStyle){
		SharedPreferences preferences = context.getSharedPreferences("usermessage", context.MODE_PRIVATE);
		Editor mEditor = preferences.edit();
		mEditor.putInt("order.style", orderStyle);
		mEditor.commit();
	}

	/**
	 * 判断某些使用统计帮助页面是否已经显示过，true为没显示过，false为显示过了
	 * 
	 * @param context
	 *            上下文对象
	 * @param key
	 *            帮助页对应的键
	 * @return 帮助页是否已经显示过，true为没显示过，false为显示过了
	 */
	public static boolean isHelpShown(Context context, String key) {
		// The context argument is not used; the application context opens "V3.help". The default
		// is true, which here means the help page has not been shown yet.
		Context appContext = ZLAndroidApplication.getInstance().getApplicationContext();
		SharedPreferences mySharedPreferences = appContext.getSharedPreferences(
				"V3.help",
				Context.MODE_PRIVATE);
		return mySharedPreferences.getBoolean(key, true);
	}

	/**
	 * 记录某些使用统计帮助页面是否需要显示，true为没显示过，false为显示过了
	 * 
	 * @param context
	 *            上下文对象
	 * @param key
	 *            帮助页对应的键
	 * @param isShown
	 *            true为没显示过，false为显示过了
	 */
	public static void setHelpShown(Context context, String key, boolean isShown) {
		// Uses the caller's context, which opens the same app-private "V3.help" file as
		// isHelpShown, so values written here are what isHelpShown reads.
		SharedPreferences recorderSP = context.getSharedPreferences("V3.help", Context.MODE_PRIVATE);
		Editor editor = recorderSP.edit();
		editor.putBoolean(key, isShown);
		editor.commit();
	}

	/**
	 * 使用帮助显示状态，同isHelpShown
	 * */
	public static boolean isHelpShownCompat(Context context, String key) {
		// Delegates directly, so both methods always agree.
		return isHelpShown(context, key);
	}

	/**
	 * <p>
	 * 查询设置开关
	 * </p>
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean isSettingEnabled(Context context, String key) {
		// Unknown setting keys count as enabled, because the default is true.
		SharedPreferences mySharedPreferences = context.getSharedPreferences("V3.setting", Context.MODE_PRIVATE);
		return mySharedPreferences.getBoolean(key, true);
	}

	/**
	 * <p>
	 * 保存设置开关
	 * </p>
	 * 
	 * @param context
	 * @param isEnable
	 * @param key
	 */
	public static void setSettingEnabled(Context context, boolean isEnable,
			String key) {
		SharedPreferences settingSP = context.getSharedPreferences(
				"V3.setting", Context.MODE_PRIVATE);
		Editor editor = settingSP.edit();
		editor.putBoolean(key, isEnable);
		editor.commit();
	}

	/**
	 * 记录默认划款的银行卡/第三方账户
	 * 
	 * @param context
	 * @param account
	 */
	public static void setDefaultAccount(Context context, int account) {
		// The preferences file is named after the logged-in user code, so each account keeps its
		// own default. A missing login response, message or account info fails before anything is
		// written.
		SharedPreferences accountSP = context.getSharedPreferences(
				ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode(), Context.MODE_PRIVATE);
		Editor editor = accountSP.edit();
		editor.putInt("nouion_default_account", account);
		editor.commit();
	}

	/**
	 * 获取默认划款的银行卡/第三方账户
	 * 
	 * @param context
	 */
	public static int getDefaultAccount(Context context) {
		SharedPreferences accountSP = context.getSharedPreferences(
				ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode(),
				Context.MODE_PRIVATE);
		// With nothing saved, a non-mobile account defaults to option 0 and a mobile account to
		// option 3.
		return accountSP.getInt("nouion_default_account",
				isNotMobileAccount() ? ACCOUNT_OPTION_FIRST : ACCOUNT_OPTION_FOURTH);
	}

	/**
	 * @param context
	 * @param content
	 * @param key
	 */
	public static void setAccountString(Context context, String content,
			String key) {
		// Stores an arbitrary string under the caller's key in the per-user file, so keys from
		// different users do not collide.
		SharedPreferences accountSP = context.getSharedPreferences(
				ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode(), Context.MODE_PRIVATE);
		Editor editor = accountSP.edit();
		editor.putString(key, content);
		editor.commit();
	}

	/**
	 * @param context
	 * @param key
	 */
	public static String getAccountString(Context context, String key) {
		SharedPreferences accountSP = context.getSharedPreferences(
				ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode(), Context.MODE_PRIVATE);
		// Returns null for a key that was never set.
		return accountSP.getString(key, null);
	}

	/**
	 * 是否使用过流量包接口
	 * 
	 * @param context
	 * @param isPay
	 */
	public static void setFirstNetPay(Context context, String isPay) {
		// Stored as a string in the per-user file under "firstnetpay"; getFirstNetPay returns the
		// caller's default until this is called.
		SharedPreferences accountSP = context.getSharedPreferences(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode(), Context.MODE_PRIVATE);
		Editor editor = accountSP.edit();
		editor.putString("firstnetpay", isPay);
		editor.commit();
	}

	/**
	 * 是否使用过流量包接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getFirstNetPay(Context context, String defaultpay) {
		SharedPreferences accountSP = context.getSharedPreferences(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode(), Context.MODE_PRIVATE);
		String isPay = accountSP.getString("firstnetpay", defaultpay);
		return isPay;
	}

	/**
	 * 是否是第三方帐号
	 * 
	 * @return
	 */
	public static boolean isNotMobileAccount() {
		// Returns true when no login response exists and when the account type is anything but 1.
		// That includes type 2, a user code matching isUnicomPhoneNumber.
		boolean isThird = false;
		if (ServiceCtrl.loginRes == null) {
			isThird = true;
			return isThird;
		}

		// Needs getMessage() to be non-null; a null account info is handled by getAccountType and
		// gives type 3.
		int accountType = getAccountType(ServiceCtrl.loginRes.getMessage().getAccountinfo());
		if (1 == accountType) {
			isThird = false;
		} else {
			isThird = true;
		}
		return isThird;
	}

	/**
	 * 获取登陆用户的类型
	 * 
	 * @return
	 */
	public static int getAccountType(Accountinfo accountInfo) {
		// Results are 3 for null account info, 2 for an 11-digit code starting with 1 that also
		// matches isUnicomPhoneNumber, and 1 otherwise. A code that is not 11 digits starting with
		// 1, such as an email address, stays 1.
		int accountType = 1;
		if (accountInfo != null) {
			accountInfo.getUserid();
			String userCode = accountInfo.getUsercode();
			// matches() needs the whole code to fit, so "1" followed by exactly ten digits passes.
			// A null user code makes Pattern.matcher throw NullPointerException.
			if (Pattern.compile("1\\d{10}").matcher(userCode).matches()) {
				if (isUnicomPhoneNumber(userCode)) {
					accountType = 2;
				} else {
					accountType = 1;
				}
			}
		} else {
			accountType = 3;
		}

		return accountType;
	}

	/**
	 * 判断号码是否属于指定号段
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static boolean isUnicomPhoneNumber(String phoneNum) {
		// Matches the whole string: 1, then one of 30 to 32, 45, 55, 56, 76, 85 or 86, then eight
		// digits, for eleven digits in all. An 11-digit code starting 131 matches; one starting
		// 133 does not.
		Pattern p = Pattern.compile("1(3[0-2]|45|5[56]|76|8[56])\\d{8}");
		Matcher matcher = p.matcher(phoneNum);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 保存代销商名字描述信息
	 * @param context
	 * @param indepAgentId
	 * @param indepName
	 * @param indepDes
	 */
	public static void saveIndepInfo(Context context, String indepAgentId, String indepName, String indepDes) {
		SharedPreferences indepInfo = context.getSharedPreferences("sysconfig", Context.MODE_PRIVATE);
		Editor mEditor = indepInfo.edit();
		// Keys are the agent id followed by a fixed suffix: id "A7" gives "A7indepName" and
		// "A7indepDes". A null id is concatenated as "null".
		mEditor.putString(indepAgentId +"indepName", indepName);
		mEditor.putString(indepAgentId +"indepDes", indepDes);
		mEditor.commit();
	}
	
	/**
	 * 获取代销商名字
	 * @param context
	 * @return
	 */
	public static String getIndepName(Context context, String indepAgentId) {
		SharedPreferences nouionShared = context.getSharedPreferences("sysconfig", Context.MODE_PRIVATE);
		// Returns null when nothing was saved for that agent id.
		return nouionShared.getString(indepAgentId + "indepName", null);
	}
	
    /**
     * 获取代销商描述
     * @param context
     * @return
     */
    public static String getIndepDes(Context context, String indepAgentId) {
        SharedPreferences nouionShared = context.getSharedPreferences("sysconfig", Context.MODE_PRIVATE);
        return nouionShared.getString(indepAgentId + "indepDes", null);
    }
	
	/**
	 * 非唯一2元是否需要二次校验
	 */
	public static boolean isNeedSecondCheck(Context context){
		// Only read here, from the "loginSpf" file, with a default of false.
		SharedPreferences loginSpf = context.getSharedPreferences("loginSpf",Context.MODE_PRIVATE);
		boolean isNeedSecondCheck = loginSpf.getBoolean("isNeedSecondCheck", false);
		return isNeedSecondCheck;
	}
	
	
	/**
	 * 处理服务器返回的封面的url,获得第几个封面的编号,已读取本地图片坐标
	 * @param url	imageurl
	 * @return 直接返回第几个的数字
	 */
	public static int getPhotoIndex(String url) {
		// Takes the number between the last '/' and the last '.' and subtracts 1: "a/b/5.png"
		// gives 4. The caller must check the result against iconIds' 24 entries, because no bound
		// is applied here. Index 0 maps to personspace_photo_12 because of the array's order.
		int index = -1;
		try {
			if (!url.equals("")) {
				LogUtil.d("ZLogin-getPhotoNumber","url=" + url);
				int lastIndexOf = url.lastIndexOf("/");
				int lastIndexOf2 = url.lastIndexOf(".");
				// A '/' at position 0, a missing '/' or '.', or a '.' before the last '/' all
				// leave -1.
				if (lastIndexOf > 0 && lastIndexOf2 > 0) {
					if (lastIndexOf < lastIndexOf2) {
						// A non-numeric name throws NumberFormatException, and a null url throws
						// NullPointerException. The catch below handles both, and the method
						// returns -1.
						index = Integer.valueOf(url.substring(lastIndexOf + 1,
								lastIndexOf2)) -1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}
	
    /**
     * Formats the current time in the default time zone with the same pattern that
     * getTimeDiffSeconds parses, so its output can be passed straight back.
     */
    public static String getCurrentTime() {
        Date my = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(my);
        LogUtil.d("kbrown", "当前时间：" + time);
        return time;
    }
	
	
    /**
     * Returns strCur minus strPre in whole seconds; the result is negative when strCur is the
     * earlier time.
     */
    public static long getTimeDiffSeconds(String strCur, String strPre) {
        
        long diff = 0l;       
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date dateCur = simpleDateFormat.parse(strCur);
            Date datePre = simpleDateFormat.parse(strPre);        
            // If either string fails to parse, diff stays 0 and the method returns 0, the same as
            // for two equal times.
            diff = dateCur.getTime() - datePre.getTime();            
        } catch (Exception e) {  
            
        }
        LogUtil.d("kbrown", "diff:" + diff);
        // Integer division truncates toward zero: 65999 ms gives 65 and -1500 ms gives -1.
        return diff / 1000;
    }
    
    
	public static boolean isValidEmail(String email) {
		// The local part allows letters, digits, '_', '-' and '.'. The domain is either dot-ended
		// labels, or '[' and three numeric groups with an optional closing ']'. It must end in 2
		// to 4 letters or 1 to 3 digits. A null email makes matcher throw.
		String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}
	/**
	 * The builder needs a context that can host a dialog. The positive button opens the system
	 * wireless settings.
	 */
	public static void showNetworkSettingDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("网络设置提示")
				.setMessage("网络连接不可用,是否进行设置?")
				.setPositiveButton("设置",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = null;
								// 判断手机系统的版本 即API大于10 就是3.0或以上版本
								if (Build.VERSION.SDK_INT > 10) {
									// API levels above 10 use the public settings action.
									intent = new Intent(
											android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								} else {
									// Older systems are reached through an explicit component in
									// the settings app with a VIEW action.
									intent = new Intent();
									ComponentName component = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(component);
									intent.setAction("android.intent.action.VIEW");
								}
								context.startActivity(intent);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int which) {
						// Does nothing beyond the dismissal AlertDialog performs for any button.
						return;
					}
				}).show();
	}
	/**
	 * 将文件内容读出来,转化为字符串
	 * 
	 * @param strPath
	 *            文件路径
	 * @return
	 */
	public static  String readFileEncoded(String strPath) {
		// Reads the whole file into memory and passes the bytes to BytesEncoder. If opening or
		// reading fails, the streams are closed in the catch and data stays null, and that null is
		// still passed to encode.
		byte[] data = null;
		FileInputStream fIn = null;
		ByteArrayOutputStream out = null;
		try {
			fIn = new FileInputStream(new File(strPath));
			out = new ByteArrayOutputStream(1000);
			byte[] dataTemp = new byte[1000];
			int len = 0;
			// Copies in chunks of up to 1000 bytes until read returns -1 at end of file. Only len
			// bytes of each chunk are written, so a short final read adds no stale bytes.
			while ((len = fIn.read(dataTemp)) != -1) {
				out.write(dataTemp, 0, len);
			}
			// Closing a ByteArrayOutputStream has no effect, so toByteArray on the next line still
			// returns everything written.
			fIn.close();
			out.close();
			data = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			if (fIn != null) {
				try {
					fIn.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		BytesEncoder encoder = new BytesEncoder();

		return encoder.encode(data);
	}

	/**
	 * 将Drawable绘制后压缩为PNG格式的字节数组
	 * @param drawable
	 *            要转换的Drawable，为null时返回null
	 * @return
	 */
	public static byte[] drawableToPng(Drawable drawable) {
		byte[] drawableData;
		if (drawable != null) {
			// A non-opaque drawable gets ARGB_8888 so its alpha is kept; an opaque one uses
			// RGB_565. A drawable with no intrinsic size reports -1, which makes createBitmap
			// throw IllegalArgumentException.
			Bitmap bitmap = Bitmap
					.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			// The bounds must be set before draw, or the drawable would paint into whatever bounds
			// it had before.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			// Sizes the buffer at four bytes per pixel as a starting capacity: 48 by 48 gives 9216
			// bytes. The stream grows if the PNG is larger.
			int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(CompressFormat.PNG, 100, baos);
			drawableData = baos.toByteArray();
		} else {
			drawableData = null;
		}

		return drawableData;
	}
	/**
	 * 当存储空间不足时，弹出提示对话框
	 * @param context
	 */
	public static void showStorageFullDialog(final Activity context) {
		// The dialog is built with the activity so the positive button can start the system
		// internal storage settings from it.
		final V3CustomDialog dialog = new V3CustomDialog(context);
		dialog.setTitleText("删除提示");
		dialog
				.setMessage("当前存储空间不足,请及时清理手机内的缓存设置,以方便使用书香产品。");
		dialog.showConfirmLayout(false);
		dialog
				.setPositiveButton(
						R.string.setting,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								// Opens the system internal storage settings; the dialog reference
								// is not dismissed here, unlike the negative button.
								context.startActivity(new Intent(
										android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
							}
						});
		dialog.setNegativeButton(R.string.dialog_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	/**
	 * 判断手机是否安装sim卡
	 * @param context
	 * @return
	 */
	public static boolean isSimReady(Context context) {
		// Returns true only when the SIM state is SIM_STATE_READY. Absent, locked or unknown
		// states all give false.
		boolean result = false;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simState) {
                result = true;
            }
		} catch (Exception e) {
		    // Any exception, such as a null telephony service, is printed and the method returns
		    // false.
		    e.printStackTrace();
		}
		return result;
	}
}
