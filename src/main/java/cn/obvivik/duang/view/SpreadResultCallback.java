/*
 * Handles the reply to a spread or cancel request on MyMailActivity, choosing what success means
 * from the flag fixed at construction.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONObject;

/**
 * Reply of spreading (start) or cancelling the received post. Only a result of 1 succeeds: a
 * spread sends the card off with the spread animation, a cancel closes the screen. Otherwise the
 * other button is enabled again.
 */
class SpreadResultCallback implements ResponseListener {
	final MyMailActivity activity;
	/**
	 * True for a spread request, false for a cancel; it is fixed per instance, so each request
	 * needs its own callback.
	 */
	final boolean start;

	SpreadResultCallback(MyMailActivity activity, boolean start) {
		this.activity = activity;
		this.start = start;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response == null || response.optInt("result") != 1) {
			restoreButtons();
			return;
		}
		if (start) {
			// Hides the footer so only the header remains while it plays the spread animation.
			activity.footerLayout.setVisibility(View.GONE);
			activity.headerLayout.startAnimation(activity.spreadAnimation);
		} else {
			activity.finish();
		}
	}

	@Override
	public boolean onFailure(String message) {
		restoreButtons();
		return false;
	}

	/**
	 * Re-enables both buttons together, whichever one was pressed, so either action can be tried
	 * again.
	 */
	private void restoreButtons() {
		activity.spreadButton.setClickable(true);
		activity.spreadButton.setEnabled(true);
		activity.cancelButton.setClickable(true);
		activity.cancelButton.setEnabled(true);
	}
}
