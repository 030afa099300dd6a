/*
 * Last-row-visible listener for MyTopicRepliesActivity whose onRefresh does nothing, so scrolling
 * to the list's end starts no request.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class MyTopicRepliesEmptyListener
implements OnLastItemVisibleListener
{

	/**
	 * Runs on each last-row event and returns straight away, with no load and no view change.
	 */
	@Override
	public void onRefresh() {

	}

	
	
    //==========================================================
    // Declaration
    //==========================================================

	final MyTopicRepliesActivity activity;

	
    //==========================================================
    // Constructor
    //==========================================================
    MyTopicRepliesEmptyListener(
			final MyTopicRepliesActivity activity) {
		super();
		this.activity = activity;
	}
	
}
