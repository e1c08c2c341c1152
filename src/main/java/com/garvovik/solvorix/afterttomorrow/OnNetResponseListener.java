/*
 * Single-method callback that hands two untyped values, obj and result, to its implementer.
 */
package com.garvovik.solvorix.afterttomorrow;

public interface OnNetResponseListener {

	void OnResponse(Object obj, Object result);
}
