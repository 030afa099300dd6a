/*
 * Runnable that ends the pull-to-refresh state of TopicDetailActivity's list by calling
 * onRefreshComplete on pullListView.
 */
package cn.obvivik.duang.view;

class TopicDetailRefreshTask implements Runnable {
	private final TopicDetailActivity activity;

	TopicDetailRefreshTask(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullListView.onRefreshComplete();
	}
}
