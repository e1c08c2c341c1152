package com.garvovik.solvorix.time;

public interface OnWheelChangedListener {
    /**
     * Reports the old and new item index of the wheel.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
