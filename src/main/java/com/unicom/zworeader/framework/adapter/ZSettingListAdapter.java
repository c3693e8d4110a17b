/*
 * Builds the rows of one group of the system settings screen, and handles what each row does when
 * tapped. The constructor's mode picks the group: 0 opens downloads, 1 shows the default-open
 * spinner, 2 holds reset, clear cache, chapter pre-download and notification switches, 3 covers
 * update, about and help, 4 covers the version remark and a second update type, and 5 opens
 * plugins. getView inflates or reuses a row, sets its background by position, binds the
 * mode-specific controls and attaches a click handler. That handler logs a statistic and then
 * dispatches on mode and position. State is shared through the holder field, the preDownView and
 * noticeView fields and the "open_flag" preferences, and the reset dialog later reads these.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.service.UpdateForODPService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;
import com.unicom.zworeader.ui.ZBookCity_downloadActivity;
import com.unicom.zworeader.ui.ZBookSelfBottomAboutActivity;
import com.unicom.zworeader.ui.ZBookSelfBottomHelpActivity;
import com.unicom.zworeader.ui.ZBookVersionRemarkActivity;
import com.unicom.zworeader.ui.activity.V3PluginActivity;
import com.unicom.zworeader.ui.fragment.V3SystemSettingsFragment;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BoolOption;
import unnamed.ConfigStorage;
import unnamed.EnumOption;
import unnamed.IntOption;
import unnamed.ListViewUtil;
import unnamed.ScreenManager;

/**
 *系统设置列表界面 adapter
 */
public class ZSettingListAdapter extends BaseAdapter
{
	/**
	 * Spinner choices, used only in mode 1; the row count comes from titles instead.
	 */
	private List<String> items = new ArrayList<String>();
	/**
	 * Row labels; their length is the row count, and tongjAction matches them to pick a statistics
	 * counter.
	 */
	String[] titles;
	private LayoutInflater inflater;
	/**
	 * Shared by every getView call and by the listeners those calls create, so it holds whichever
	 * row was bound most recently.
	 */
	ViewHolder holder = null;

	private static final String TAG = "ZSettingListAdapter";
	private ArrayAdapter<String> spinnerAdapter;

	Activity activity;

	EnumOption<ZLView.Animation> animationOption;
	IntOption pageScrollOption;
	BoolOption scrollOption;
	/**
	 * Mirrors the pre-download option, so the switch's click handler can flip it without reading
	 * the option again.
	 */
	boolean preDownEnabled = false;

	// 设置分组类型，决定布局与点击行为
	int mode;
	private static final String WEBCACHE_PATH = "/webcache";
	String flagType;
	V3SystemSettingsFragment settingsFragment;

	/**
	 * The three options come from the ScrollingPreferences singleton, so changes made here go
	 * straight to the shared reader preferences.
	 */
	public ZSettingListAdapter(Activity context, String flagType, List<String> items, String[] titles, int type,
			V3SystemSettingsFragment settingsFragment)
	{
		inflater = LayoutInflater.from(context);
		this.activity = context;
		this.flagType = flagType;
		this.items = items;
		this.titles = titles;
		this.mode = type;
		this.animationOption = ScrollingPreferences.getInstance().animationOption;
		this.pageScrollOption = ScrollingPreferences.getInstance().pageScrollOption;
		this.scrollOption = ScrollingPreferences.getInstance().preDownloadOption;
		this.settingsFragment = settingsFragment;
	}

	@Override
	public int getCount()
	{
		return titles.length;
	}

