/*
 * Holds an order number, a pay price and a task id as text, with plain accessors and no checks on
 * any of them; payprice needs parsing before any arithmetic.
 */
package com.garvovik.solvorix.bean;

/**
 * 已经入驻的护卫支付
 *
 */

public class PublicHuwei {
    private String ordersn;
    private String payprice;
    private String taskid;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
