/*
 * Stores headerTopLayout's height in headerTopHeight after the first layout pass, when getHeight
 * no longer returns 0, then stops listening so it runs only once.
 */
package cn.obvivik.duang.view;

import android.view.ViewTreeObserver;

class TopicDetailHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final TopicDetailActivity activity;

	TopicDetailHeaderLayoutListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.headerTopLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		activity.headerTopHeight = activity.headerTopLayout
				.getHeight();
	}
}
