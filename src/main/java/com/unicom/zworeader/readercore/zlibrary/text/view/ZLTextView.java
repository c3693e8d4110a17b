package com.unicom.zworeader.readercore.zlibrary.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FileImage;
import unnamed.PageImage;
import unnamed.ImageSoul;
import unnamed.LinkSoul;
import unnamed.MimeTypes;
import unnamed.NoteParagraphPosition;
import unnamed.PageCanvas;
import unnamed.PageRegionInfo;
import unnamed.SearchResult;
import unnamed.PageProgressInfo;
import unnamed.TextElement;
import unnamed.TextParagraph;
import unnamed.TextPosition;
import unnamed.TextSelectionMode;

/**
 * A text model laid out into pages. Elements are measured with a Paint at the current font size
 * and placed on lines that fit the page width (less margins); lines go on a page while they fit
 * its height. The whole model is paged at once and paged again when the size, the font size or
 * the line spacing changes; the page that holds the reading position stays on screen. A picture
 * takes a square of a line's height; the tap region of a link or a picture carries where it leads.
 */
public abstract class ZLTextView extends ZLView {
	/** Where the reader is: page number (1-based) of the page count. */
	public static final class PagePosition {
		public final int currentNum;
		public final int TotalNum;

		public PagePosition(int current, int total) {
			currentNum = current;
			TotalNum = total;
		}
	}

	/** One laid-out line: elements [start, end) of a paragraph. */
	static final class Line {
		final ZLTextParagraphCursor paragraph;
		final int start;
		final int end;

		Line(ZLTextParagraphCursor paragraph, int start, int end) {
			this.paragraph = paragraph;
			this.start = start;
			this.end = end;
		}
	}

	/** One page: its lines, start and end positions. */
	static final class Page {
		final List<Line> lines = new ArrayList<Line>();
		PageProgressInfo start;
		PageProgressInfo end;
	}

	private TextParagraph model;
	private final Paint paint = new Paint();
	private int fontSize = 24;
	private int lineSpacePercent = 50;
	private int width;
	private int height;
	private int leftMargin = 20;
	private int rightMargin = 20;
	private int topMargin = 30;
	private int bottomMargin = 30;
	private int textColor = 0xff000000;
	private int backgroundColor = 0xfff5f0e6;

	private List<Page> pages;
	private int currentPage;
	/** The position to show once the view has a size. */
	private TextPosition pendingPosition;
	private TextSelectionMode selectionMode = TextSelectionMode.None;
	/** The pictures of the text as painted, by path (null for one that cannot be read). */
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/** The selected text runs from selectionStart to selectionEnd (elements, both included). */
	private NoteParagraphPosition selectionStart;
	private NoteParagraphPosition selectionEnd;
	private int selectionX;
	private int selectionY;
	private boolean released;
	private final TextPage textPage = new TextPage();

	/** The pages of the text as the page widget sees them: count, and whether it turned past the end. */
	public final class TextPage {
		private boolean beyondEnd;

		public int getPageCount() {
			return ZLTextView.this.getPageCount();
		}

		public void markBeyondEnd() {
			beyondEnd = true;
		}

		public void markWithinRange() {
			beyondEnd = false;
		}

	}

	protected ZLTextView(ZLApplication application) {
		super(application);
		paint.setAntiAlias(true);
	}

	public TextParagraph getModel() {
		return model;
	}

	/** Shows model from its first page; null clears the view. */
	public void setModel(TextParagraph model) {
		pendingPosition = null;
		released = false;
		this.model = model;
		this.pages = null;
		bitmaps.clear();
		this.currentPage = 0;
	}

	public void setFontSize(int size) {
		if (size > 0 && size != fontSize) {
			final PageProgressInfo position = getStartCursor();
			fontSize = size;
			relayout(position);
		}
	}

	public int getLineSpacePercent() {
		return lineSpacePercent;
	}

	public void setLineSpacePercent(int percent) {
		if (percent >= 0 && percent != lineSpacePercent) {
			final PageProgressInfo position = getStartCursor();
			lineSpacePercent = percent;
			relayout(position);
		}
	}

	public void setMargins(int left, int top, int right, int bottom) {
		final PageProgressInfo position = getStartCursor();
		leftMargin = left;
		topMargin = top;
		rightMargin = right;
		bottomMargin = bottom;
		relayout(position);
	}

