/*
 * Holds one received task record as text fields and one nested Rinfo object. The text fields cover
 * name, time, places, guard, order number, grade, appointment, member, amount, creation time and
 * two status values. The accessors store and return values unchanged, with no checks.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class MyRecTaskBean implements Serializable {
    /**
     * Default serialization is keyed by field names, so renaming any field, including created_at,
     * stops earlier data from being read while this constant stays 1L.
     */
    private static final long serialVersionUID = 1L;
    private String taskname;//任务名称
    private String tasktime;
    private String receiveid;//接任务ID
    private String destination;//目的地址
    private String goplace;//出发地址
    private String guard;//护卫人员
    private String ordersn;//订单号
    private String guardgradeid;//护卫等级ID
    private String appointmenttime;//任务预约时间
    private String memberid;
    /**
     * amount is text, so totals or comparisons need parsing and must allow for null or non-numeric
     * values.
     */
    private String amount;
    private String created_at;
    /**
     * status and paystatus are separate strings, and nothing here links them, so updating one
     * leaves the other as it was.
     */
    private String status;
    private String paystatus;
    /**
     * Java serialization of this bean also writes the nested object, so a non-null Rinfo must
     * itself be Serializable, or writing throws NotSerializableException.
     */
    private Rinfo rinfo;



    public Rinfo getRinfo() {
        return rinfo;
    }

    public void setRinfo(Rinfo rinfo) {
        this.rinfo = rinfo;
    }

    public String getTasktime() {
        return tasktime;
    }

    public void setTasktime(String tasktime) {
        this.tasktime = tasktime;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getGoplace() {
        return goplace;
    }

    public void setGoplace(String goplace) {
        this.goplace = goplace;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getGuardgradeid() {
        return guardgradeid;
    }

    public void setGuardgradeid(String guardgradeid) {
        this.guardgradeid = guardgradeid;
    }


    public String getAppointmenttime() {
        return appointmenttime;
    }

    public void setAppointmenttime(String appointmenttime) {
        this.appointmenttime = appointmenttime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Named after the underscored field, so bean tools see the property as created_at.
     */
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(String receiveid) {
        this.receiveid = receiveid;
    }

    public String getGuard() {
        return guard;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }
}
