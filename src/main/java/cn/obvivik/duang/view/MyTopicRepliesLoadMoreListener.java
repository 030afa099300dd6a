/*
 * Pull-from-end listener that requests the next page of replies after the last loaded one. When
 * there are no replies or hasMore is false, it stops the refresh instead.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class MyTopicRepliesLoadMoreListener
implements PullToRefreshListener<ListView>
{


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.replies.size() > 0 && activity.hasMore) {
			// The first argument is an empty string, and the cursor is the last reply's createdAt.
			// hasMore is read here but not changed.
			activity.loadReplies("", activity.replies.get(activity.replies.size() - 1).createdAt);
        } else {
        	activity.stopRefreshing();

        }
	}




    //==========================================================
    // Declaration
    //==========================================================
	
	final MyTopicRepliesActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    MyTopicRepliesLoadMoreListener(MyTopicRepliesActivity activity) {
		super();
		this.activity = activity;
	}
	
}
