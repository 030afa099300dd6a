package cn.obvivik.duang.swipe.card;

import android.view.View;

import cn.obvivik.duang.util.Logger;

/**
 * Bound to the share text; shares the same way as the share image.
 */
class ShareFriendsClickListener implements View.OnClickListener {
	
	private final CardController controller;
	ShareFriendsClickListener(CardController controller) {
		this.controller = controller;
	}
	@Override
	public void onClick(View v) {
		Logger.logError("share friends running..");
		controller.share();
	}
}
