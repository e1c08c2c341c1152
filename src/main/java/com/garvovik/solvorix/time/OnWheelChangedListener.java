/*
 * Callback that receives a wheel together with its previous and new values when that wheel reports
 * a change.
 */
package com.garvovik.solvorix.time;

import com.garvovik.solvorix.afterttomorrow.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