	public void setColors(int text, int background) {
		textColor = text;
		backgroundColor = background;
	}

	public int getTextColor() {
		return textColor;
	}

	/** The page size in pixels; a change pages the text again. */
	/** The page the view paints on (its size is the page's), for placing popups over it. */
	public PageCanvas getContext() {
		return new PageCanvas(new android.graphics.Canvas(), width, height, 0);
	}

	/** The size of the page the text was last laid out on. */
	public int getViewWidth() {
		return width;
	}

	public int getViewHeight() {
		return height;
	}

	public void setViewSize(int width, int height) {
		if (width != this.width || height != this.height) {
			final TextPosition position = pendingPosition != null ? pendingPosition : getStartCursor();
			this.width = width;
			this.height = height;
			relayout(position);
		}
	}

	private void relayout(TextPosition position) {
		pages = null;
		bitmaps.clear();
		if (position != null) {
			gotoPosition(position);
		}
	}

	private int lineHeight() {
		return fontSize + fontSize * lineSpacePercent / 100;
	}

	private List<Page> pages() {
		if (pages == null) {
			pages = layout();
			if (currentPage >= pages.size()) {
				currentPage = Math.max(0, pages.size() - 1);
			}
		}
		return pages;
	}

	private List<Page> layout() {
		final List<Page> result = new ArrayList<Page>();
		if (model == null || width <= 0 || height <= 0) {
			return result;
		}
		paint.setTextSize(fontSize);
		final int textWidth = Math.max(fontSize, width - leftMargin - rightMargin);
		final int linesPerPage = Math.max(1, (height - topMargin - bottomMargin) / lineHeight());
		Page page = new Page();
		for (int p = 0; p < model.getParagraphCount(); ++p) {
			final ZLTextParagraphCursor paragraph = ZLTextParagraphCursor.create(model, p);
			final int count = paragraph.getParagraphLength();
			int start = 0;
			do {
				int end = start;
				float x = 0;
				while (end < count) {
					final float w = elementWidth(paint, paragraph, end);
					if (x + w > textWidth && end > start) {
						break;
					}
					x += w;
					++end;
				}
				// a line does not begin with the space that broke it
				while (end < count && end > start && paragraph.isSpace(end)) {
					++end;
				}
				if (page.lines.size() == linesPerPage) {
					finish(page, result);
					page = new Page();
				}
				page.lines.add(new Line(paragraph, start, end));
				start = end;
			} while (start < count);
		}
		if (!page.lines.isEmpty()) {
			finish(page, result);
		}
		return result;
	}

	private static void finish(Page page, List<Page> result) {
		final Line first = page.lines.get(0);
		final Line last = page.lines.get(page.lines.size() - 1);
		page.start = new PageProgressInfo(first.paragraph, first.start, 0);
		// the end of a paragraph is the start of the next one, so a page ends where the next begins
		if (last.end >= last.paragraph.getParagraphLength() && !last.paragraph.isLast()) {
			page.end = new PageProgressInfo(last.paragraph.next(), 0, 0);
		} else {
			page.end = new PageProgressInfo(last.paragraph, last.end, 0);
		}
		result.add(page);
	}

	public int getPageCount() {
		return pages().size();
	}

	/** 0-based number of the page on screen. */
	public int getCurrentPageIndex() {
		pages();
		return currentPage;
	}

	public PagePosition getPagePosition() {
		final int count = getPageCount();
		return count == 0 ? null : new PagePosition(currentPage + 1, count);
	}

	private Page pageAt(PageIndex index) {
		final List<Page> all = pages();
		int number = currentPage;
		if (index == PageIndex.previous) {
			--number;
		} else if (index == PageIndex.next) {
			++number;
		}
		return number >= 0 && number < all.size() ? all.get(number) : null;
	}

	/** The first position of the page on screen; null before anything is laid out. */
	public PageProgressInfo getStartCursor() {
		final Page page = pageAt(PageIndex.current);
		return page != null ? page.start : null;
	}

	/** The position after the last element of the page on screen. */
	public PageProgressInfo getEndCursor() {
		final Page page = pageAt(PageIndex.current);
		return page != null ? page.end : null;
	}

