/*
 * Wraps a ListView in the pull-to-refresh base so that reaching the end of the list can load more.
 * The base's constructor calls createRefreshableView, which builds the footer and the over-scroll
 * list; this constructor then registers the view as the list's scroll listener. onScroll keeps
 * lastItemVisible current, and onScrollStateChanged reads it once scrolling stops. onRefreshing
 * and onReset are driven by the base and show and hide the footer's loading row.
 */
package cn.obvivik.duang.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.obvivik.duang.R;

/**
 * A ListView that loads more when pulled up past its end. The list carries a footer that shows a
 * loading row while a refresh runs.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements
        AbsListView.OnScrollListener {
    /**
     * These fields are assigned during the super constructor, so they must stay without
     * initializers: an initializer would run after super returns and wipe the values already set.
     */
    View footerView;
    private View footerContent;
    private OnLastItemVisibleListener lastItemVisibleListener;
    /**
     * Rewritten on every scroll callback and read only when the scroll state turns idle.
     */
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Runs from the super constructor: the footer must exist before the list's setAdapter.
        footerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, null);
        footerContent = footerView.findViewById(R.id.ptr_footer_content);
        footerContent.setVisibility(View.GONE);
        // minSdkVersion is 14, so overScrollBy (API 9) is always there.
        ListView list = new OverScrollListView(this, context, attrs);
        // The first header row is the pull-from-start frame, empty here since pulls start at the
        // end; callers count it in their row positions.
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    @Override
    protected void onRefreshing() {
        footerContent.setVisibility(View.VISIBLE);
        final ListView list = getRefreshableView();
        // Posted so that the jump to the last row happens after the pending layout pass that shows
        // the footer content.
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelection(list.getCount() - 1);
            }
        });
    }

    @Override
    protected void onReset() {
        footerContent.setVisibility(View.GONE);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemVisibleListener = listener;
    }

    /**
     * Shows emptyView in place of the list while the list has no items.
     */
    public void setEmptyView(View emptyView) {
        // Only a view without a parent is added to this container, so calling again with the same
        // view does not add it twice.
        if (emptyView.getParent() == null) {
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        ((RefreshableListView) getRefreshableView()).setEmptyViewInternal(emptyView);
    }

    /**
     * Example: with 20 items, first visible 12 and 7 visible, 12 + 7 = 19 >= 19, so the end counts
     * as visible; an empty list never does.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The footer row does not count as an item.
        lastItemVisible = totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires each time scrolling settles with the end in view, so the listener can be
        // called repeatedly and must guard against duplicate loads itself.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
            lastItemVisibleListener.onRefresh();
        }
    }
}
