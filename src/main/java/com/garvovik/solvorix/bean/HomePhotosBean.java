package com.garvovik.solvorix.bean;

public class HomePhotosBean {
	private HomePhotos data;

	public HomePhotos getData() {
		return data;
	}

	public void setData(HomePhotos data) {
		this.data = data;
	}
}