	public PageProgressInfo getStartPageInfo() {
		return getStartCursor();
	}

	public PageProgressInfo getEndPageInfo() {
		return getEndCursor();
	}

	public PageProgressInfo getPageProgressInfo() {
		return getStartCursor();
	}

	/** Shows the page that holds position. */
	public void gotoPosition(TextPosition position) {
		final List<Page> all = pages();
		// before the page has a size nothing is laid out: the position is shown once it has one
		pendingPosition = all.isEmpty() && model != null ? position : null;
		for (int i = all.size() - 1; i >= 0; --i) {
			if (all.get(i).start.compareTo(position) <= 0) {
				currentPage = i;
				return;
			}
		}
		currentPage = 0;
	}

	public void gotoPage(int number) {
		final int count = getPageCount();
		if (count > 0) {
			currentPage = Math.max(0, Math.min(count - 1, number));
		}
	}

	@Override
	public boolean canScroll(PageIndex index) {
		return pageAt(index) != null;
	}

	/** Turns one page; false at either end of the text. */
	public boolean turnPage(boolean forward) {
		final PageIndex index = forward ? PageIndex.next : PageIndex.previous;
		if (!canScroll(index)) {
			return false;
		}
		currentPage += forward ? 1 : -1;
		return true;
	}

	@Override
	public void onScrollingFinished(PageIndex pageIndex) {
		if (pageIndex == PageIndex.next) {
			turnPage(true);
		} else if (pageIndex == PageIndex.previous) {
			turnPage(false);
		}
	}

	public TextSelectionMode getSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(TextSelectionMode mode) {
		selectionMode = mode;
	}

