/*
 * Holds a NearbyGuard1 list in M and a NearbyGuardT list in T; each is returned as stored and is
 * null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

/**
 * 
 *附近任务notice
 */
public class NeabyGuard2 {
	private List<NearbyGuard1> M;
	private List<NearbyGuardT> T;
	
	public List<NearbyGuard1> getM() {
		return M;
	}
	
	public void setM(List<NearbyGuard1> m) {
		M = m;
	}

	public List<NearbyGuardT> getT() {
		return T;
	}
	public void setT(List<NearbyGuardT> t) {
		T = t;
	}
	
}
