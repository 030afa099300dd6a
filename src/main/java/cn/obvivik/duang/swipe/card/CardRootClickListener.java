/*
 * Click handler for a card's root view: it writes a log line and then asks the owning controller
 * to open the card's topic.
 */
package cn.obvivik.duang.swipe.card;

import android.view.View;

import cn.obvivik.duang.util.Logger;

/**
 * Bound to the card root view; it opens the topic and does not share.
 */
class CardRootClickListener implements View.OnClickListener {
	
	private final CardController controller;
	CardRootClickListener(CardController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		Logger.logError("share friends running..");
		controller.openTopic();
	}
}
