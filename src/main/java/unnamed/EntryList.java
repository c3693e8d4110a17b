/*
 * Pairs a path with a list of strings; the list is stored as passed, not copied.
 */
package unnamed;

import java.util.ArrayList;

public class EntryList {
	public final String path;
	public final ArrayList<String> items;

	public EntryList(String path, ArrayList<String> paths) {
		this.path = path;
		this.items = paths;
	}
}
