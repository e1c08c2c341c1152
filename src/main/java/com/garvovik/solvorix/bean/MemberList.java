/*
 * Wraps a single list of NearbyGuard1 entries; the getter returns the stored reference, which is
 * null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

/**
 * 附近门店的名称
 *
 */

public class MemberList {
    private List<NearbyGuard1> member;

    public List<NearbyGuard1> getMember() {
        return member;
    }

    public void setMember(List<NearbyGuard1> member) {
        this.member = member;
    }
}
