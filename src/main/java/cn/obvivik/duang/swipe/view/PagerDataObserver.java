/*
 * Sends both adapter change and invalidation notices to the pager's dataSetChanged and treats the
 * two the same way.
 */
package cn.obvivik.duang.swipe.view;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
    final ShareViewPager pager;
    
    PagerDataObserver(ShareViewPager pager){
    	this.pager=pager;
    }

	@Override
	public void onChanged() {
		pager.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		pager.dataSetChanged();
	}
}
