package unnamed;

/**
 * The device's screen sizes, cover sizes and storage paths (those of StoragePaths, shared with
 * it), plus the battery level the reader's status bar shows.
 */
public class AppPaths extends StoragePaths {

	/** Battery charge in percent, 0 to 100, as the last ACTION_BATTERY_CHANGED broadcast gave it. */
	public static int batteryLevel = 100;
}
