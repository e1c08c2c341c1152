package com.garvovik.solvorix.api.param;

/**
 * Paging of the news list: catalog, page index and page size.
 */
public class ListParams extends BaseHttpParam {

	private String catalog;
	private int page;
	private int pageSize;

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
