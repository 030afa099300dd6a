/*
 * Last-row-visible listener for MyPostActivity whose onRefresh does nothing, so reaching the
 * list's last row starts no request.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class MyPostEmptyListener
implements OnLastItemVisibleListener
{

	/**
	 * Returns at once on each last-row event, with no load and no view change.
	 */
	@Override
	public void onRefresh() {

	}

	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MyPostActivity activity;

     
    //==========================================================
    // Constructor
    //==========================================================
    MyPostEmptyListener(MyPostActivity activity) {
		super();
		this.activity = activity;
	}
	
}
