/*
 * Abstract base for the reader's popup panels, each wrapping one PopupWindow that a subclass
 * builds. attachToLayout records the reader activity and root layout; show_ then has the subclass
 * build its default window there and shows it, while hide_ hides it. detachAll strips the
 * registered panels' windows from a closing activity, and showActive re-shows the app's active
 * popup. initPosition and saveCursor keep a PageProgressInfo of the text view's start cursor so
 * the reader can be sent back to it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.PopupWindow;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;

public abstract class BasePopupPanel extends ZLApplication.PopupPanel {
  public static String TAG = "PopupPanel";
	protected PopupWindow window;
	public PageProgressInfo cursor;
	
	/**
	 * Set by attachToLayout() and read in show_(); volatile so the latest values are seen across
	 * threads.
	 */
	private volatile ZWoReader reader;
	private volatile RelativeLayout layout;
	
	public BasePopupPanel(ZWoReaderApp app) {
		super(app);
	}

	protected final ZWoReaderApp getApp() {
		return (ZWoReaderApp) Application;
	}
	
	public boolean isVisible(){
		// Expects window to exist, so call this only after a window has been created and before it
		// is detached.
		return window.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void show_() {
		// Without an earlier attachToLayout there is no reader, so only a window that already
		// exists is shown.
		if (reader != null) {
			createDefaultWindow(reader, layout);
		}
		if (window != null) {
			window.show();
		}
	}
	
	public void hide() {
		hide_();
	}

	@Override
	protected void hide_() {
		if (window != null) {
			window.hide();
		}
	}

	private final void detachFrom(Activity activity) {
		// Only a window owned by this activity is removed; setting window to null makes the next
		// show_ build a new one if a reader is attached.
		if (window != null && activity == window.getActivity()) {
			ViewGroup root = (ViewGroup) window.getParent();
			window.hide();
			root.removeView(window);
			window = null;
		}
	}

	public static void detachAll(ZLApplication app, Activity activity) {
		final ZLApplication fbreader = app;
		// Each popup is cast to BasePopupPanel, so every popup registered with the app must extend
		// this class.
		for (ZLApplication.PopupPanel panel : fbreader.getPopups()) {
			((BasePopupPanel) panel).detachFrom(activity);
		}
	}

	public static void showActive(ZLApplication app0) {
		final ZLApplication app = app0;
		final BasePopupPanel popup = (BasePopupPanel) app.getActivePopup();
		if (popup != null) {
			popup.show_();
		}
	}

	public final void initPosition() {
	  LogUtil.d(TAG, "initPosition");
		// Only the first call records the start cursor; later calls keep it until cursor is set to
		// null again.
		if(null == cursor){
			cursor = new PageProgressInfo(
				getApp().getTextView().getStartCursor());
		}
	}

	public void attachToLayout(ZWoReader reader, RelativeLayout layout) {
		this.reader = reader;
		this.layout = layout;
	}

	/** Attaches and builds the window now, at the given location. */
	public void attachToLayout(ZWoReader reader, RelativeLayout layout, PopupWindow.Location location) {
		attachToLayout(reader, layout);
		createWindow(reader, layout, location);
	}

	public final void saveCursor() {
		// Jumps back only when the saved position differs from the start of the page now shown.
		if (null != cursor && !cursor.equals(getApp().getTextView()
				.getStartCursor())) {
			getApp().gotoPosition(cursor);
		}
	}

	public abstract void createWindow(ZWoReader activity, RelativeLayout rootArea, PopupWindow.Location location);
	public abstract void createDefaultWindow(ZWoReader activity, RelativeLayout rootArea);
}
