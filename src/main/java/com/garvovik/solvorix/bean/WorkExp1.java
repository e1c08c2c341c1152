package com.garvovik.solvorix.bean;

/**
 * 工作经历 as read back from experience, the same shape EditResumeActivity sends as Resume.
 */
public class WorkExp1 extends Resume {
	private static final long serialVersionUID = 1L;
}
