// Stands for the Alipay SDK's PayTask, which opens Alipay to pay an order and waits for the
// outcome: a billing stand-in. pay() answers the result status "4000" (failed) unless a test's own
// call to setPaidForTests(true) made it answer "9000" (paid). The last order is kept for tests
// (lastOrderInfo()).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paidForTests;
	private static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** Pays the order; blocks until Alipay answers, so it is called off the main thread. */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			lastOrderInfo = orderInfo;
			return paidForTests ? "9000" : "4000";
		}
	}

	/** Test switch only: whether Alipay answers the following orders as paid. */
	public static synchronized void setPaidForTests(boolean paid) {
		paidForTests = paid;
	}

	public static synchronized String lastOrderInfo() {
		return lastOrderInfo;
	}
}
