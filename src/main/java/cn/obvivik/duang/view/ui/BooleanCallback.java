/*
 * Single-method callback that reports a success flag back to the caller.
 */
package cn.obvivik.duang.view.ui;

public interface BooleanCallback {
    void onResult(boolean successful);
}
