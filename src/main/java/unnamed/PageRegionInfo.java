package unnamed;

/**
 * A page of the text view as the page widget asks about it: its number (0-based; below 0 or at
 * the page count it lies outside the text) and whether it is drawn without header and footer.
 */
public final class PageRegionInfo {
	private final int pageNumber;
	public final boolean noHeaderFooter;

	public PageRegionInfo(int pageNumber, boolean noHeaderFooter) {
		this.pageNumber = pageNumber;
		this.noHeaderFooter = noHeaderFooter;
	}

	public int getPageNumber() {
		return pageNumber;
	}
}
