package com.garvovik.solvorix.vo;

import java.io.Serializable;
import java.util.List;

public class NewsListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<NewsEntity> alist;

	public List<NewsEntity> getAlist() {
		return alist;
	}

	public void setAlist(List<NewsEntity> alist) {
		this.alist = alist;
	}
}
