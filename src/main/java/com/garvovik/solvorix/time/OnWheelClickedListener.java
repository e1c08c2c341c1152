/*
 * Callback that receives a wheel and the index of the item that wheel reports as clicked.
 */
package com.garvovik.solvorix.time;

import com.garvovik.solvorix.afterttomorrow.WheelView;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);

}
