/*
 * Serializable holder for nineteen string values keyed D10000 through D10018, each with its own
 * getter and setter and no logic between them. Nothing links the fields, so any subset may be set
 * while the rest stay null.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class DayBean implements Serializable {
	/**
	 * Kept at 1 so serialized instances stay readable across recompiles while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String D10000;
	private String D10001;
	private String D10002;
	private String D10003;
	private String D10004;
	private String D10005;
	private String D10006;
	private String D10007;
	private String D10008;
	private String D10009;
	private String D10010;
	private String D10011;
	private String D10012;
	private String D10013;
	private String D10014;
	private String D10015;

	/**
	 * These three fields are declared apart from the first sixteen and their accessors come first,
	 * but declaration order has no effect on behaviour.
	 */
	private String D10016;
	private String D10017;
	private String D10018;

	public String getD10016() {
		return D10016;
	}

	/**
	 * The parameter differs from the field only by letter case, and Java names are case-sensitive,
	 * so the bare assignment targets the field without needing this; every setter here relies on
	 * that.
	 */
	public void setD10016(String d10016) {
		D10016 = d10016;
	}

	public String getD10017() {
		return D10017;
	}

	public void setD10017(String d10017) {
		D10017 = d10017;
	}

	public String getD10018() {
		return D10018;
	}

	public void setD10018(String d10018) {
		D10018 = d10018;
	}

	public String getD10000() {
		return D10000;
	}

	public void setD10000(String d10000) {
		D10000 = d10000;
	}

	public String getD10001() {
		return D10001;
	}

	public void setD10001(String d10001) {
		D10001 = d10001;
	}

	public String getD10002() {
		return D10002;
	}

	public void setD10002(String d10002) {
		D10002 = d10002;
	}

	public String getD10003() {
		return D10003;
	}

	public void setD10003(String d10003) {
		D10003 = d10003;
	}

	public String getD10004() {
		return D10004;
	}

	public void setD10004(String d10004) {
		D10004 = d10004;
	}

	public String getD10005() {
		return D10005;
	}

	public void setD10005(String d10005) {
		D10005 = d10005;
	}

	public String getD10006() {
		return D10006;
	}

	public void setD10006(String d10006) {
		D10006 = d10006;
	}

	public String getD10007() {
		return D10007;
	}

	public void setD10007(String d10007) {
		D10007 = d10007;
	}

	public String getD10008() {
		return D10008;
	}

	public void setD10008(String d10008) {
		D10008 = d10008;
	}

	public String getD10009() {
		return D10009;
	}

	public void setD10009(String d10009) {
		D10009 = d10009;
	}

	public String getD10010() {
		return D10010;
	}

	public void setD10010(String d10010) {
		D10010 = d10010;
	}

	public String getD10011() {
		return D10011;
	}

	public void setD10011(String d10011) {
		D10011 = d10011;
	}

	public String getD10012() {
		return D10012;
	}

	public void setD10012(String d10012) {
		D10012 = d10012;
	}

	public String getD10013() {
		return D10013;
	}

	public void setD10013(String d10013) {
		D10013 = d10013;
	}

	public String getD10014() {
		return D10014;
	}

	public void setD10014(String d10014) {
		D10014 = d10014;
	}

	public String getD10015() {
		return D10015;
	}

	public void setD10015(String d10015) {
		D10015 = d10015;
	}

    /**
     * Static accessor for the constant above; it returns 1 and reads no instance state.
     */
    public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
