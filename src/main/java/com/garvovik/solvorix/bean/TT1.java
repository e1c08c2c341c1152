/*
 * Holds the TT2 list under task; the setter keeps the caller's list reference.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class TT1 {
	private List<TT2> task;

	public List<TT2> getTask() {
		return task;
	}

	public void setTask(List<TT2> task) {
		this.task = task;
	}
	
	
}
