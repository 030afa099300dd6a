/*
 * Pull-from-end listener that loads MyPostActivity's next page of posts, using the createdAt of
 * the last post in the list as the cursor.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class MyPostLoadMoreListener
implements PullToRefreshListener<ListView>
{

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A null or empty list sends no request. For example, with 10 posts the cursor is
		// posts.get(9).createdAt.
		if (null != activity.posts &&activity.posts.size() > 0) {
			 activity.loadPosts(activity.posts.get(activity.posts.size() - 1).createdAt);
        }
	}


	//==========================================================
    // Declaration
    //==========================================================
	
	final MyPostActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    MyPostLoadMoreListener(MyPostActivity activity) {
		super();
		this.activity = activity;
	}
	
}
