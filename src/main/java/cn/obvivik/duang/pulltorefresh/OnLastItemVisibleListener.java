/*
 * The callback interface for the list's last-item-visible event.
 */
package cn.obvivik.duang.pulltorefresh;

/**
 * Called when the last item of a PullToRefreshListView's list scrolls into view.
 */
public interface OnLastItemVisibleListener {
    void onRefresh();
}
