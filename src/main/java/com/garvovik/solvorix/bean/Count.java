/*
 * Holds four strings, all, haoping, zhongping and chaping, with plain accessors; nothing here ties
 * all to the other three, so each is set and read on its own.
 */
package com.garvovik.solvorix.bean;

public class Count {
	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public String getHaoping() {
		return haoping;
	}

	public void setHaoping(String haoping) {
		this.haoping = haoping;
	}

	public String getZhongping() {
		return zhongping;
	}

	public void setZhongping(String zhongping) {
		this.zhongping = zhongping;
	}

	public String getChaping() {
		return chaping;
	}

	public void setChaping(String chaping) {
		this.chaping = chaping;
	}

	private String all;
	private String haoping;
	private String zhongping;
	private String chaping;
}
