/*
 * Wraps one TaskBroadcastBean in Content; it stays null until setContent is called.
 */
package com.garvovik.solvorix.bean;

public class PushContentBean {
	private TaskBroadcastBean Content;

	public TaskBroadcastBean getContent() {
		return Content;
	}

	public void setContent(TaskBroadcastBean content) {
		Content = content;
	}
}
