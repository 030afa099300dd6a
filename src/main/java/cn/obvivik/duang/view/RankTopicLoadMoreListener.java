/*
 * Fetches the next ranked page when the list is pulled, using the last loaded topic's createdAt
 * and spreadTimes as the cursor; with no topics loaded, no request is made.
 */
package cn.obvivik.duang.view;

import android.widget.ListView;

import cn.obvivik.duang.pulltorefresh.PullToRefreshListener;
import cn.obvivik.duang.pulltorefresh.PullToRefreshBase;

class RankTopicLoadMoreListener implements PullToRefreshListener<ListView> {
	private final RankTopicActivity activity;

	RankTopicLoadMoreListener(RankTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.topics.size() > 0) {
			String createdAt = String
					.valueOf(activity.topics.get(activity.topics.size() - 1).createdAt);
			String spreadTimes = String
					.valueOf(activity.topics.get(activity.topics.size() - 1).spreadTimes);
			activity.loadHotTopics(createdAt, spreadTimes);
		}
	}
}
