/*
 * Reads the stored text once, clamps it and caches it, and falls back to the default when storage
 * is absent or the text is not a number. setValue updates the cache and writes through, storing
 * only values that differ from the default.
 */
package unnamed;

/**
 * A whole-number setting within minValue..maxValue, kept under group:name in ConfigStorage.
 * Values outside the range are brought to its nearest end.
 */
public class IntOption {
	public final int minValue;
	public final int maxValue;
	public final int defaultValue;

	private final String group;
	private final String name;
	private Integer current;

	public IntOption(String group, String name, int minValue, int maxValue, int defaultValue) {
		this.group = group;
		this.name = name;
		this.minValue = minValue;
		this.maxValue = maxValue;
		// The default is clamped too: min 1, max 10 and default 15 give 10.
		this.defaultValue = clamp(defaultValue, minValue, maxValue);
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public int getValue() {
		// Once cached, the value is never read from storage again, so changes made there by other
		// code are not seen.
		if (current == null) {
			ConfigStorage storage = ConfigStorage.getInstance();
			String stored = storage == null ? null : storage.getValue(group, name, null);
			int v = defaultValue;
			if (stored != null) {
				try {
					v = clamp(Integer.parseInt(stored), minValue, maxValue);
				} catch (NumberFormatException e) {
					v = defaultValue;
				}
			}
			current = v;
		}
		return current;
	}

	public void setValue(int newValue) {
		newValue = clamp(newValue, minValue, maxValue);
		if (current != null && current == newValue) {
			return;
		}
		current = newValue;
		ConfigStorage storage = ConfigStorage.getInstance();
		if (storage != null) {
			// Removing the entry lets a read fall back to defaultValue, which here gives the same
			// number.
			if (newValue == defaultValue) {
				storage.unsetValue(group, name);
			} else {
				storage.setValue(group, name, String.valueOf(newValue));
			}
		}
	}
}
