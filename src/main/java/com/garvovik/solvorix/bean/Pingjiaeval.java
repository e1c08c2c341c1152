package com.garvovik.solvorix.bean;

import java.util.List;

public class Pingjiaeval {
	private String status;
	private String msg;
	private Count count;
	private List<Eval> eval;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public Count getCount() {
		return count;
	}

	public List<Eval> getEval() {
		return eval;
	}
}
