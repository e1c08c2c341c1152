/*
 * Mutable record of one message: a boxed id, a content string, a message id string, and nine
 * numbered picture slots, each holding a thumbnail string, a picture string and a status string.
 * It implements no interface and declares no constructor, so every field starts null and changes
 * only through its setter. Nothing here links the three strings of a slot, so keeping them
 * consistent is up to the caller.
 */
package com.garvovik.solvorix.vo;

public class ThreadTempEntity {
	/**
	 * Boxed Long, so it is null until set_id is called; unboxing that null into a long throws
	 * NullPointerException.
	 */
	private Long _id;
	private String content;
	/**
	 * A separate string from _id; the two are not derived from each other.
	 */
	private String msgId;
	

	/**
	 * Slot 1. Each slot is three independent strings, and setting one leaves the other two as they
	 * were.
	 */
	private String thumb_pic1;
	private String pic1;
	private String status_pic1;
	
	/**
	 * Slot 2 follows the same three-field layout as slot 1.
	 */
	private String thumb_pic2;
	private String pic2;
	private String status_pic2;
	
	private String thumb_pic3;
	private String pic3;
	private String status_pic3;
	
	private String thumb_pic4;
	private String pic4;
	private String status_pic4;
	
	/**
	 * Slots 5 to 9 repeat the pattern; no field records how many slots are in use.
	 */
	private String thumb_pic5;
	private String pic5;
	private String status_pic5;
	
	private String thumb_pic6;
	private String pic6;
	private String status_pic6;
	
	private String thumb_pic7;
	private String pic7;
	private String status_pic7;
	
	private String thumb_pic8;
	private String pic8;
	private String status_pic8;
	
	private String thumb_pic9;
	private String pic9;
	private String status_pic9;
	/**
	 * Returns the boxed value, null included.
	 */
	public Long get_id() {
		return _id;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	/**
	 * Returns the content string unchanged, or null if it was never set.
	 */
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	/**
	 * Accessors for slot n are named getThumb_picN, getPicN and getStatus_picN. There is no
	 * indexed form, so code that walks the slots must call each numbered method.
	 */
	public String getThumb_pic1() {
		return thumb_pic1;
	}
	public void setThumb_pic1(String thumb_pic1) {
		this.thumb_pic1 = thumb_pic1;
	}
	public String getPic1() {
		return pic1;
	}
	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}
	public String getStatus_pic1() {
		return status_pic1;
	}
	/**
	 * Stores any string, including null; nothing checks it against the slot's picture fields.
	 */
	public void setStatus_pic1(String status_pic1) {
		this.status_pic1 = status_pic1;
	}
	public String getThumb_pic2() {
		return thumb_pic2;
	}
	public void setThumb_pic2(String thumb_pic2) {
		this.thumb_pic2 = thumb_pic2;
	}
	public String getPic2() {
		return pic2;
	}
	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}
	public String getStatus_pic2() {
		return status_pic2;
	}
	public void setStatus_pic2(String status_pic2) {
		this.status_pic2 = status_pic2;
	}
	public String getThumb_pic3() {
		return thumb_pic3;
	}
	public void setThumb_pic3(String thumb_pic3) {
		this.thumb_pic3 = thumb_pic3;
	}
	public String getPic3() {
		return pic3;
	}
	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}
	public String getStatus_pic3() {
		return status_pic3;
	}
	public void setStatus_pic3(String status_pic3) {
		this.status_pic3 = status_pic3;
	}
	/**
	 * Slot 4 accessors start here, with the same reference-only behaviour as the earlier slots.
	 */
	public String getThumb_pic4() {
		return thumb_pic4;
	}
	public void setThumb_pic4(String thumb_pic4) {
		this.thumb_pic4 = thumb_pic4;
	}
	public String getPic4() {
		return pic4;
	}
	public void setPic4(String pic4) {
		this.pic4 = pic4;
	}
	public String getStatus_pic4() {
		return status_pic4;
	}
	public void setStatus_pic4(String status_pic4) {
		this.status_pic4 = status_pic4;
	}
	public String getThumb_pic5() {
		return thumb_pic5;
	}
	public void setThumb_pic5(String thumb_pic5) {
		this.thumb_pic5 = thumb_pic5;
	}
	public String getPic5() {
		return pic5;
	}
	public void setPic5(String pic5) {
		this.pic5 = pic5;
	}
	public String getStatus_pic5() {
		return status_pic5;
	}
	public void setStatus_pic5(String status_pic5) {
		this.status_pic5 = status_pic5;
	}
	public String getThumb_pic6() {
		return thumb_pic6;
	}
	public void setThumb_pic6(String thumb_pic6) {
		this.thumb_pic6 = thumb_pic6;
	}
	public String getPic6() {
		return pic6;
	}
	public void setPic6(String pic6) {
		this.pic6 = pic6;
	}
	public String getStatus_pic6() {
		return status_pic6;
	}
	/**
	 * Setters only assign; the previous value is dropped with no copy.
	 */
	public void setStatus_pic6(String status_pic6) {
		this.status_pic6 = status_pic6;
	}
	public String getThumb_pic7() {
		return thumb_pic7;
	}
	public void setThumb_pic7(String thumb_pic7) {
		this.thumb_pic7 = thumb_pic7;
	}
	public String getPic7() {
		return pic7;
	}
	public void setPic7(String pic7) {
		this.pic7 = pic7;
	}
	public String getStatus_pic7() {
		return status_pic7;
	}
	public void setStatus_pic7(String status_pic7) {
		this.status_pic7 = status_pic7;
	}
	public String getThumb_pic8() {
		return thumb_pic8;
	}
	public void setThumb_pic8(String thumb_pic8) {
		this.thumb_pic8 = thumb_pic8;
	}
	public String getPic8() {
		return pic8;
	}
	public void setPic8(String pic8) {
		this.pic8 = pic8;
	}
	public String getStatus_pic8() {
		return status_pic8;
	}
	public void setStatus_pic8(String status_pic8) {
		this.status_pic8 = status_pic8;
	}
	/**
	 * Slot 9 is the last one, and there is no slot 10 to overflow into.
	 */
	public String getThumb_pic9() {
		return thumb_pic9;
	}
	public void setThumb_pic9(String thumb_pic9) {
		this.thumb_pic9 = thumb_pic9;
	}
	public String getPic9() {
		return pic9;
	}
	public void setPic9(String pic9) {
		this.pic9 = pic9;
	}
	public String getStatus_pic9() {
		return status_pic9;
	}
	/**
	 * The last setter. As with every other field, passing null clears the slot's status.
	 */
	public void setStatus_pic9(String status_pic9) {
		this.status_pic9 = status_pic9;
	}
}
