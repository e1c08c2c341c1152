/*
 * Serializable record of one work-history entry, with all four values kept as plain strings and no
 * validation of the times.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

/**
 * 履历
 */
public class Resume implements Serializable{

	private static final long serialVersionUID = 1L;
	private String workunit;  //工作单位	
	private String entrytime; //入职时间
	private String departuretime; //离职时间
	private String jobtitle;  //职位
	public String getWorkunit() {
		return workunit;
	}
	public void setWorkunit(String workunit) {
		this.workunit = workunit;
	}
	public String getEntrytime() {
		return entrytime;
	}
	public void setEntrytime(String entrytime) {
		this.entrytime = entrytime;
	}
	public String getDeparturetime() {
		return departuretime;
	}
	public void setDeparturetime(String departuretime) {
		this.departuretime = departuretime;
	}
	public String getJobtitle() {
		return jobtitle;
	}
	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}
	/**
	 * Static accessor returning the fixed serialization version 1; it reads no instance state and
	 * needs no object.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
