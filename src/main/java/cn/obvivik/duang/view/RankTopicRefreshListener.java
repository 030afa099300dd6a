/*
 * Last-item-visible listener for RankTopicActivity; its onRefresh callback takes no action when
 * the end of the list is reached.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

class RankTopicRefreshListener implements OnLastItemVisibleListener {
	private final RankTopicActivity activity;

	RankTopicRefreshListener(RankTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}
}
