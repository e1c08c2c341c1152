/*
 * Serializable holder for a list of MyNewsEntity; the list stays null until setList stores one.
 */
package com.garvovik.solvorix.vo;

import java.io.Serializable;
import java.util.List;

public class MyNewsListEntity implements Serializable{

	private List<MyNewsEntity>list = null;

	public List<MyNewsEntity> getList() {
		return list;
	}

	public void setList(List<MyNewsEntity> list) {
		this.list = list;
	}

}
