/*
 * Pairs two independent lists, CustomOrder entries under order and TeamOrder entries under task;
 * either stays null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class CustomOrders {
	private List<CustomOrder> order;
	public List<CustomOrder> getOrder() {
		return order;
	}

	public void setOrder(List<CustomOrder> order) {
		this.order = order;
	}

	private List<TeamOrder> task;

	public List<TeamOrder> getTask() {
		return task;
	}

	public void setTask(List<TeamOrder> task) {
		this.task = task;
	}
}
