/*
 * Contract for the inner list, whose setEmptyViewInternal receives the empty view after
 * PullToRefreshListView has attached that view to its own layout.
 */
package cn.obvivik.duang.pulltorefresh;

import android.view.View;

/**
 * The list inside a PullToRefreshListView. setEmptyView goes through the owner, which hands the
 * view back through setEmptyViewInternal.
 */
public interface RefreshableListView {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
