package com.unicom.zworeader.readercore.zlibrary.text.view;

import java.util.List;

/**
 * A tappable part of a page: the laid-out words of one thing (a word, a link, a picture), its
 * bounds on the page, and what it is (its soul).
 */
public final class ZLTextRegion {
	/** What a region stands for; the subclasses tell text, link and image apart. */
	public static abstract class Soul {
		public final int ParagraphIndex;
		public final int StartElementIndex;
		public final int EndElementIndex;

		protected Soul(int paragraphIndex, int startElementIndex, int endElementIndex) {
			ParagraphIndex = paragraphIndex;
			StartElementIndex = startElementIndex;
			EndElementIndex = endElementIndex;
		}

		public boolean accepts(ElementArea area) {
			return area.getParagraphIndex() == ParagraphIndex && area.getStartElementIndex() >= StartElementIndex
					&& area.getStartElementIndex() <= EndElementIndex;
		}
	}

	/** Chooses the regions a lookup may return. */
	public interface Filter {
		boolean accepts(ZLTextRegion region);
	}

	public static final Filter DEFAULT_FILTER = new Filter() {
		public boolean accepts(ZLTextRegion region) {
			return true;
		}
	};

	/** One laid-out word (or run of elements) of a paragraph, with its rectangle on the page. */
	public static final class ElementArea {
		private final int paragraphIndex;
		private final int startElementIndex;
		private final int endElementIndex;
		public final int XStart;
		public final int XEnd;
		public final int YStart;
		public final int YEnd;

		public ElementArea(int paragraphIndex, int startElementIndex, int endElementIndex, int xStart, int xEnd,
				int yStart, int yEnd) {
			this.paragraphIndex = paragraphIndex;
			this.startElementIndex = startElementIndex;
			this.endElementIndex = endElementIndex;
			XStart = xStart;
			XEnd = xEnd;
			YStart = yStart;
			YEnd = yEnd;
		}

		public int getParagraphIndex() {
			return paragraphIndex;
		}

		public int getStartElementIndex() {
			return startElementIndex;
		}

		public int getEndElementIndex() {
			return endElementIndex;
		}

		/** 0 inside, otherwise the larger of the horizontal and vertical gaps to the point. */
		public int distanceTo(int x, int y) {
			final int dx = x < XStart ? XStart - x : (x > XEnd ? x - XEnd : 0);
			final int dy = y < YStart ? YStart - y : (y > YEnd ? y - YEnd : 0);
			return Math.max(dx, dy);
		}
	}

	private final Soul soul;
	private final List<ElementArea> areas;

	/**
	 * areas must not be empty.
	 */
	public ZLTextRegion(Soul soul, List<ElementArea> areas) {
		this.soul = soul;
		this.areas = areas;
	}

	public Soul getSoul() {
		return soul;
	}

	public ElementArea getElementArea() {
		return areas.get(0);
	}

	public int getLeft() {
		int left = Integer.MAX_VALUE;
		for (ElementArea area : areas) {
			left = Math.min(left, area.XStart);
		}
		return left;
	}

	public int getRight() {
		int right = Integer.MIN_VALUE;
		for (ElementArea area : areas) {
			right = Math.max(right, area.XEnd);
		}
		return right;
	}

	public int getTop() {
		return areas.get(0).YStart;
	}

	public int getBottom() {
		return areas.get(areas.size() - 1).YEnd;
	}

	public int distanceTo(int x, int y) {
		int distance = Integer.MAX_VALUE;
		for (ElementArea area : areas) {
			distance = Math.min(distance, area.distanceTo(x, y));
		}
		return distance;
	}
}
