package com.unicom.zworeader.readercore.model.formats.oeb;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a book's table of contents: its order, depth (1 = top), title, the file (and
 * anchor) it points at, whether it can be read without buying, and the entries under it.
 */
public class NCXReader$NavPoint {
	public final int Order;
	public final int Level;
	public String Text;
	public String ContentHRef;
	public boolean Free = true;
	public final List<NCXReader$NavPoint> SubNavPoint = new ArrayList<NCXReader$NavPoint>();

	public NCXReader$NavPoint(int order, int level, String text) {
		Order = order;
		Level = level;
		Text = text;
	}
}
