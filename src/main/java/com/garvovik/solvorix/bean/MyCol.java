/*
 * Wraps a single list of Rinfo entries; the getter returns the stored reference itself, which is
 * null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

/**
 * 我的收藏
 *
 */

public class MyCol {
    private List<Rinfo> collectinfo;

    public List<Rinfo> getCollectinfo() {
        return collectinfo;
    }

    public void setCollectinfo(List<Rinfo> collectinfo) {
        this.collectinfo = collectinfo;
    }
}
