package com.garvovik.solvorix.bean;

public class Eval {
	private String evalid;
	private String head;
	private String truename;
	private String createtime;
	private String content;
	private String starnum;

	public String getEvalid() {
		return evalid;
	}

	public void setEvalid(String evalid) {
		this.evalid = evalid;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStarnum() {
		return starnum;
	}

	public void setStarnum(String starnum) {
		this.starnum = starnum;
	}
}
