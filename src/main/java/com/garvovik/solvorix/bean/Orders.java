/*
 * Holds an order number and a total amount as text, with plain accessors; the amount needs parsing
 * before any arithmetic.
 */
package com.garvovik.solvorix.bean;

public class Orders {
    private String ordersn;//订单号
    private String totalprice;//总金额

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }
}
