/*
 * Builds the bottom bar used while stepping through search results, with three text buttons bound
 * to the find-previous, find-next and clear-results actions. The window is kept between calls and
 * is rebuilt only when none exists or it belongs to another activity.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ButtonsPopupPanel;
import com.unicom.zworeader.readercore.view.PopupWindow;
import com.unicom.zworeader.readercore.view.ZWoReader;

/**
 * The bar shown at the bottom of the page while the reader goes through the places a search
 * found: previous, next, close.
 */
public class TextSearchPopupPanel extends ButtonsPopupPanel {
	public static final String PANEL_ID = "TextSearchPopup";

	public TextSearchPopupPanel(ZWoReaderApp application) {
		super(application);
	}

	@Override
	public String getId() {
		return PANEL_ID;
	}

	@Override
	public void createDefaultWindow(ZWoReader activity, RelativeLayout rootPane) {
		createWindow(activity, rootPane, PopupWindow.Location.Bottom);
	}

	@Override
	public void createWindow(ZWoReader activity, RelativeLayout rootPane, PopupWindow.Location location) {
		// The same activity reuses the existing window and its buttons unchanged.
		if (window == null || activity != window.getActivity()) {
			window = new PopupWindow(activity, rootPane, location, false);
			// Clearing first keeps a rebuild from adding the three buttons a second time, and
			// layoutButtons runs only after all of them are added.
			clearButtons();
			addTextButton(ReaderActionNames.FIND_PREVIOUS, false, "上一个");
			addTextButton(ReaderActionNames.FIND_NEXT, false, "下一个");
			addTextButton(ReaderActionNames.CLEAR_FIND_RESULTS, true, "关闭");
			layoutButtons();
		}
	}
}
