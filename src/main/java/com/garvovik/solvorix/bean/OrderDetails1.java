/*
 * Holds an order number and a pay price as text, with plain accessors and no checks; the class is
 * not Serializable.
 */
package com.garvovik.solvorix.bean;

/**
 * 对应开通服务接口
 *
 */

public class OrderDetails1 {

    private String ordersn;
    private String payprice;

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }
}
