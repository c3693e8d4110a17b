/*
 * Holds one text setting in SharedPreferences under the key group:name. getValue reads it on first
 * use and caches it, and setValue writes only on a real change. Storing the default removes the
 * key, so later reads fall back to defaultValue.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A text setting kept under group:name in the reader's preferences, with a default.
 */
public final class StringOption {
	private final String key;
	private final String defaultValue;
	private String value;

	public StringOption(String group, String name, String defaultValue) {
		this.key = group + ":" + name;
		this.defaultValue = defaultValue != null ? defaultValue : "";
	}

	public String getValue() {
		// A null value means not yet read; defaultValue is never null, so one read fills the cache
		// even when there are no preferences.
		if (value == null) {
			SharedPreferences prefs = AppBootstrap.getPreferences();
			value = prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
		}
		return value;
	}

	public void setValue(String newValue) {
		if (newValue == null) {
			newValue = defaultValue;
		}
		if (newValue.equals(getValue())) {
			return;
		}
		value = newValue;
		SharedPreferences prefs = AppBootstrap.getPreferences();
		if (prefs != null) {
			if (newValue.equals(defaultValue)) {
				prefs.edit().remove(key).commit();
			} else {
				prefs.edit().putString(key, newValue).commit();
			}
		}
	}
}
