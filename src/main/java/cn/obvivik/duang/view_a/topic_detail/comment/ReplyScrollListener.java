/*
 * Pages in more replies. When the list is scrolled to its end and hasMore is set, it clears
 * hasMore and asks the fragment to load more.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.widget.AbsListView;

import cn.obvivik.duang.util.Logger;

class ReplyScrollListener implements AbsListView.OnScrollListener {
	
final ReplyFragment topicDetail;
	
	ReplyScrollListener(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		Logger.logError("firstVisibleItem=" + firstVisibleItem
				+ "visibleItemCount=" + visibleItemCount + "totalItemCount="
				+ totalItemCount);
		// The end is counted as two rows past the reply count. For example, with 10 replies, a
		// first visible item of 5 plus 7 visible rows reaches 12 and starts a load.
		if (topicDetail.hasMore && (firstVisibleItem + visibleItemCount) >= (topicDetail.replies.size() + 2)) {
			// hasMore is cleared before loading so that further scroll events do not request the
			// same page again. MyRepliesCallback sets it again after a full page.
			topicDetail.hasMore = false;
			topicDetail.loadMoreReplies();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.logError("scrollState==" + scrollState);
	}

}
