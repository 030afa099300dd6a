/*
 * Scroll handler for NewTopicDetailActivity's list: it hides contentLayout while the first row is
 * at the top, tints the list while the user scrolls below it, and asks for more replies near the
 * end. scrollState, kept from the last state change, links the two callbacks.
 */
package cn.obvivik.duang.view;

import android.view.View;
import android.widget.AbsListView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;

class TopicDetailScrollListener implements AbsListView.OnScrollListener {
	private final NewTopicDetailActivity activity;
	int scrollState;

	TopicDetailScrollListener(NewTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		Logger.logError("firstVisibleItem=" + firstVisibleItem
				+ "visibleItemCount=" + visibleItemCount + "totalItemCount="
				+ totalItemCount);
		if (firstVisibleItem == 0) {
			activity.contentLayout.setVisibility(View.INVISIBLE);
		} else {
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
		// dataLoaded turns true at the first touch scroll, so the background is left untouched
		// until then.
		if (activity.dataLoaded) {
			if ((scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL)
					&& firstVisibleItem >= 1) {
				activity.listView.setBackgroundColor(activity
						.getResources().getColor(R.color.gray_white));
				Logger.logError("firstVisibleItem==true");
			} else {
				activity.listView.setBackgroundColor(activity
						.getResources().getColor(R.color.gray_light));
				Logger.logError("firstVisibleItem==false");
			}
		}
		// mapReady is cleared before loading so further scroll events do not repeat the request;
		// with 10 replies, the load starts once first plus visible reaches 12.
		if (activity.mapReady
				&& firstVisibleItem + visibleItemCount >= activity.replies
				.size() + 2) {
			activity.mapReady = false;
			activity.loadMoreReplies();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.logError("scrollState==" + scrollState);
		this.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			activity.dataLoaded = true;
		}
	}
}
