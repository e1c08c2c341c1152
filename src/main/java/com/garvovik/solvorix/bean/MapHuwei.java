package com.garvovik.solvorix.bean;

import java.util.List;

public class MapHuwei {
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
		private List<MapHuweiThree> datas;

		public List<MapHuweiThree> getDatas() {
			return datas;
		}

		public void setDatas(List<MapHuweiThree> datas) {
			this.datas = datas;
		}
	}
}
