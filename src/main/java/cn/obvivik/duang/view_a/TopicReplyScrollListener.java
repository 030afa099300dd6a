/*
 * Watches the reply list's scrolling and asks for one more page when its end comes into view, as
 * long as more may exist.
 */
package cn.obvivik.duang.view_a;

import android.widget.AbsListView;

/**
 * Loads the next page of replies when the list is scrolled to its end.
 */
class TopicReplyScrollListener implements AbsListView.OnScrollListener {
	final _TopicDetailActivity activity;

	TopicReplyScrollListener(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The list holds the header row and one section header besides the replies.
		if (activity.hasMore && firstVisibleItem + visibleItemCount >= activity.replies.size() + 2) {
			// Cleared first so further scroll events send no duplicate request.
			activity.hasMore = false;
			// With 10 replies, firstVisibleItem 5 and 7 visible rows reach 12 and start the load.
			activity.loadMoreReplies();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
