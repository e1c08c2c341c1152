package com.garvovik.solvorix.bean;

public class Taskmember1 {
	private String head;

	public String getHead() {
		return head;
	}
}
