/*
 * Holds one list of DetailsPub records under employ, null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class EmployBean {

	public List<DetailsPub> getEmploy() {
		return employ;
	}

	public void setEmploy(List<DetailsPub> employ) {
		this.employ = employ;
	}

	private List<DetailsPub> employ;
}
