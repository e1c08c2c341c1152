/*
 * Request parameter carrying one news identifier, NewsId, through a plain getter and setter.
 */
package com.garvovik.solvorix.api.param;

public class ListInfoParams extends BaseHttpParam {

	private String NewsId;

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

}
