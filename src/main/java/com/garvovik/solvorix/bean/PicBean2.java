package com.garvovik.solvorix.bean;

/**
 * 工作照 as read back from resumeimg, the same shape EditResumeActivity sends as UpLoadPic.
 */
public class PicBean2 extends UpLoadPic {
}
