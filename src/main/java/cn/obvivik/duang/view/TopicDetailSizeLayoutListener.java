package cn.obvivik.duang.view;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Sizes the two cards from the summed header heights after layout.
 */
class TopicDetailSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final TopicDetailActivity activity;

	TopicDetailSizeLayoutListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so the sizing runs once.
		activity.headerBottomLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		activity.headerBottomHeight = activity.headerBottomLayout
				.getHeight();
		// headerTopHeight, replyBarHeight and bodyHeight come from other listeners. Any not yet
		// measured adds 0.
		int sum = activity.headerTopHeight
				+ activity.headerBottomHeight + activity.replyBarHeight + activity.bodyHeight;
		// The measured heights are already pixels. With a sum of 400, the first card gets 360 px
		// and the second 640 px. The casts truncate.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.firstCardLayout
				.getLayoutParams();
		params.height = (int) (sum * 0.9);
		activity.firstCardLayout.setLayoutParams(params);
		activity.firstCardLayout.requestLayout();
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) activity.secondCardLayout
				.getLayoutParams();
		params1.height = (int) (sum * 1.6);
		activity.secondCardLayout.setLayoutParams(params1);
		activity.secondCardLayout.requestLayout();
	}
}
