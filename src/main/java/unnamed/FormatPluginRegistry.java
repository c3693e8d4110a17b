package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The book formats the reader opens (TXT, EPUB) and the plugin that reads each.
 */
public final class FormatPluginRegistry {
	private static FormatPluginRegistry instance;

	private final List<BookFormatPlugin> plugins = new ArrayList<BookFormatPlugin>();

	public static FormatPluginRegistry getInstance() {
		if (instance == null) {
			instance = new FormatPluginRegistry();
		}
		return instance;
	}

	private FormatPluginRegistry() {
		plugins.add(new TxtBookPlugin());
		plugins.add(new EpubPlugin());
	}

	/** The plugin that accepts file, or null for a format the reader does not open. */
	public BookFormatPlugin getPlugin(ZLFile file) {
		if (file == null) {
			return null;
		}
		for (BookFormatPlugin plugin : plugins) {
			if (plugin.acceptsFile(file)) {
				return plugin;
			}
		}
		return null;
	}

	/** The plugin Book asks for a file's metadata: the same as getPlugin. */
	public BookFormatPlugin findPlugin(ZLFile file) {
		return getPlugin(file);
	}
}
