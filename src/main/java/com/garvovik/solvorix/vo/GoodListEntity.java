/*
 * Serializable holder for a list of GoodEntity; getList and setList read and write the data field
 * directly.
 */
package com.garvovik.solvorix.vo;

import java.io.Serializable;
import java.util.List;

public class GoodListEntity implements Serializable{
	private List<GoodEntity> data;

	public List<GoodEntity> getList() {
		return data;
	}

	public void setList(List<GoodEntity> data) {
		this.data = data;
	}
	
}
