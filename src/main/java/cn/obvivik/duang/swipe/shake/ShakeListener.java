/*
 * Callback that ShakeDetector invokes each time it detects a shake.
 */
package cn.obvivik.duang.swipe.shake;

public interface ShakeListener {
    public void onShake();
}
