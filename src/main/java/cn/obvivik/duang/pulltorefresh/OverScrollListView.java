/*
 * A list for API level 9 and later that lets ListView apply each over-scroll first, then reports
 * the same deltas and offsets to ScrollHelper for the owning pull-to-refresh view, returning
 * ListView's own result unchanged.
 */
package cn.obvivik.duang.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

@TargetApi(9)
final class OverScrollListView extends InnerListView {

    /**
     * Same object as the inherited owner, kept under a second name for the scroll callback.
     */
    final PullToRefreshListView refreshView;

    public OverScrollListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
        super(owner,context, attrs);
        this.refreshView = owner;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
        ScrollHelper.onOverScroll(refreshView, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
        return returnValue;
    }
}
