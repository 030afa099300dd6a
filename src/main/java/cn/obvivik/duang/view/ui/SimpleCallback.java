package cn.obvivik.duang.view.ui;

/**
 * Single-method callback fired once some work is done, carrying no result.
 */
public interface SimpleCallback {
    void onDone();
}