	@Override
	public Object getItem(int position)
	{
		return titles[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		if (convertView == null)
		{
			// Only mode 1 rows use the spinner layout; every other mode shares the plain setting
			// item layout.
			if (1 == mode)
			{
				view = inflater.inflate(R.layout.v3_setting_item_spinner, null);
			}
			else
			{
				view = inflater.inflate(R.layout.v3_setting_item, null);
			}
			holder = new ViewHolder();
			holder.tv = (TextView) view.findViewById(R.id.tv_setting);
			if (1 == mode)
			{
				holder.spinner = (Spinner) view.findViewById(R.id.spinner);
				holder.homesettingtext = (TextView) view.findViewById(R.id.homesettingtext);
			}
			if (2 == mode)
			{
				// Mode 2 looks up the notification switch by the same view id that the
				// pre-download switch uses.
				holder.ivnoticeset = (ImageView) view.findViewById(R.id.ivpredown);
			}
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.tv.setText(titles[position]);
		// The background depends on where the row sits in the group. With 3 titles, position 0
		// gets top, 1 gets center and 2 gets bottom. With 2 titles the rows get top and bottom,
		// and a single title gets the single background.
		if (titles.length == 1)
		{
			setItemBackground(view, R.drawable.v3_setting_item_single);
		}
		else if (titles.length == 2)
		{
			if (position == 0)
			{
				setItemBackground(view, R.drawable.v3_setting_item_top);
			}
			else if (position == titles.length - 1)
			{
				setItemBackground(view, R.drawable.v3_setting_item_bottom);
			}
		}
		else
		{
			if (position == 0)
			{
				setItemBackground(view, R.drawable.v3_setting_item_top);
			}
			else if (position == titles.length - 1)
			{
				setItemBackground(view, R.drawable.v3_setting_item_bottom);
			}
			else
			{
				setItemBackground(view, R.drawable.v3_setting_item_center);
			}
		}
		if (1 == mode)
		{
			holder.homesettingtext = (TextView) view.findViewById(R.id.homesettingtext);
			holder.spinner = (Spinner) view.findViewById(R.id.spinner);
			// A new ArrayAdapter is built each time the row is bound, so the spinner always shows
			// the current items list.
			spinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			holder.spinner.setAdapter(spinnerAdapter);
			// The stored flag replaces the flagType given to the constructor, and it defaults to
			// "书架" when nothing is saved. Only the two known values move the selection, to index 0
			// or 1; any other value leaves the spinner where it is.
			flagType = activity.getSharedPreferences("open_flag", Context.MODE_PRIVATE).getString("flag", "书架");
			if (flagType.toString().equals("书架"))
			{
				holder.spinner.setSelection(0);
			}
			if (flagType.toString().equals("图书"))
			{
				holder.spinner.setSelection(1);
			}

			holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// 保存默认打开方式
					SharedPreferences openOption = activity.getSharedPreferences("open_flag", Context.MODE_PRIVATE);
					SharedPreferences.Editor e = openOption.edit();
					// The spinner index goes back into the same "flag" key it was read from, so
					// the next bind selects the same entry. Indexes beyond 1 are ignored.
					switch (position)
					{
					case 0:
						e.putString("flag", "书架").commit();
						holder.homesettingtext.setText("书架");
						break;
					case 1:
						e.putString("flag", "图书").commit();
						holder.homesettingtext.setText("图书");
						break;
					default:
						break;
					}
				}

				public void onNothingSelected(AdapterView<?> parent)
				{

				}
			});
		}
		// Row 2 of mode 2 is the chapter pre-download switch. Its view is kept in preDownView so
		// the reset dialog can turn it back on.
		if (2 == mode && 2 == position)
		{
			holder.ivpredown = (ImageView) view.findViewById(R.id.ivpredown);
			preDownView = holder.ivpredown;
			view.setTag(holder);
			// The switch drawable and preDownEnabled both start from the stored option value, so
			// later taps toggle from the state that was saved.
			if (scrollOption.getValue())
			{
				holder.ivpredown.setBackgroundResource(R.drawable.switch_on);
				preDownEnabled = true;
			}
			else
			{
				holder.ivpredown.setBackgroundResource(R.drawable.switch_off);
				preDownEnabled = false;
			}
			holder.ivpredown.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (preDownEnabled)
					{
						v.setBackgroundResource(R.drawable.switch_off);
						scrollOption.setValue(false);
						preDownEnabled = false;
					}
					else
					{
						v.setBackgroundResource(R.drawable.switch_on);
						scrollOption.setValue(true);
						preDownEnabled = true;
					}
				}
			});
		}
		// Row 3 of mode 2 is the notification switch. In "noticeflag_setting", "0" means on and
		// "1" means off, and a missing key reads as "0", so notifications start out on.
		if (2 == mode && 3 == position)
		{
			noticeView = holder.ivnoticeset;
			SharedPreferences sp = activity.getSharedPreferences("open_flag", Context.MODE_PRIVATE);
			if (sp.getString("noticeflag_setting", "0").equals("0"))
			{
				holder.ivnoticeset.setBackgroundResource(R.drawable.switch_on);
			}
			else
			{
				holder.ivnoticeset.setBackgroundResource(R.drawable.switch_off);
			}
			holder.ivnoticeset.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					SharedPreferences sp = activity.getSharedPreferences("open_flag", Context.MODE_PRIVATE);
					// The stored value is read again on each tap rather than cached, so a reset
					// made through the dialog is picked up by the next toggle.
					if (sp.getString("noticeflag_setting", "0").equals("0"))
					{
						LogUtil.d(TAG, "变成关闭通知选项");
						v.setBackgroundResource(R.drawable.switch_off);
						sp.edit().putString("noticeflag_setting", "1").commit();
					}
					else
					{
						LogUtil.d(TAG, "变成开通通知选项");
						v.setBackgroundResource(R.drawable.switch_on);
						sp.edit().putString("noticeflag_setting", "0").commit();

					}
				}
			});
		}
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			// Each row's listener keeps one Intent and only changes its target class on each tap.
			Intent intent = new Intent();

			public void onClick(View view)
			{
				// Taps that ListViewUtil reports as fast double clicks are dropped before both the
				// statistics and the action.
				if(!ListViewUtil.isFastDoubleClick(2)){
					// 统计
					tongjAction(position);
					switch (mode)
					{
					// 下载管理
					case 0:
						intent.setClass(activity, ZBookCity_downloadActivity.class);
						activity.startActivity(intent);
						break;
					case 1:
						// In mode 1 a tap anywhere on the row opens the spinner's dropdown.
						holder.spinner.performClick();
						break;
					case 2:
						if (position == 0)// 恢复默认设置
						{
							final V3CustomDialog dialog = new V3CustomDialog(activity);
							dialog.setTitleText("设置提示");
							dialog.setMessage("确定要恢复默认设置吗？");
							dialog.showConfirmLayout(false);
							dialog.setPositiveButton(R.string.set, new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Resetting writes "书架" back as the default-open flag and asks
									// the fragment to refresh its other adapter, so the spinner
									// row shows the reset value.
									activity
											.getSharedPreferences("open_flag", Context.MODE_PRIVATE).edit()
											.putString("flag", "书架").commit();
									flagType = "书架";
									settingsFragment.notifyData4Adapter2();
									activity
											.getSharedPreferences("open_flag", Context.MODE_PRIVATE).edit()
											.putString("noticeflag_setting", "0").commit();
									if (noticeView != null)
									{
										noticeView.setBackgroundResource(R.drawable.switch_on);
									}
									scrollOption.setValue(true);
									preDownEnabled = true;
									// preDownView is set only when getView binds mode 2 position
									// 2. The reset therefore acts on the switch that row created.
									holder.ivpredown = preDownView;
									holder.ivpredown.setBackgroundResource(R.drawable.switch_on);
									ConfigStorage cfgStorage = ConfigStorage.getInstance();
									// Removing "Colors" and "Base:fontSize" from ConfigStorage
									// drops the saved colours and font size, and each removal is
									// skipped when there is no storage instance.
									if (cfgStorage != null)
									{
										cfgStorage.remove("Colors");
										// 清楚阅读字体缓存数据
										cfgStorage.remove("Base:fontSize");
									}
									ZWoReaderApp app = (ZWoReaderApp) ZWoReaderApp.getInstance();
									if (app != null)
									{
										// Text caches are cleared first. Font size goes back to
										// its option default, line spacing is set to 12, and the
										// view is reset and repainted before the colour profile is
										// applied.
										app.clearTextCaches();

										// 设置阅读字体大小
										IntOption fontOPtion = ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption;
										IntOption lineSpacingIntOption = ZLTextStyleCollection.getInstance().getBaseStyle().lineSpacingOption;
										LogUtil.d(TAG, "font size:" + fontOPtion.defaultValue);
										fontOPtion.setValue(fontOPtion.defaultValue);
										lineSpacingIntOption.setValue(12);
										// 默认是白日
										app.setColorProfileName("defaultLight");
										app.getViewWidget().reset();
										app.getViewWidget().repaint();
										app.applyColorProfile();
										// 页面滚动效果
										animationOption.setValue(ZLView.Animation.slide);
										ScrollingPreferences.getInstance().tapScrollingOption.setValue(true);
										ScrollingPreferences.getInstance().fingerScrollingOption
												.setValue(ScrollingPreferences.FingerScrolling.byTapAndFlick);
										pageScrollOption.setValue(5);
										// The profile name is set to "huanjiu" after
										// applyColorProfile has already run with "defaultLight".
										app.setColorProfileName("huanjiu");
										ScrollingPreferences.getInstance().noNetworkTipOption.setValue(true);
									}
									// The remaining defaults sit outside the reader options: web
									// view text size 20, system brightness 115, "selecttag" 1,
									// pixel scrolling animation, auto-scroll speed 2 and scroll
									// mode 2.
									SharedPreferences.Editor editor = activity
											.getSharedPreferences("webViewTextSize", Context.MODE_WORLD_READABLE).edit();
									editor.putInt("WebViewTextSize", 20);
									editor.commit();
									ScreenManager.setSystemBrightness(activity, 115);
									SharedPreferences.Editor sdsa = activity.getSharedPreferences("UserName", 0).edit();
									sdsa.putInt("selecttag", 1);
									sdsa.commit();
									ZLAndroidApplication.getInstance().setAnimation(ZLView.Animation.scrollbypixel);
									ZLAndroidApplication.getInstance().setAutoScrollSpeed(2);
									ScrollingPreferences.getInstance().scrollModeOption.setValue(2);
									Toast.makeText(activity, "默认设置恢复成功!", Toast.LENGTH_SHORT)
											.show();
								}
							});
							dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							});
							dialog.show();
						}
						else if (1 == position) // 阅读缓存清理
						{
							final V3CustomDialog dialog = new V3CustomDialog(activity);
							dialog.setTitleText("设置提示");
							dialog.setMessage("确定要清除阅读缓存吗？");
							dialog.showConfirmLayout(false);
							dialog.setPositiveButton(R.string.set, new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Clears the chapter list adapter's cache first, then removes
									// the web view databases and cache folders.
									ChapterlistAdapter.clearCache();
									clearAppCache();
									Toast.makeText(activity, "清除阅读缓存成功！", Toast.LENGTH_SHORT).show();
								}
							});
							dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{

								}
							});
							dialog.show();
						}
						break;
					case 3:
						if (position == 0)// 版本更新
						{
							// The network check runs before the service starts; with no connection
							// only a toast is shown. The static manualfalg on the fragment is set
							// to true before the update service is sent "updatetype" "1".
							if (Correspond.isNetworkAvailable(activity))
							{
								V3SystemSettingsFragment.manualfalg = true;
								intent.setClass(activity, UpdateForODPService.class);
								Bundle updata = new Bundle();
								updata.putString("updatetype", "1");
								intent.putExtras(updata);
								activity.startService(intent);
							}
							else
							{
								Toast.makeText(activity, "暂无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();

							}
						}
						else if (1 == position) // 关于我们
						{
							intent.setClass(activity, ZBookSelfBottomAboutActivity.class);
							activity.startActivity(intent);
						}
						else if (2 == position) // 帮助
						{
							intent.setClass(activity, ZBookSelfBottomHelpActivity.class);
							activity.startActivity(intent);
						}

						break;
					case 4:
						if (position == 0)
						{
							intent.setClass(activity, ZBookVersionRemarkActivity.class);
							activity.startActivity(intent);

						}
						else if (1 == position)
						{
							if (Correspond.isNetworkAvailable(activity))
							{
								// This path sends the same update service "updatetype" "2" and
								// does not set manualfalg.
								intent.setClass(activity, UpdateForODPService.class);
								Bundle updata = new Bundle();
								updata.putString("updatetype", "2");
								intent.putExtras(updata);
								activity.startService(intent);
							}
							else
								Toast.makeText(activity, "网络连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
						}
						break;
					// 添加插件入口
					case 5:
						intent.setClass(activity, V3PluginActivity.class);
						activity.startActivity(intent);
						break;
					default:
						break;
					}
				}

			}

			/**
			 * 统计
			 */
			private void tongjAction(int position)
			{
				// Compares the tapped row's title with fixed labels to choose a counter. Titles
				// that match none of them are not counted, and "用户反馈" increments the
				// reserved-setting counter.
				String title = titles[position];
				if (title.equals("插件管理"))
				{
					settingsFragment.settingActionBusiness.incrementPluginsManage();
				}
				else if (title.equals("下载管理"))
				{
					settingsFragment.settingActionBusiness.incrementDownManage();
				}
				else if (title.equals("默认打开"))
				{
					settingsFragment.settingActionBusiness.incrementDefaultOpen();
				}
				else if (title.equals("恢复默认设置"))
				{
					settingsFragment.settingActionBusiness.incrementDefaultSettings();
				}
				else if (title.equals("清除阅读缓存"))
				{
					settingsFragment.settingActionBusiness.incrementCleanCache();
				}
				else if (title.equals("章节预下载"))
				{
					settingsFragment.settingActionBusiness.incrementChapterDownload();
				}
				else if (title.equals("接收系统通知"))
				{
					settingsFragment.settingActionBusiness.incrementReceiveNotice();
				}
				else if (title.equals("用户反馈"))
				{
					settingsFragment.settingActionBusiness.incrementReservedSetting();
				}
				else if (title.equals("检查更新"))
				{
					settingsFragment.settingActionBusiness.incrementCheckNew();
				}
				else if (title.equals("关于我们"))
				{
					settingsFragment.settingActionBusiness.incrementAboutUs();
				}
				else if (title.equals("帮助"))
				{
					settingsFragment.settingActionBusiness.incrementHelp();
				}
			}
		});
		return view;
	}

	/**
	 * Set by getView for the pre-download switch row and the notification switch row. The reset
	 * dialog uses them to update those switches while they are shown.
	 */
	ImageView preDownView;
	ImageView noticeView;

	/**
	 * Replaces the row's whole background with the drawable loaded from the activity's resources.
	 */
	private void setItemBackground(View item, int drawableId)
	{
		item.setBackgroundDrawable(activity.getResources().getDrawable(drawableId));
	}

	/**
	 * 清除阅读缓存
	 */
	public void clearAppCache()
	{
		// Failures while deleting the two web view databases are printed and ignored, so the
		// folder cleanup below still runs.
		try
		{
			activity.deleteDatabase("webview.db");
			activity.deleteDatabase("webviewCache.db");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Two trees are removed: "webcache" under the files directory and "webviewCache" under the
		// cache directory. Each is deleted only if it exists.
		File appCacheDir = new File(activity.getFilesDir().getAbsolutePath() + WEBCACHE_PATH);
		Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

		File webviewCacheDir = new File(activity.getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

		if (webviewCacheDir.exists())
		{
			deleteRecursive(webviewCacheDir);
		}

		if (appCacheDir.exists())
		{
			deleteRecursive(appCacheDir);
		}
	}

	/**
	 *  递归删除所有缓存文件
	 */
	public void deleteRecursive(File fileOrDirectory)
	{
		Log.i(TAG, "delete file path=" + fileOrDirectory.getAbsolutePath());

		// Deletes depth first. A directory's children are removed before the directory itself,
		// because File.delete cannot remove a directory that still has entries. The return values
		// of delete are ignored, so a failed deletion passes silently.
		if (fileOrDirectory.exists())
		{
			if (fileOrDirectory.isFile())
			{
				fileOrDirectory.delete();
			}
			else if (fileOrDirectory.isDirectory())
			{
				File[] files = fileOrDirectory.listFiles();
				for (int i = 0; i < files.length; i++)
					deleteRecursive(files[i]);
			}

			// This runs for plain files too, so a file that was already removed above just gets a
			// second delete call.
			fileOrDirectory.delete();
		}
		else
		{
			Log.e(TAG, "delete file no exists " + fileOrDirectory.getAbsolutePath());
		}
	}

	/**
	 * Caches a row's views in the row's tag so a reused row skips the findViewById lookups. Which
	 * fields are filled depends on the mode.
	 */
	public final class ViewHolder
	{
		public TextView tv;
		public ImageView ivpredown;
		public ImageView ivnoticeset;
		public TextView homesettingtext;
		public Spinner spinner;
	}
}
