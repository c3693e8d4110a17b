package unnamed;

/**
 * The reader library's view of the device display: orientation, brightness, the header's title
 * text and the library version. The platform library (ZLAndroidLibrary) is the one instance.
 */
public abstract class DisplaySettings {
	private static DisplaySettings instance;

	/** "portrait" or "landscape". */
	public final StringOption orientationOption = new StringOption("LookNFeel", "Orientation", "portrait");

	public static DisplaySettings getInstance() {
		return instance;
	}

	protected DisplaySettings() {
		instance = this;
	}

	public abstract String getVersion();

	/** The text the reader header shows on its left: the time of day. */
	public abstract String getTitleText();

	/** Screen brightness of the reader window, in percent (0..100). */
	public abstract void setBrightness(int percent);

	/**
	 * Brightness set from the brightness (summary) panels; the same as setBrightness.
	 */
	public void setSummaryValue(int percent) {
		setBrightness(percent);
	}
}
