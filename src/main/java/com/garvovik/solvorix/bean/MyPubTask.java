/*
 * Pairs a list of DetailsPub with a list of MyRecTaskBean; each list is stored and returned as the
 * same reference and may be null.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class MyPubTask {
    private List<DetailsPub> task;
    private List<MyRecTaskBean> receive;

    public List<DetailsPub> getTask() {
        return task;
    }

    public void setTask(List<DetailsPub> task) {
        this.task = task;
    }

    public List<MyRecTaskBean> getReceive() {
        return receive;
    }

    public void setReceive(List<MyRecTaskBean> receive) {
        this.receive = receive;
    }
}
