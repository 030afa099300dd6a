/*
 * Last-row-visible listener for AttentedZoneActivity whose onRefresh does nothing, so scrolling
 * the list to its end starts no load.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class AttentedZoneEmptyListener
implements OnLastItemVisibleListener
{


	/**
	 * Runs each time the last row shows and returns at once, with no request and no view change.
	 */
	@Override
	public void onRefresh() {
	}

	
	
    //==========================================================
    // Declaration
    //==========================================================
	
	final AttentedZoneActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    AttentedZoneEmptyListener(AttentedZoneActivity activity) {
		super();
		this.activity = activity;
	}
	
}
