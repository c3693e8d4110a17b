package com.unicom.zworeader.readercore.zlibrary.text.view.style;

import unnamed.IntOption;

/**
 * The text styles of the reader. The base style holds the settings the reader menus change:
 * the font size in pixels and the line spacing in tenths of the font size (12 = 1.2 lines).
 */
public final class ZLTextStyleCollection {
	private static ZLTextStyleCollection instance;

	/** The style of the body text. */
	public static final class BaseStyle {
		public final IntOption fontSizeOption = new IntOption("Base", "fontSize", 12, 60, 30);
		/** Line spacing, in tenths of the font size. */
		public final IntOption lineSpaceOption = new IntOption("Base", "lineSpacing", 10, 20, 12);
		/** The same setting as lineSpaceOption. */
		public final IntOption lineSpacingOption = lineSpaceOption;

		/** The gap between lines as a percentage of the font size (12 tenths = 20%). */
		public int getLineSpacePercent() {
			return lineSpaceOption.getValue() * 10 - 100;
		}
	}

	private final BaseStyle baseStyle = new BaseStyle();

	public static ZLTextStyleCollection getInstance() {
		if (instance == null) {
			instance = new ZLTextStyleCollection();
		}
		return instance;
	}

	private ZLTextStyleCollection() {
	}

	public BaseStyle getBaseStyle() {
		return baseStyle;
	}

	public BaseStyle getDefaultStyle() {
		return baseStyle;
	}
}
