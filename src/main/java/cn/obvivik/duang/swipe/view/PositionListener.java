/*
 * Receives the top card layer's vertical translation, in pixels, after each drag step.
 */
package cn.obvivik.duang.swipe.view;

public interface PositionListener {
    public void onPositionChanged(float position);
}
