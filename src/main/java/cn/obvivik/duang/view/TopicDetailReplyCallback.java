/*
 * After a reply from TopicDetailActivity is accepted, this clears the input, restores the default
 * hint, drops the reply target and reloads the topic header; on failure the typed text stays.
 */
package cn.obvivik.duang.view;

import org.json.JSONObject;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

class TopicDetailReplyCallback implements ResponseListener {
	private final TopicDetailActivity activity;

	TopicDetailReplyCallback(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		activity.replyEditText.setText("");
		activity.replyEditText.setHint(activity.getString(R.string.reply_to));
		activity.replyToId = "";
		activity.loadTopicHeader(activity.topicId);
	}

	@Override
	public boolean onFailure(String error) {
		return false;
	}
}
