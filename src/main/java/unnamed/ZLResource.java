package unnamed;

import android.content.Context;

/**
 * A text of the reader by its key path, e.g. resource("selection").getResource("textInBuffer").
 * The texts are the app's string resources named after the path joined by '_'
 * ("selection_textInBuffer"); a key without a text gives the key itself.
 */
public final class ZLResource {
	private final String name;
	private final String path;

	private ZLResource(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public static ZLResource resource(String key) {
		return new ZLResource(key, key);
	}

	public ZLResource getResource(String key) {
		return new ZLResource(key, path + "_" + key);
	}

	public String getValue() {
		final Context context = AppBootstrap.getContext();
		if (context != null) {
			final int id = context.getResources().getIdentifier(path, "string", context.getPackageName());
			if (id != 0) {
				return context.getString(id);
			}
		}
		return name;
	}
}
