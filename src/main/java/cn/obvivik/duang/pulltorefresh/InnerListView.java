/*
 * A ListView that catches IndexOutOfBoundsException during drawing and touch dispatch, attaches
 * the owning PullToRefreshListView's footer before the first adapter is set, and passes empty-view
 * requests to the owner. Because setEmptyView here forwards to the owner, the owner reaches
 * ListView's own setEmptyView through setEmptyViewInternal.
 */
package cn.obvivik.duang.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView hosted by {@link PullToRefreshListView}: adds the owner's footer once
 * and routes empty views through the owner.
 */
public class InnerListView extends ListView implements
        RefreshableListView {
    final PullToRefreshListView owner;
    /**
     * Keeps the footer from being added a second time when setAdapter is called again; nothing
     * here resets it.
     */
    private boolean footerAdded = false;

    public InnerListView(final PullToRefreshListView owner, Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // An IndexOutOfBoundsException while drawing children is printed, and the frame is
            // left partly drawn instead of crashing.
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An IndexOutOfBoundsException here is logged and the event reported as unhandled
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter so ListView wraps the adapter with it; the
        // false argument makes the footer row unselectable.
        if (owner.footerView != null && !footerAdded) {
            addFooterView(owner.footerView, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setEmptyView(View emptyView) {
        owner.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }
}
