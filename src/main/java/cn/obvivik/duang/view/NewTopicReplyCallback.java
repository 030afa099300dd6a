/*
 * Handles the server's answer to a reply posted from NewTopicDetailActivity: on success it empties
 * the reply box, restores its hint, drops the reply target and reloads the topic with a progress
 * display.
 */
package cn.obvivik.duang.view;

import org.json.JSONObject;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

class NewTopicReplyCallback implements ResponseListener {
	private final NewTopicDetailActivity activity;

	NewTopicReplyCallback(NewTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		activity.replyEditText.setText("");
		activity.replyEditText.setHint(activity.getString(R.string.reply_to));
		activity.replyTo = "";
		activity.canReply = true;
		activity.loadTopicWithProgress(activity.topicId);
	}

	@Override
	public boolean onFailure(String error) {
		// canReply is restored on failure too, so a failed send does not leave replying blocked,
		// and the typed text stays in place.
		activity.canReply = true;
		return false;
	}
}
