/*
 * Pull-from-end listener that asks MySpreadActivity for the next page of spread posts, keyed by
 * the receiveTime of the last post in spreadList.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class MySpreadLoadMoreListener
implements PullToRefreshListener<ListView>
{

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// With spreadList null or empty, no request goes out. For example, 5 loaded posts give
		// spreadList.get(4).receiveTime as the cursor.
		if (activity.spreadList != null && activity.spreadList.size() > 0) {
			activity.loadSpread(activity.spreadList.get(activity.spreadList.size() - 1).receiveTime);
        }
	}

	
	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MySpreadActivity activity;

    
      
    //==========================================================
    // Constructor
    //==========================================================
    MySpreadLoadMoreListener(MySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
