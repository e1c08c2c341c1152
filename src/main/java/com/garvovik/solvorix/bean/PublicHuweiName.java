/*
 * Pairs a PublicTaskName1 list in task with a PublicHuweiName1 list in guard; both getters return
 * the stored references, which stay null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

/**
 * 任务和护卫人姓名
 *
 */

public class PublicHuweiName {
    private List<PublicTaskName1> task;
    private List<PublicHuweiName1> guard;

    public List<PublicTaskName1> getTask() {
        return task;
    }

    public void setTask(List<PublicTaskName1> task) {
        this.task = task;
    }

    public List<PublicHuweiName1> getGuard() {
        return guard;
    }

    public void setGuard(List<PublicHuweiName1> guard) {
        this.guard = guard;
    }
}
