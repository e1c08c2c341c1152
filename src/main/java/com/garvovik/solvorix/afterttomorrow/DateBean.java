/*
 * Serializable holder for one calendar interaction. It carries the chosen start, end and single
 * dates, the DateView that produced it, and the tapped cell's edge coordinates. DateView fills the
 * dates, left and bottom on each tap. CalendarPickerView keeps one instance as the running range.
 */
package com.garvovik.solvorix.afterttomorrow;

import java.io.Serializable;
import java.util.Date;

public class DateBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private Date firstDate;
	/*选中的开始时间*/
	private Date selectStartDate;
	/*选中的结束时间*/
	private Date selcetEndDate;
	/*选中的时间*/
	private Date selectDate;
	/*对应日期的dateview*/
	private DateView dateView;
	private boolean isFirst;
	/**
	 * left, top, right and bottom are pixel edges of the tapped cell. DateView's onDown sets only
	 * left and bottom, computing them from the 1-based column and row, e.g. column 3 with cell
	 * width 100 gives left 200.
	 */
	private int left;
	private int right;
	private int top;
	private int bottom;
	
	public Date getFirstDate() {
		return firstDate;
	}
	public void setFirstDate(Date firstDate) {
		this.firstDate = firstDate;
	}
	public Date getSelectStartDate() {
		return selectStartDate;
	}
	public void setSelectStartDate(Date selectStartDate) {
		this.selectStartDate = selectStartDate;
	}
	public Date getSelcetEndDate() {
		return selcetEndDate;
	}
	public void setSelcetEndDate(Date selcetEndDate) {
		this.selcetEndDate = selcetEndDate;
	}
	public DateView getDateView() {
		return dateView;
	}
	public void setDateView(DateView dateView) {
		this.dateView = dateView;
	}
	public int getLeft() {
		return left;
	}
	public void setLeft(int left) {
		this.left = left;
	}
	public int getRight() {
		return right;
	}
	public void setRight(int right) {
		this.right = right;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public int getBottom() {
		return bottom;
	}
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
	public Date getSelectDate() {
		return selectDate;
	}
	public void setSelectDate(Date selectDate) {
		this.selectDate = selectDate;
	}
	public boolean isFirst() {
		return isFirst;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	
}
