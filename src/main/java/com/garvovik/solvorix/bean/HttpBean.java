package com.garvovik.solvorix.bean;

import java.util.List;

public class HttpBean {
	private String code;
	private String status;
	private String msg;
	private String data;
	private List<XiaoAnKanJiaBean> rows;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public List<XiaoAnKanJiaBean> getRows() {
		return rows;
	}

	public void setRows(List<XiaoAnKanJiaBean> rows) {
		this.rows = rows;
	}
}
