package cn.obvivik.duang.swipe.card;

import android.view.View;

/**
 * Bound to the share image; a click shares the topic.
 */
class ShareClickListener implements View.OnClickListener {
	
	private final CardController controller;

	ShareClickListener(CardController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.share();
	}
}
