/*
 * Singleton that drives the reader screen's scroll-mode view: it binds the activity's views, swaps
 * between the pull-to-refresh scroll view and the page or curl widgets, and fills the scroll
 * widget with book text. setActivity must come first, because applyMode looks up every view
 * through the activity and the other methods use the fields it sets. openBook, showScrollMode and
 * showCurlMode call applyMode. Pull-to-refresh listeners reach showPrevious and showNext through
 * the static request methods. updateInfo and updateBackground restyle the header texts and the
 * page background.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoScrollWidgetApp$ChapterPullListener;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.helper.ReaderHandler;
import com.unicom.zworeader.readercore.model.formats.txt.TxtReaderHelper;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidActivity;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.view.core.ZLAndroidCurlWidget;
import com.unicom.zworeader.readercore.view.core.ZLAndroidScrollWidget;
import com.unicom.zworeader.readercore.view.core.ZLAndroidWidget;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.widget.BatteryBroadcastReceiver;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshWoScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class ReaderViewController implements ReaderController
{
	/**
	 * Created on the first getInstance call and kept for the process; it keeps a reference to the
	 * last activity passed in.
	 */
	private static ReaderViewController instance;

	private ZLAndroidActivity activity;
	public PullToRefreshWoScrollView scrollView;
	private ZLAndroidWidget widget;
	private ZLAndroidCurlWidget curlWidget;
	private ZLAndroidScrollWidget scrollWidget;
	private RelativeLayout pageLayout;
	private TextView nameView, titleView, percentView;
	private ImageView batteryView;
	private ZLFile backgroundFile;
	private Bitmap background;

	/**
	 * Static entry points to the private showPrevious and showNext; the controller passed in must
	 * already have its views bound.
	 */
	public static void requestPrevious(ReaderViewController controller)
	{
		controller.showPrevious();
	}

	public static void requestNext(ReaderViewController controller)
	{
		controller.showNext();
	}

	public static ReaderViewController getInstance()
	{
		if (instance == null)
		{
			instance = new ReaderViewController();
		}
		return instance;
	}

	private ReaderViewController()
	{
	}

	public void setActivity(ZLAndroidActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Always switches to the scroll layout first. When the preference is not scroll mode, the
	 * whole book text is read through TxtBookReader; otherwise only the segment for the file's
	 * chapter number is shown, with the loading tip forced on.
	 */
	public void openBook(ZLFile bookFile, float progress, boolean showLoadingTip)
	{
		applyMode(0);

		if (!ScrollingPreferences.getInstance().isScrollMode())
		{
			BookModel model = ((ZWoReaderApp) ZWoReaderApp.getInstance()).bookModel;

			String text = new TxtBookReader(model).readBookText(bookFile);
			scrollWidget.showPage(text, progress, showLoadingTip);
		}
		else
		{
			String txt = TxtReaderHelper.getInstance().getSegment(bookFile.getChapterSeno()).toText();
			scrollWidget.showPage(txt, progress, true);
		}

		updateBackground();
	}

	public void showScrollMode()
	{
		applyMode(0);
	}

	public void showCurlMode()
	{
		applyMode(1);
	}

	/**
	 * Mode 1 hides the scroll view and pager layout and shows the curl widget only for the curl
	 * animation, pausing it otherwise. Any other value shows the scroll layout, hides the header
	 * texts and the battery icon, installs the pull listener and reloads the background. The view
	 * lookups are repeated on every call, so they follow the current activity.
	 */
	private void applyMode(int modeId)
	{
		RelativeLayout layout;
		batteryView = (ImageView) activity.findViewById(R.id.batteryLevel);
		widget = (ZLAndroidWidget) activity.findViewById(R.id.main_view);
		curlWidget = (ZLAndroidCurlWidget) activity.findViewById(R.id.main_curl_view);
		scrollView = (PullToRefreshWoScrollView) activity.findViewById(R.id.scrollView);
		scrollWidget = scrollView.getRefreshableView();
		pageLayout = (RelativeLayout) activity.findViewById(R.id.pagerLayout);
		titleView = (TextView) activity.findViewById(R.id.bookTitle);
		nameView = (TextView) activity.findViewById(R.id.chapterName);
		percentView = (TextView) activity.findViewById(R.id.percentage);

		if (1 == modeId)
		{
			layout = (RelativeLayout) activity.findViewById(R.id.main_root);
			scrollView.setVisibility(View.GONE);
			pageLayout.setVisibility(View.GONE);
			if (ScrollingPreferences.getInstance().animationOption.getValue() == ZLView.Animation.curl)
			{
				widget.setVisibility(View.INVISIBLE);
				curlWidget.setVisibility(View.VISIBLE);
				curlWidget.onResume();
			}
			else
			{
				widget.setVisibility(View.VISIBLE);
				curlWidget.setVisibility(View.INVISIBLE);
				curlWidget.onPause();
			}
		}
		else
		{
			widget.setVisibility(View.INVISIBLE);
			curlWidget.setVisibility(View.INVISIBLE);
			curlWidget.onPause();
			scrollView.setVisibility(View.VISIBLE);
			pageLayout.setVisibility(View.VISIBLE);
			this.hideInfo();
			// A new listener is set on every switch to scroll mode, replacing the earlier one.
			this.setupRefreshListener();
			this.updateBackground();
		}
	}

	public void hideInfo()
	{
		titleView.setVisibility(View.INVISIBLE);
		nameView.setVisibility(View.INVISIBLE);
		percentView.setVisibility(View.INVISIBLE);
		batteryView.setVisibility(View.INVISIBLE);
	}

	public void showInfo()
	{
		titleView.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.VISIBLE);
		percentView.setVisibility(View.VISIBLE);
		batteryView.setVisibility(View.VISIBLE);
	}

	private void setupRefreshListener()
	{
		ZWoScrollWidgetApp$ChapterPullListener listener = new ZWoScrollWidgetApp$ChapterPullListener(this);
		scrollView.setOnRefreshListener(listener);
	}

	private void showPrevious()
	{
		// The scroll-to-bottom flag is true for the previous chapter and false for the next, set
		// before any content loads.
		scrollWidget.setScrollToBottom(true);
		// 普通模式
		if (!ScrollingPreferences.getInstance().isScrollMode())
		{
			// At the first chapter the refresh is ended and the header shown again with a toast,
			// instead of opening the previous-page dialog.
			if (ZBookCatalogueActivity.isfirstChapter)
			{
				CustomToast.showToastCenter(ZWoReader.instance, "已到第一页", Toast.LENGTH_SHORT);
				scrollView.onRefreshComplete();
				this.showInfo();
			}
			else
			{
				ZWoReader.instance.showDialog(ZLView.PageIndex.previous);
			}
		}
		// 滚动模式
		else
		{
			// The recent progress is 100 here and 0 in showNext.
			ListenBookNavigator.recentProgress = 100.0f;
			TxtReaderHelper helper = TxtReaderHelper.getInstance();
			// A helper that is not open ends the refresh with the first-page toast; otherwise it
			// is pointed at the current book and reset.
			if (!helper.isOpen())
			{
				CustomToast.showToastCenter(ZWoReader.instance, "已到第一页", Toast.LENGTH_SHORT);
				scrollView.onRefreshComplete();
				this.showInfo();
			}
			else
			{
				helper.setBook(ZWoReaderApp.getCurrent().getBook());
				helper.reset();
			}
		}

	}

	private void showNext()
	{
		scrollWidget.setScrollToBottom(false);
		// The application's read progress goes back to 0 before the next chapter is requested.
		ZLAndroidApplication.getInstance().setReadProgress(0.0f);
		// 普通模式
		if (!ScrollingPreferences.getInstance().isScrollMode())
		{
			if (ZBookCatalogueActivity.isLastChapter)
			{
				scrollView.onRefreshComplete();
				this.showInfo();
				((ZWoReaderApp) ZWoReaderApp.getInstance()).runAction("readLastPageTip");
			}
			else
			{
				ZWoReader.instance.showDialog(ZLView.PageIndex.next);
			}
		}
		// 滚动模式
		else
		{
			ListenBookNavigator.recentProgress = 0.0f;
			TxtReaderHelper helper = TxtReaderHelper.getInstance();
			// When the helper is not empty, the refresh ends with the last-page tip action;
			// otherwise it is pointed at the current book and flushed.
			if (!helper.isEmpty())
			{
				scrollView.onRefreshComplete();
				this.showInfo();
				((ZWoReaderApp) ZWoReaderApp.getInstance()).runAction("readLastPageTip");
			}
			else
			{
				helper.setBook(ZWoReaderApp.getCurrent()
						.getBook());
				helper.flush();
			}
		}
	}

	public void updateInfo()
	{
		ZLAndroidApplication application = ZLAndroidApplication.getInstance();
		ZLAndroidColor color = ((ZWoView) ZLApplication.getInstance().getView()).getColor(TextElement.COLOR);

		String title = DisplaySettings.getInstance().getTitleText();
		titleView.setText(title);
		titleView.setTextColor(BitmapColorUtil.toRgbColor(color));

		BookModel bookModel = ((ZWoReaderApp) ZWoReaderApp.getInstance()).bookModel;
		String name = application.getCntName();
		// The application's content name is used first, and the model's book title only when that
		// name is empty.
		if (StringUtil.isEmpty(name) && bookModel != null)
		{
			name = bookModel.book.getTitle();
		}

		// 滚动模式
		if (ScrollingPreferences.getInstance().isScrollMode())
		{
			BookEngine pi = ReaderFactory.createEngine(ReaderHandler.mBookName);
			// Fallback label built from the current page number, or empty without an engine. It is
			// replaced by the engine's chapter title.
			String chapterName = (null != pi) ? "第" + ChapterNumbers.format(pi.getCurrentPage() , true) + "章" : "";
			if (null != pi)
			{
				chapterName = pi.getTitle();
			}
			// 书名 + 章节总长度大于14个字
			if ((name.length() + chapterName.length()) > 14)
			{
				String orign = new String(name + chapterName);
				orign = orign.substring(0, Math.max(0, 14 - chapterName.length()));
				name = orign + "..." + chapterName;
			}
			else
			{
				name += chapterName;
			}
		}
		// 翻页模式
		else
		{
			// Page mode shows only the name, cut to 14 characters plus "..." when longer.
			if (name.length() > 14)
			{
				name = name.substring(0, 14) + "...";
			}
		}

		nameView.setText(name);
		nameView.setTextColor(BitmapColorUtil.toRgbColor(color));

		// 更新滚动百分比
		float percent = scrollWidget.computeScrollPercent();
		// A format of "##0.00" always gives two decimals, e.g. 5.5 shows as "5.50%".
		DecimalFormat format = new DecimalFormat("##0.00");
		String str = format.format(percent);
		percentView.setText(str + "%");
		percentView.setTextColor(BitmapColorUtil.toRgbColor(color));

		// Set text size
		int size = (StoragePaths.screenWidth < StoragePaths.screenHeight) ? (StoragePaths.screenWidth / 30) : (StoragePaths.screenHeight / 30);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		batteryView.setImageBitmap(BatteryBroadcastReceiver.getBatteryImage(activity));
	}

	public float getScrollPercent()
	{
		return scrollWidget.computeScrollPercent();
	}

	public void updateBackground()
	{
		ZLApplication application = ZLApplication.getInstance();
		ZLView view = application.getView();
		ZLFile bgFile = null;
		if (view instanceof ZWoView)
		{
			bgFile = ((ZWoView) view).getFile();
		}

		// The image reloads when the view's file differs from the remembered backgroundFile, and
		// always for the wallpapers/niupizhi.jpg file. The old bitmap is recycled first, so
		// nothing keeps drawing it.
		if (bgFile != null && (!bgFile.equals(backgroundFile) || bgFile.getPath().contains("wallpapers/niupizhi.jpg")))
		{
			try
			{
				if (background != null)
				{
					background.recycle();
					background = null;
				}
				InputStream stream = bgFile.getInputStream();
				background = BitmapFactory.decodeStream(stream);
				stream.close();

				// An unmeasured layout reports 0, so the screen size is used instead.
				int width = pageLayout.getWidth();
				width = (width > 0) ? width : StoragePaths.screenWidth;
				int height = pageLayout.getHeight();
				height = (height > 0) ? height : StoragePaths.screenHeight;

				Bitmap bitmap = background;
				// That wallpaper is rotated 90 degrees on a layout wider than tall, then scaled to
				// fill the layout. Other images are drawn at their own size and tiled in both
				// directions.
				if (bgFile.getPath().contains("wallpapers/niupizhi.jpg"))
				{
					if (width > height)
					{
						background = BitmapUtil.rotateBitmap(background, 90);
					}
					bitmap = Bitmap.createScaledBitmap(background, width, height, true);
				}

				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				drawable.setDither(true);
				pageLayout.setBackgroundDrawable(drawable);
			}
			catch (IOException e)
			{
				// On a read failure the page loses its background, but the text style is still
				// applied below.
				pageLayout.setBackgroundDrawable(null);
				e.printStackTrace();
			}
		}
		scrollWidget.applyTextStyle();
	}

	public int getScrollHeight()
	{
		return scrollWidget.getMaxScroll();
	}

	public void setScrollPosition(int position)
	{
		scrollWidget.scrollTo(0, position);
	}

	public int getScrollPosition()
	{
		return scrollWidget.getScrollY();
	}

	public void finishRefreshInBrowse()
	{
		// Only the browse animation ends the pull-to-refresh here and shows the header again.
		if (ScrollingPreferences.getInstance().animationOption.getValue() == ZLView.Animation.browse)
		{
			scrollView.onRefreshComplete();
			this.showInfo();
		}
	}

	public void setScrollEnabled(boolean isBottom)
	{
		scrollWidget.setScrollToBottom(isBottom);
	}
}
