/*
 * Last-row-visible listener for MyNearbySpreadActivity whose onRefresh does nothing, so reaching
 * the end of the list starts no request.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class MyNearbySpreadEmptyListener
implements OnLastItemVisibleListener
{

	/**
	 * Runs when the last row becomes visible and returns straight away, with no load and no view
	 * change.
	 */
	@Override
	public void onRefresh() {

	}

	
	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MyNearbySpreadActivity activity;
	
    
      
    //==========================================================
    // Constructor
    //==========================================================
    MyNearbySpreadEmptyListener(MyNearbySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
