/*
 * Sorts pager children so non-decor views come before decor views, and views of the same kind come
 * in ascending page position, using their ShareViewPager layout params.
 */
package cn.obvivik.duang.swipe.view;

import android.view.View;

import java.util.Comparator;

class ChildViewComparator implements Comparator {
	 
	public int compareViews(View lhs, View rhs) {
        final ShareViewPager.LayoutParams llp = (ShareViewPager.LayoutParams) lhs.getLayoutParams();
        final ShareViewPager.LayoutParams rlp = (ShareViewPager.LayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            // A decor lhs returns 1, so it sorts after a non-decor rhs.
            return llp.isDecor ? 1 : -1;
        }
        // Plain subtraction: positions 2 and 5 give -3, so 2 comes first.
        return llp.position - rlp.position;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareViews((View)lhs, (View)rhs);
	}
	
}
