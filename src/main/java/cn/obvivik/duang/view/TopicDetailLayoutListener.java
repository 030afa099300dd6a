/*
 * Stores the given layout's height in bodyHeight once layout has run, then unregisters; it must be
 * added to that same layout's observer, because that is where it removes itself.
 */
package cn.obvivik.duang.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TopicDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final TopicDetailActivity activity;
	private final RelativeLayout layout;

	TopicDetailLayoutListener(TopicDetailActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onGlobalLayout() {
		layout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		activity.bodyHeight = layout.getHeight();
	}
}
