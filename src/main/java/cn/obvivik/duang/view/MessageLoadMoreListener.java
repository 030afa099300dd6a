/*
 * Last-item listener for MyMessageActivity's notice list; it turns a settled scroll at the end
 * into a request for the next page.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.pulltorefresh.OnLastItemVisibleListener;

/**
 * Loads the next page of notices when the last row comes into view.
 */
class MessageLoadMoreListener implements OnLastItemVisibleListener {
	final MyMessageActivity activity;

	MessageLoadMoreListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// With no notices loaded there is no cursor, so nothing is requested; the cursor is the
		// createdAt of the last loaded notice.
		if (activity.messages.size() > 0 && activity.hasMore) {
			// Cleared first so the pull listener sends no second request; the reply sets it again.
			activity.hasMore = false;
			activity.loadMessages(activity.messages.get(activity.messages.size() - 1).createdAt);
		}
	}
}
