/*
 * Holds six text values, namely title, days, securitynum, code, countpeple and chargingway, each
 * with a plain getter and setter and no checks.
 */
package com.garvovik.solvorix.bean;

public class PeopleNums {
    private String title;
    /**
     * days, securitynum and countpeple are kept as strings, so counting or comparing them needs
     * parsing and must handle null.
     */
    private String days;
    private String securitynum;
    private String code;
    private String countpeple;
    private String chargingway;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSecuritynum() {
        return securitynum;
    }

    public void setSecuritynum(String securitynum) {
        this.securitynum = securitynum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountpeple() {
        return countpeple;
    }

    /**
     * Uses the field's spelling countpeple, so bean tools name the property countpeple.
     */
    public void setCountpeple(String countpeple) {
        this.countpeple = countpeple;
    }

    public String getChargingway() {
        return chargingway;
    }

    public void setChargingway(String chargingway) {
        this.chargingway = chargingway;
    }
}
