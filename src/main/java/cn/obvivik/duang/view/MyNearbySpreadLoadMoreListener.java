/*
 * Pull-from-end listener that requests the next page of nearby posts. It sends the last loaded
 * post's receiveTime as the cursor, along with the activity's stored longitude and latitude.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class MyNearbySpreadLoadMoreListener
implements PullToRefreshListener<ListView>
{

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// With posts null or empty, this method returns without a request or any other call. For
		// example, with 8 posts the cursor is posts.get(7).receiveTime.
		if (activity.posts != null && activity.posts.size() > 0) {
			activity.loadNearbyPosts(activity.posts.get(activity.posts.size() - 1).receiveTime,
					activity.longitude, activity.latitude);
		}
	}

	
	
    //==========================================================
    // Declaration
    //==========================================================
	
	final MyNearbySpreadActivity activity;
	
    
      
    //==========================================================
    // Constructor
    //==========================================================
    MyNearbySpreadLoadMoreListener(MyNearbySpreadActivity activity) {
		super();
		this.activity = activity;
	}
	
}
