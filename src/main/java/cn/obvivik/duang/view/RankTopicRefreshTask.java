/*
 * Runnable that ends the pull-to-refresh state of RankTopicActivity's list by calling
 * onRefreshComplete.
 */
package cn.obvivik.duang.view;

class RankTopicRefreshTask implements Runnable {
	private final RankTopicActivity activity;

	RankTopicRefreshTask(RankTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullToRefreshList.onRefreshComplete();
	}
}
