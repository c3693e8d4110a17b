package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of the reader's options: one preferences file where each option is kept under
 * "group:name" (see StringOption, BoolOption, IntOption, EnumOption). A whole group can be
 * dropped, after which its options read their defaults again.
 */
public final class ConfigStorage {

	private static ConfigStorage instance;

	private final SharedPreferences preferences;

	private ConfigStorage(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/** null before the application has started. */
	public static ConfigStorage getInstance() {
		SharedPreferences prefs = AppBootstrap.getPreferences();
		if (prefs == null) {
			return null;
		}
		if (instance == null || instance.preferences != prefs) {
			instance = new ConfigStorage(prefs);
		}
		return instance;
	}

	static String key(String group, String name) {
		return group + ":" + name;
	}

	String getValue(String group, String name, String defaultValue) {
		return preferences.getString(key(group, name), defaultValue);
	}

	void setValue(String group, String name, String value) {
		preferences.edit().putString(key(group, name), value).commit();
	}

	void unsetValue(String group, String name) {
		preferences.edit().remove(key(group, name)).commit();
	}

	/** Drops every option of the group ("Colors" drops "Colors:Background", ...). */
	public void removeGroup(String group) {
		String prefix = group + ":";
		List<String> keys = new ArrayList<String>();
		for (String k : preferences.getAll().keySet()) {
			if (k.startsWith(prefix)) {
				keys.add(k);
			}
		}
		SharedPreferences.Editor editor = preferences.edit();
		for (String k : keys) {
			editor.remove(k);
		}
		editor.commit();
	}

	public void remove(String group) {
		removeGroup(group);
	}

	public void clearGroup(String group) {
		removeGroup(group);
	}
}
