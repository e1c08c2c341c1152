/*
 * Holds one order as seven text fields with plain getters and setters; the class is Serializable
 * with a fixed serialVersionUID.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

/**
 * @desc 订单详情
 */
public class OrderDetails implements Serializable {

    /**
     * Default serialization matches on field names, so renaming a field stops earlier data from
     * being read while this constant stays 1L.
     */
    private static final long serialVersionUID = 1L;
    private String ID;//ID
    /**
     * TotalTime and TotalPrice are text, so any arithmetic needs parsing and must allow for null
     * or non-numeric input.
     */
    private String TotalTime;//任务总时间
    private String TotalPrice;//任务总价格
    private String OrderType;//订单类型(任务  守卫)
    private String Time;//开始下单时间
    private String Address;//任务地址
    private String PONumber;//订单号

    public String getID() {
        return ID;
    }

    /**
     * The parameter iD differs from the field ID only in case, which is why the assignment needs
     * no this prefix.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getTotalTime() {
        return TotalTime;
    }

    public void setTotalTime(String totalTime) {
        TotalTime = totalTime;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPONumber() {
        return PONumber;
    }

    public void setPONumber(String pONumber) {
        PONumber = pONumber;
    }


}
