/*
 * Registered through WheelView.addChangingListener; both values are item indices.
 */
package cn.obvivik.duang.view.ui.wheel.widget;

/**
 * Told each time a WheelView's current item changes, while it scrolls or when it is set.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
