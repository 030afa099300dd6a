/*
 * Click handler for the card caption that opens the topic through CardController.openTopic.
 */
package cn.obvivik.duang.swipe.card;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
	private final CardController controller;

	TopicClickListener(CardController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.openTopic();
	}
}
