/*
 * Last-row-visible listener for MySpreadActivity whose onRefresh does nothing, so reaching the
 * list's last row starts no request.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class MySpreadEmptyListener
implements OnLastItemVisibleListener
{


	/**
	 * Returns at once each time the last row shows, with no load and no view change.
	 */
	@Override
	public void onRefresh() {

	}

	
	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MySpreadActivity activity;
    
      
    //==========================================================
    // Constructor
    //==========================================================
    MySpreadEmptyListener(MySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
