package com.garvovik.solvorix.bean;

public class UpdateBean {
	private String status;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
