/*
 * Pull-to-refresh handler for UserPostActivity that loads further posts by passing the activity's
 * userId and the last held post's createdAt to loadHotTopics.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

class UserPostPullListener implements PullToRefreshListener<ListView> {
    final UserPostActivity activity;
    UserPostPullListener(UserPostActivity activity){
        this.activity=activity;
    }
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// With an empty list nothing is requested and the refresh is ended.
		if (activity.postList.size() > 0) {
            // Only the last post's createdAt is sent; for example, with 20 posts, postList[19]
            // supplies it.
            MyPostMode post = activity.postList.get(activity.postList.size() - 1);
			activity.loadHotTopics(activity.userId,post.createdAt);
		} else {
			activity.finishRefreshDelayed();
		}
	}
};
