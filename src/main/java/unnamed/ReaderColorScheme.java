package unnamed;

/**
 * The colours of the page in one of the reader's themes: text, background and selected text.
 * Unknown names give the first theme ("defaultLight").
 */
public final class ReaderColorScheme {
	/** Each theme: name, text colour, background, selected text (0xAARRGGBB). */
	private static final String[][] THEMES = {
		{ "defaultLight", "ff333333", "fff5f0e6", "ff259be6" },
		{ "defaultDark", "ff7a7a7a", "ff141414", "ff3a6fa0" },
		{ "huanjiu", "ff3b2f1e", "ffe8dcc0", "ff8a5a2b" },
		{ "niupizhi", "ff4a3a28", "ffd9c49a", "ff8a5a2b" },
		{ "keji", "ff1f3a4d", "ffd6e4ec", "ff2b6f9a" },
		{ "huanxiang", "ff4a2a3a", "fff2dbe4", "ffa04a70" },
		{ "baoshilan", "ffd0e0f0", "ff1d3557", "ff6fa8dc" },
	};

	/** A colour of the theme. */
	public static final class ColorOption {
		private final RgbColor value;

		ColorOption(String argb) {
			value = new RgbColor((int) Long.parseLong(argb, 16));
		}

		public RgbColor getValue() {
			return value;
		}
	}

	public final String name;
	public final ColorOption textColorOption;
	public final ColorOption backgroundColorOption;
	public final ColorOption selectedTextColorOption;

	private ReaderColorScheme(String[] theme) {
		name = theme[0];
		textColorOption = new ColorOption(theme[1]);
		backgroundColorOption = new ColorOption(theme[2]);
		selectedTextColorOption = new ColorOption(theme[3]);
	}

	public static ReaderColorScheme forName(String name) {
		for (String[] theme : THEMES) {
			if (theme[0].equals(name)) {
				return new ReaderColorScheme(theme);
			}
		}
		return new ReaderColorScheme(THEMES[0]);
	}

	/** The picture the page is painted on in this theme: the asset wallpapers/NAME.jpg. */
	public String getWallpaper() {
		return "wallpapers/" + name + ".jpg";
	}

	/** The text colour as 0xFFRRGGBB. */
	public int getTextColor() {
		return 0xff000000 | textColorOption.getValue().getIntValue();
	}

	/** The background colour as 0xFFRRGGBB. */
	public int getBackgroundColor() {
		return 0xff000000 | backgroundColorOption.getValue().getIntValue();
	}
}
