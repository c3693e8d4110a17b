/*
 * The first getValue reads the stored text and caches it in value, and setValue updates that
 * cache, so later reads never consult ConfigStorage.
 */
package unnamed;

/**
 * A yes/no setting kept under group:name in ConfigStorage, with a default.
 */
public class BoolOption {
	private final String group;
	private final String name;
	private final boolean defaultValue;
	private Boolean value;

	public BoolOption(String group, String name, boolean defaultValue) {
		this.group = group;
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public boolean getValue() {
		if (value == null) {
			ConfigStorage storage = ConfigStorage.getInstance();
			String stored = storage == null ? null : storage.getValue(group, name, null);
			// Any stored text but exactly "true" reads as false, so "TRUE" gives false.
			value = stored == null ? defaultValue : "true".equals(stored);
		}
		return value;
	}

	public void setValue(boolean newValue) {
		if (value != null && value == newValue) {
			return;
		}
		value = newValue;
		ConfigStorage storage = ConfigStorage.getInstance();
		if (storage != null) {
			// Storing the default removes the key, so a later fresh read falls back to
			// defaultValue.
			if (newValue == defaultValue) {
				storage.unsetValue(group, name);
			} else {
				storage.setValue(group, name, String.valueOf(newValue));
			}
		}
	}
}
