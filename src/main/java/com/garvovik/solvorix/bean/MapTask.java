package com.garvovik.solvorix.bean;

import java.util.List;

public class MapTask {
	private String code;
	private DataBean data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private List<MapTaskThree> datas;
		private String info;

		public List<MapTaskThree> getDatas() {
			return datas;
		}

		public void setDatas(List<MapTaskThree> datas) {
			this.datas = datas;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}
	}
}
