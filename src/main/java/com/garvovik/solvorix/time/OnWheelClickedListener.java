package com.garvovik.solvorix.time;

public interface OnWheelClickedListener {

    /**
     * itemIndex is the index of the clicked item.
     */
    void onItemClicked(WheelView wheel, int itemIndex);

}
