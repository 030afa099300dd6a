/*
 * Pull-from-end listener that asks MyMessageActivity for the next page of messages, using the last
 * loaded message's createdAt as the cursor, or ends the pull at once when there is nothing to
 * page.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class MyMessageLoadMoreListener
implements PullToRefreshListener<ListView>
{

	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both a loaded message and a true hasMore are needed. For example, with 20 messages
		// loaded the cursor is messages.get(19).createdAt.
		if (activity.messages.size() > 0 && activity.hasMore) {
			// Cleared first so the last-row listener sends no second request; the reply sets it again.
			activity.hasMore = false;
			activity.loadMessages(activity.messages.get(activity.messages.size() - 1).createdAt);
        } else {
        	activity.finishRefreshing();
        }
	}

	
	
    //==========================================================
    // Declaration
    //==========================================================
	final MyMessageActivity activity;

      
    //==========================================================
    // Constructor
    //==========================================================
    MyMessageLoadMoreListener(MyMessageActivity activity) {
		super();
		this.activity = activity;
	}
	
}
