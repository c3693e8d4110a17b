/*
 * Popup of text buttons shown over a text selection: share, copy, correct and, when notes are on
 * and not blocked, note. createWindow builds the window and its buttons once per reader activity.
 * positionPanel places the window below or above the selection. onClick runs the action bound to
 * the tapped button's id through the application. A note action is refused with a dialog when the
 * selection overlaps an existing note.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ButtonsPopupPanel;
import com.unicom.zworeader.readercore.view.ButtonsPopupPanel.ActionButton;
import com.unicom.zworeader.readercore.view.PopupWindow;
import com.unicom.zworeader.readercore.view.PopupWindow.Location;
import com.unicom.zworeader.readercore.view.ZWoReader;

public class SelectionPopupPanel extends ButtonsPopupPanel {
	public final static String PANEL_ID = "SelectionPopup";

	@Override
	public String getId() {
		return PANEL_ID;
	}

	public SelectionPopupPanel(ZWoReaderApp application) {
		super(application);
	}

	@Override
	public void createDefaultWindow(ZWoReader activity, RelativeLayout rootPane) {
	}

	@Override
	public void createWindow(ZWoReader activity, RelativeLayout rootPane, Location location) {
		// Rebuilds only when there is no window yet or the reader activity has changed, so
		// repeated calls do not duplicate the buttons.
		if ((window == null) || (activity != window.getActivity())) {
			window = new PopupWindow(activity, rootPane, location, false);

			clearButtons();
			addTextButton("selectionShare", true, "分享");
			addTextButton("selectionCopyToClipboard", true, "复制");
			addTextButton("selectionCorrect", true, "纠错");
			// The note button needs the note option on and the blocked option off; otherwise only
			// three buttons are laid out.
			if (ScrollingPreferences.getInstance().noteOption.getValue() && !ScrollingPreferences.getInstance().noteBlockedOption.getValue()) {
				addTextButton("selectionNote", true, "笔记");
			}

			layoutButtons();
		}
	}

	/**
	 * Takes two vertical coordinates of the selection in either order and sets the window's top
	 * margin, keeping it centred horizontally.
	 */
	public void positionPanel(int newDiffCursorX, int newDiffCursorY) {
		if (window != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			int winHeight = ((View) window.getParent()).getHeight();
			int min = 0;
			int max = 0;

			LogUtil.d(TAG, " selectionStartY =" + newDiffCursorX + " selectionEndY=" + newDiffCursorY);
			// Room below the second coordinate; the branch below compares it with the first
			// coordinate to choose below or above.
			int diffBottom = winHeight - newDiffCursorY;

			if (newDiffCursorY >= newDiffCursorX) {
				max = newDiffCursorY;
				min = newDiffCursorX;
			} else {
				max = newDiffCursorX;
				min = newDiffCursorY;
			}
			LogUtil.d(TAG, " max =" + max + " min=" + min);
			LogUtil.d(TAG, " diffTop =" + diffBottom + " diffBottom=" + newDiffCursorX);
			if (diffBottom > newDiffCursorX) {// 这说明下边空间足够显示整个菜单栏
				// max 是最底部的那个
				if (max + 20 < winHeight - window.getHeight()) {
					max += 20;
				} else {
					max = winHeight - window.getHeight();
				}
				LogUtil.d(TAG, " verticalPosition =" + max);
				layoutParams.topMargin = max;// 放在选区下方20个像素处，同时防止超出下边的界限

			} else {
				// Above the selection: if min minus 20 leaves no room for the whole window, the
				// panel pins to the top; otherwise, for example, window height 100 and min 300
				// give 300 - 120 = 180.
				if (min - 20 <= window.getHeight()) {
					min = 0;
				} else {
					min -= window.getHeight() + 20;
				}
				LogUtil.d(TAG, "  min  verticalPosition =" + min);
				layoutParams.topMargin = min;
			}
			window.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onClick(View view) {
		ZWoReaderApp application = (ZWoReaderApp) ZWoReaderApp.getInstance();
		ActionButton button = (ActionButton) view;
		TextPosition selectionStartPosition = application.getTextView().getSelectionStartPosition();
		TextPosition selectionEndPosition = application.getTextView().getSelectionEndPosition();
		// Only the note button gets the overlap check; every other button goes straight to
		// runAction.
		if ("selectionNote" == button.ActionId) {

			if (!application.bookModel.notes.isEmpty()) {
				for (NoteEntry noteEntry : application.bookModel.notes) {
					// 选区与已有笔记重叠
					boolean includeStart = selectionEndPosition.compareTo(noteEntry.getStartPosition()) >= 0;
					boolean includeEnd = selectionStartPosition.compareTo(noteEntry.getEndPosition()) <= 0;

					// Together the two tests mean overlap: the selection ends at or after the
					// note's start and begins at or before its end, so ranges that only touch also
					// count.
					if (includeStart && includeEnd) {
						Application.hidePopup();
						new AlertDialog.Builder(ZWoReader.instance).setMessage("不能重复添加笔记!").setPositiveButton("确定", null).show();
						return;
					}
				}
			}
		}

		// Reached by every button, including a note button that passed the overlap check.
		Application.runAction(button.ActionId);

		// Only close buttons save the current cursor, drop it and hide the popup after the action
		// has run.
		if (button.IsCloseButton) {
			saveCursor();
			cursor = null;
			Application.hidePopup();
		}
	}
}
