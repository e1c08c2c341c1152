/*
 * Holds a push's sender, header and content, with Sender and Content as ints that read 0 when
 * unset. The header is written only through setHeader0000, and toString prints all three fields,
 * showing null for an unset header.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

/**
 * 点击推送弹出的提示内容
 * 
 * 
 */
public class PushEmployer implements Serializable {

	private static final long serialVersionUID = 1L;
	private int Sender;
	private String Header;
	private int Content;

	public int getSender() {
		return Sender;
	}

	public void setSender(int sender) {
		Sender = sender;
	}

	public int getContent() {
		return Content;
	}

	public void setContent(int content) {
		Content = content;
	}

	public String getHeader() {
		return Header;
	}

	public void setHeader0000(String header) {
		Header = header;
	}

	@Override
	public String toString() {
		return "PushEmployer [Sender=" + Sender + ", Header=" + Header
				+ ", Content=" + Content + "]";
	}

}
