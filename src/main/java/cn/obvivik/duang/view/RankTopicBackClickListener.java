/*
 * Back-button handler for RankTopicActivity; every click on the attached view finishes the
 * activity.
 */
package cn.obvivik.duang.view;

import android.view.View;

class RankTopicBackClickListener implements View.OnClickListener {
	private final RankTopicActivity activity;

	RankTopicBackClickListener(RankTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
