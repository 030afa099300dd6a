/*
 * Pull-up handler that loads more posts, starting from the createdAt of the last post held; when
 * no posts are held, nothing is requested.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;
import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;

 /**
  * 上拉加载更多：从最后一条的创建时间继续加载
  */
 class ListLoadMoreListener implements PullToRefreshListener<ListView> {

 	final AttentedZoneActivity activity;
    ListLoadMoreListener(AttentedZoneActivity mainActivity){
        this.activity = mainActivity;
    }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> mPullToRefreshListView) {
		if (activity.posts.size() > 0) {
			String startCreatedAt = String
					.valueOf(activity.posts.get(activity.posts.size() - 1).createdAt);
			activity.loadPosts(startCreatedAt);
		}
	}

}
