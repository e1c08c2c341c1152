/*
 * Wraps a single list of PicBean2 entries; the getter returns the stored reference, which is null
 * until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

/**
 * 工作照集合
 *
 */

public class PicBean {
    private List<PicBean2> workBean;

    public List<PicBean2> getWorkBean() {
        return workBean;
    }

    public void setWorkBean(List<PicBean2> workBean) {
        this.workBean = workBean;
    }
}
