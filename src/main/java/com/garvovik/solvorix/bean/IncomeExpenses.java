/*
 * Holds one list of DetailBean payment records under payments, null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class IncomeExpenses {
	public List<DetailBean> getPayments() {
		return payments;
	}

	public void setPayments(List<DetailBean> payments) {
		this.payments = payments;
	}

	private List<DetailBean> payments;
}
