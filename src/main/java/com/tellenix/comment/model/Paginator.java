package com.tellenix.comment.model;

/**
 * Paginator keeps the page of comments to request next.
 * Page 1: the list is loaded from the start; page 2: the first page is shown, so loading more
 * requests page 2; each nextPage() moves on by one page.
 */
public class Paginator {
	private int page = 1;

	public void setPage(int page) {
		this.page = page;
	}

	public String getPage() {
		return String.valueOf(page);
	}

	public void nextPage() {
		page++;
	}
}
