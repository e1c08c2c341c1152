/*
 * Holds one list of WorkExp1 entries under workBean, null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class ExpBean {
	private List<WorkExp1> workBean;

	public List<WorkExp1> getWorkBean() {
		return workBean;
	}

	public void setWorkBean(List<WorkExp1> workBean) {
		this.workBean = workBean;
	}
	
	
}
