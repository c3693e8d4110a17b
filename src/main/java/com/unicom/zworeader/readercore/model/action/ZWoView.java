package com.unicom.zworeader.readercore.model.action;

import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextView;

import android.content.Context;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;

import unnamed.ColorValue;
import unnamed.DisplaySettings;
import unnamed.ImageSoul;
import unnamed.PageCanvas;
import unnamed.TextElement;
import unnamed.TextSelectionMode;
import unnamed.ZLAndroidColor;

/**
 * The view of the book in the reader: the laid-out text of ZLTextView with a header (time of
 * day and book title) and a footer (page number of page count), painted in the reader's colours
 * and turned with the animation the reader chose.
 */
public class ZWoView extends ZLTextView {
	/** Height of the header and of the footer strip, in pixels. */
	private static final int STRIP_HEIGHT = 30;
	/** Height of the slide bar shown under the page while it is turned. */
	private static final int SLIDE_HEIGHT = 0;

	private final ZWoReaderApp reader;
	private final TapZoneMap zoneMap = new TapZoneMap();
	/** The link or image the reader last tapped, shown with a border until handled. */
	private ZLTextRegion selectedRegion;

	private final Area footer = new Area() {
		@Override
		public int getHeight() {
			return STRIP_HEIGHT;
		}
	};

	private final Area slide = new Area() {
		@Override
		public int getHeight() {
			return SLIDE_HEIGHT;
		}
	};

	public ZWoView(ZWoReaderApp reader) {
		super(reader);
		this.reader = reader;
	}

	@Override
	public Animation getAnimationType() {
		return ScrollingPreferences.getInstance().animation.getValue();
	}

	@Override
	public void paintHeader(PageCanvas canvas, PageIndex pageIndex) {
		canvas.setFont(STRIP_HEIGHT * 0.6f, false, false);
		canvas.setTextColor(getTextColor());
		final int y = STRIP_HEIGHT - canvas.getDescent() - 4;
		final DisplaySettings display = DisplaySettings.getInstance();
		if (display != null) {
			canvas.drawString(10, y, display.getTitleText());
		}
		final String title = reader.getBookTitle();
		if (title != null) {
			canvas.drawString(canvas.getWidth() - canvas.getStringWidth(title) - 10, y, title);
		}
	}

	@Override
	public void paintFooter(PageCanvas canvas, PageIndex pageIndex) {
		canvas.setFont(STRIP_HEIGHT * 0.6f, false, false);
		canvas.setTextColor(getTextColor());
		final PagePosition position = getPagePosition();
		final int shift = pageIndex == PageIndex.next ? 1 : pageIndex == PageIndex.previous ? -1 : 0;
		final int current = Math.max(1, Math.min(position.TotalNum, position.currentNum + shift));
		final String text = current + "/" + position.TotalNum;
		canvas.drawString(canvas.getWidth() - canvas.getStringWidth(text) - 10,
				canvas.getHeight() - canvas.getDescent() - 4, text);
	}

	@Override
	public Area getFooterView() {
		return footer;
	}

	@Override
	public Area getSlideView() {
		return slide;
	}

	/** The wallpaper of the reader's theme. */
	public ZLFile getFile() {
		return ZLFile.createFileByPath(reader.getColorScheme().getWallpaper());
	}

	public ZLFile getWallpaperFile() {
		return getFile();
	}

	public TapZoneMap getZoneMap() {
		return zoneMap;
	}

	/** The colour of a kind of text (TextElement.REGULAR, TextElement.COLOR) in the theme. */
	public ColorValue getTextColor(byte kind) {
		return new ColorValue(getTextColor());
	}

	public ZLAndroidColor getColor(byte kind) {
		return new ZLAndroidColor(getTextColor());
	}

	public ZLTextRegion getSelectedRegion() {
		return selectedRegion;
	}

	public void hideSelectedRegionBorder() {
		selectedRegion = null;
	}

	/**
	 * A tap on a link runs the link's action, a tap on a picture shows it; elsewhere the tap zone decides (turn back,
	 * menu, turn forward).
	 */
	@Override
	public boolean onFingerSingleTap(int x, int y) {
		final ZLTextRegion region = findRegion(x, y, 10, ZLTextRegion.DEFAULT_FILTER);
		if (region != null && region.getSoul() != null) {
			selectedRegion = region;
			reader.runAction(region.getSoul() instanceof ImageSoul ? "image_single_tap" : "processHyperlink");
			return true;
		}
		reader.runAction(zoneMap.getActionByCoordinates(x, y, getViewWidth(), getViewHeight(), TapZoneMap.Tap.singleTap));
		return true;
	}

	/** A long press selects the word under the finger. */
	@Override
	public boolean onFingerLongPress(int x, int y, Context context) {
		if (selectAt(x, y)) {
			setSelectionMode(TextSelectionMode.EndCursor);
			return true;
		}
		return false;
	}

	/** Dragging after the long press moves the end of the selection. */
	@Override
	public boolean onFingerMoveAfterLongPress(int x, int y) {
		return getSelectionMode() != TextSelectionMode.None && extendSelectionTo(x, y);
	}

	/** Letting go shows the selection panel (copy, share, correct, note). */
	@Override
	public boolean onFingerReleaseAfterLongPress(int x, int y) {
		setSelectionMode(TextSelectionMode.None);
		final String text = getSelectedText();
		if (text != null && text.length() > 0) {
			reader.runAction("selectionShowPanel");
			return true;
		}
		return false;
	}
}
