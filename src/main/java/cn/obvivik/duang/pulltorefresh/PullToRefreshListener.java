/*
 * Callback that the pull-to-refresh base invokes, passing itself, once a pull has gone far enough
 * to refresh.
 */
package cn.obvivik.duang.pulltorefresh;

import android.view.View;

/**
 * Called when the user pulls a PullToRefreshBase far enough to start a refresh.
 */
public interface PullToRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
