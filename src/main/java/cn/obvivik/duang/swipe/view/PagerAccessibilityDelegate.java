/*
 * Supplies accessibility data and actions for a ShareViewPager by reading its adapter and
 * currentItem fields directly. Nodes and events give the support-library ViewPager class name and
 * are marked scrollable only when the adapter has two or more pages. Scroll-forward and
 * scroll-backward actions are offered and handled only when the pager reports it can move that
 * way. Handling one of them moves currentItem by exactly one.
 */
package cn.obvivik.duang.swipe.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat{
	
	 /**
	  * Pager whose adapter, currentItem and horizontal-scroll checks are read again on every
	  * callback.
	  */
	 final ShareViewPager pager;
	 
	PagerAccessibilityDelegate(ShareViewPager pager){
		this.pager=pager;
	}
	
	/**
	 * True only with a non-null adapter whose page count exceeds 1.
	 */
	private boolean hasMultiplePages() {
		return pager.adapter != null && pager.adapter.getCount() > 1;
	}
	
	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Reports the support-library ViewPager class name instead of this class's own name.
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        if (pager.canScrollHorizontally(1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
	}
	
	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets first chance, and only actions it leaves unclaimed reach the
        // paging switch.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
        case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
            if (pager.canScrollHorizontally(1)) {
                // Runs only when the pager says it can scroll right, and advances one page, e.g.
                // from item 3 to 4.
                pager.setCurrentItem(pager.currentItem + 1);
                return true;
            }
            return false;
        case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
            if (pager.canScrollHorizontally(-1)) {
                // Mirror of the forward case, e.g. from item 3 to 2, and runs only when scrolling
                // left is possible.
                pager.setCurrentItem(pager.currentItem - 1);
                return true;
            }
            return false;
        }
        // Any other action is reported as not handled.
        return false;
    }

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        // The record wraps the event itself, so what is set here goes out with it.
        final AccessibilityRecordCompat record = new AccessibilityRecordCompat(event);
        record.setScrollable(hasMultiplePages());
        // Only scroll events with an adapter also carry the page count, with both the from index
        // and the to index set to the current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                && pager.adapter != null) {
            record.setItemCount(pager.adapter.getCount());
            record.setFromIndex(pager.currentItem);
            record.setToIndex(pager.currentItem);
        }
	}
	
	
}
