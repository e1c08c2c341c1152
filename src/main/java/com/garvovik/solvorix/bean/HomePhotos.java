/*
 * Holds one list of HomePhoto1 entries under banner, null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class HomePhotos {
	private List<HomePhoto1> banner;

	public List<HomePhoto1> getBanner() {
		return banner;
	}

	public void setBanner(List<HomePhoto1> banner) {
		this.banner = banner;
	}
	
}