	@Override
	public void paint(PageCanvas canvas, PageIndex pageIndex, Context context) {
		setViewSize(canvas.getWidth(), canvas.getHeight());
		canvas.clear(backgroundColor);
		final Page page = pageAt(pageIndex);
		if (page == null) {
			return;
		}
		canvas.setFont(fontSize, false, false);
		canvas.setTextColor(textColor);
		int y = topMargin + fontSize;
		for (Line line : page.lines) {
			float x = leftMargin;
			for (int i = line.start; i < line.end; ++i) {
				final String image = line.paragraph.getImage(i);
				final Bitmap bitmap = image != null ? bitmap(image) : null;
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, (int) x, y - fontSize);
				} else if (image == null) {
					canvas.drawString((int) x, y, line.paragraph.getElement(i));
				}
				x += elementWidth(canvas.getTextPaint(), line.paragraph, i);
			}
			y += lineHeight();
		}
	}

	/** A picture takes a square of a line's height; text its measured width. */
	private float elementWidth(Paint textPaint, ZLTextParagraphCursor paragraph, int i) {
		return paragraph.getImage(i) != null ? lineHeight() : textPaint.measureText(paragraph.getElement(i));
	}

	/** The picture at path fitted into a line's height; null when it cannot be read. */
	private Bitmap bitmap(String path) {
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap == null && !bitmaps.containsKey(path)) {
			final ZLFile file = ZLFile.createFileByPath(path);
			final byte[] bytes = file != null ? new FileImage(MimeTypes.IMAGE, file).getBytes() : null;
			final Bitmap decoded = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
			if (decoded != null && decoded.getWidth() > 0 && decoded.getHeight() > 0) {
				final float scale = Math.min((float) lineHeight() / decoded.getWidth(), (float) lineHeight() / decoded.getHeight());
				bitmap = Bitmap.createScaledBitmap(decoded, Math.max(1, (int) (decoded.getWidth() * scale)),
						Math.max(1, (int) (decoded.getHeight() * scale)), true);
			}
			bitmaps.put(path, bitmap);
		}
		return bitmap;
	}

	/**
	 * Where the image viewer reads the picture at path: the file itself, or for a picture inside
	 * a book (an archive entry) a copy of it in the cache folder; null when it cannot be read.
	 */
	private String imageUrl(String path) {
		final ZLFile file = ZLFile.createFileByPath(path);
		if (file == null) {
			return null;
		}
		if (file.getPhysicalFile() == file) {
			return file.getPath();
		}
		final File copy = new File(ZLAndroidApplication.getInstance().getCacheDir(),
				"images/" + Integer.toHexString(path.hashCode()) + "_" + file.getShortName());
		if (!copy.isFile()) {
			final byte[] bytes = new FileImage(MimeTypes.IMAGE, file).getBytes();
			if (bytes == null) {
				return null;
			}
			copy.getParentFile().mkdirs();
			try {
				final FileOutputStream out = new FileOutputStream(copy);
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				return null;
			}
		}
		return copy.getPath();
	}

	/** What a tap on element i of paragraph opens: its picture or its link; null for plain text. */
	private ZLTextRegion.Soul soulOf(ZLTextParagraphCursor paragraph, int i) {
		final String image = paragraph.getImage(i);
		if (image != null) {
			return new ImageSoul(paragraph.index, i, new PageImage(imageUrl(image)));
		}
		final TextElement link = paragraph.getHyperlink(i);
		return link != null ? new LinkSoul(paragraph.index, i, i, link) : null;
	}

	@Override
	public ZLTextRegion findRegion(int x, int y, int maxDistance, ZLTextRegion.Filter filter) {
		final Page page = pageAt(PageIndex.current);
		if (page == null) {
			return null;
		}
		paint.setTextSize(fontSize);
		ZLTextRegion best = null;
		int bestDistance = maxDistance + 1;
		int top = topMargin;
		for (Line line : page.lines) {
			float left = leftMargin;
			for (int i = line.start; i < line.end; ++i) {
				final float w = elementWidth(paint, line.paragraph, i);
				if (!line.paragraph.isSpace(i)) {
					final List<ZLTextRegion.ElementArea> areas = new ArrayList<ZLTextRegion.ElementArea>();
					areas.add(new ZLTextRegion.ElementArea(line.paragraph.index, i, i, (int) left, (int) (left + w),
							top, top + lineHeight()));
					final ZLTextRegion region = new ZLTextRegion(soulOf(line.paragraph, i), areas);
					final int distance = region.distanceTo(x, y);
					if (distance < bestDistance && filter.accepts(region)) {
						best = region;
						bestDistance = distance;
					}
				}
				left += w;
			}
			top += lineHeight();
		}
		return best;
	}

	@Override
	public boolean isScrollbarShown() {
		return false;
	}

	@Override
	public int getScrollbarFullSize() {
		return getPageCount();
	}

	@Override
	public int getScrollbarThumbPosition(PageIndex pageIndex) {
		return currentPage;
	}

	@Override
	public int getScrollbarThumbLength(PageIndex pageIndex) {
		return 1;
	}
	public TextPage getTextPage() {
		return textPage;
	}

	/** The page at index: its number (0-based) and whether it goes without header and footer. */
	public PageRegionInfo getPageInfo(PageIndex index) {
		int number = getCurrentPageIndex();
		if (index == PageIndex.previous) {
			--number;
		} else if (index == PageIndex.next) {
			++number;
		}
		// a page with no text (before the first or after the last) shows no header or footer
		return new PageRegionInfo(number, pageAt(index) == null);
	}

	// ---- selection ----

	/** Selects the element nearest to (x, y); false when there is no text there. */
	public boolean selectAt(int x, int y) {
		final ZLTextRegion region = findRegion(x, y, Math.max(fontSize, 10), ZLTextRegion.DEFAULT_FILTER);
		if (region == null) {
			return false;
		}
		final ZLTextRegion.ElementArea area = region.getElementArea();
		selectionStart = new NoteParagraphPosition(area.getParagraphIndex(), area.getStartElementIndex(), 0);
		selectionEnd = new NoteParagraphPosition(area.getParagraphIndex(), area.getEndElementIndex(), 0);
		selectionX = region.getLeft();
		selectionY = region.getBottom();
		return true;
	}

	/** Selects the first word of the page on screen; false when the page is empty. */
	public boolean selectFirstWord() {
		final Page page = pageAt(PageIndex.current);
		if (page == null || page.lines.isEmpty()) {
			return false;
		}
		final Line line = page.lines.get(0);
		selectionStart = new NoteParagraphPosition(line.paragraph.index, line.start, 0);
		selectionEnd = new NoteParagraphPosition(line.paragraph.index, line.start, 0);
		selectionX = leftMargin;
		selectionY = topMargin + lineHeight();
		return true;
	}

	/** Moves the end of the selection (the end nearer to the point) to the element at (x, y). */
	public boolean extendSelectionTo(int x, int y) {
		if (selectionStart == null) {
			return selectAt(x, y);
		}
		final ZLTextRegion region = findRegion(x, y, Math.max(fontSize, 10), ZLTextRegion.DEFAULT_FILTER);
		if (region == null) {
			return false;
		}
		final ZLTextRegion.ElementArea area = region.getElementArea();
		final NoteParagraphPosition position = new NoteParagraphPosition(area.getParagraphIndex(), area.getEndElementIndex(), 0);
		if (position.compareTo(selectionStart) < 0) {
			selectionStart = position;
		} else {
			selectionEnd = position;
		}
		selectionX = region.getLeft();
		selectionY = region.getBottom();
		return true;
	}

	public void clearSelection() {
		selectionStart = null;
		selectionEnd = null;
	}

	/** The selected text, or null when nothing is selected. */
	public String getSelectedText() {
		if (selectionStart == null || model == null) {
			return null;
		}
		final StringBuilder builder = new StringBuilder();
		for (int p = selectionStart.paragraphIndex; p <= selectionEnd.paragraphIndex && p < model.getParagraphCount(); ++p) {
			final ZLTextParagraphCursor paragraph = ZLTextParagraphCursor.create(model, p);
			final int from = p == selectionStart.paragraphIndex ? selectionStart.elementIndex : 0;
			final int to = p == selectionEnd.paragraphIndex ? selectionEnd.elementIndex : paragraph.getParagraphLength() - 1;
			if (p != selectionStart.paragraphIndex) {
				builder.append('\n');
			}
			for (int i = from; i <= to && i < paragraph.getParagraphLength(); ++i) {
				builder.append(paragraph.getElement(i));
			}
		}
		return builder.toString();
	}

	public TextPosition getSelectionStart() {
		return selectionStart;
	}

	public TextPosition getSelectionEnd() {
		return selectionEnd;
	}

	public TextPosition getSelectionStartPosition() {
		return selectionStart;
	}

	public TextPosition getSelectionEndPosition() {
		return selectionEnd;
	}

	/** Where the selection panel goes: left and bottom of the last selected element. */
	public int getSelectionX() {
		return selectionX;
	}

	public int getSelectionY() {
		return selectionY;
	}

	// ---- search ----

	/**
	 * Every place pattern occurs in the text, in order (paragraph, element where it starts and
	 * its character offset in the paragraph). A pattern of white space only finds nothing.
	 */
	public ArrayList<SearchResult> search(String pattern, boolean ignoreCase, boolean wholeText, boolean backward,
			boolean thisSectionOnly) {
		final ArrayList<SearchResult> results = new ArrayList<SearchResult>();
		if (model == null || pattern == null || pattern.trim().length() == 0) {
			return results;
		}
		final String needle = ignoreCase ? pattern.toLowerCase() : pattern;
		for (int p = 0; p < model.getParagraphCount(); ++p) {
			final ZLTextParagraphCursor paragraph = ZLTextParagraphCursor.create(model, p);
			final StringBuilder text = new StringBuilder();
			final int[] starts = new int[paragraph.getParagraphLength() + 1];
			for (int i = 0; i < paragraph.getParagraphLength(); ++i) {
				starts[i] = text.length();
				text.append(paragraph.getElement(i));
			}
			final String haystack = ignoreCase ? text.toString().toLowerCase() : text.toString();
			for (int at = haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + needle.length())) {
				int element = 0;
				while (element + 1 < paragraph.getParagraphLength() && starts[element + 1] <= at) {
					++element;
				}
				results.add(new SearchResult(p, element, at));
			}
		}
		return results;
	}

	/** Search results are not kept in the view; nothing is highlighted after a search. */
	public void clearFindResults() {
		clearSelection();
	}

	/** True while the view has a text to show. */
	public boolean getWidgetState() {
		return model != null && !released;
	}

	// ---- life ----

	public boolean isReleased() {
		return released;
	}

	/** Drops the pages and the text (the reader is closed). */
	public void releaseResources() {
		released = true;
		pages = null;
		clearSelection();
	}
}
