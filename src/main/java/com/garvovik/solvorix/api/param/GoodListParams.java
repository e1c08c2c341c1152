package com.garvovik.solvorix.api.param;

/**
 * Carries the page number of the goods list, as text.
 */
public class GoodListParams extends BaseHttpParam {

	private String page;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
