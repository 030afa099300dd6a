/*
 * Base view for pull-to-refresh: it builds the inner view a subclass supplies, fills itself with
 * it, and tracks whether a refresh is running. setRefreshing raises the flag, lets the subclass
 * show progress and calls the listener. onRefreshComplete lowers the flag and lets the subclass
 * reset its display.
 */
package cn.obvivik.duang.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a refreshable view and the refresh state: a pull in the set mode starts a refresh and
 * calls the listener; onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Where a pull may start. With no mode set, pulling does nothing.
     */
    public enum Mode {
        PULL_FROM_END
    }

    final T refreshableView;
    private Mode mode;
    private boolean refreshing;
    private PullToRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createRefreshableView runs inside this superclass constructor, before the subclass's own
        // fields are assigned, so an override must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        // The inner view is built from the same attributes; it must not share the outer id.
        refreshableView.setId(android.R.id.list);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Shows that a refresh is running. */
    protected abstract void onRefreshing();

    /** Shows that no refresh is running. */
    protected abstract void onReset();

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(PullToRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    void setRefreshing() {
        // The flag is raised before the listener runs, so isRefreshing already returns true inside
        // its onRefresh.
        refreshing = true;
        onRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        // The check makes extra calls harmless: onReset runs once per refresh, and completing
        // while idle does nothing.
        if (refreshing) {
            refreshing = false;
            onReset();
        }
    }
}
