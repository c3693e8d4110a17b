package com.unicom.zworeader.model.response;

/**
 * Paging state of one list request: the page last asked for and the next page to ask for, -1
 * when the server has no further page.
 */
public class PageControlData {
	private int currentPage = 1;
	private int nextPage = 1;

	/**
	 * Builds the state after page currentPage came back holding count of total items, pageSize
	 * being the page size asked for. The list ends when this page is short or the pages so far
	 * hold the total.
	 */
	public static PageControlData getPageControlDataFromReq(int currentPage, int total, int count, int pageSize) {
		PageControlData data = new PageControlData();
		data.currentPage = currentPage;
		if (count < pageSize || currentPage * pageSize >= total) {
			data.nextPage = -1;
		} else {
			data.nextPage = currentPage + 1;
		}
		return data;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
}
