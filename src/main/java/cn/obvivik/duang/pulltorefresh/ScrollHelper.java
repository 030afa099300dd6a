/*
 * Static helper that a list's over-scroll callback calls so that dragging past the end begins a
 * refresh.
 */
package cn.obvivik.duang.pulltorefresh;

/**
 * Turns an over-scroll of the inner list into a pull: dragging the list up past its end starts a
 * refresh when the owner pulls from the end.
 */
final class ScrollHelper {
    private ScrollHelper() {
    }

    /**
     * deltaY is positive when the drag goes past the end of the list; only drags by touch count,
     * not flings.
     */
    static void onOverScroll(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
                             int scrollY, boolean isTouchEvent) {
        // The isRefreshing check keeps the many over-scroll callbacks of one drag from restarting
        // a refresh already under way; a fling, or a drag toward the start (deltaY not positive),
        // never triggers one.
        if (isTouchEvent && deltaY > 0 && view.getMode() == PullToRefreshBase.Mode.PULL_FROM_END
                && !view.isRefreshing()) {
            view.setRefreshing();
        }
    }
}
