/*
 * After a post is accepted, resets the reply input and reloads the topic. canSendReply is set true
 * on either outcome, so another reply can be sent.
 */
package cn.obvivik.duang.view_a;

import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONObject;

/**
 * After a reply is posted, returns the input bar to its idle look and reloads the topic, which
 * appends the new reply.
 */
class TopicSendReplyCallback implements ResponseListener {
	final _TopicDetailActivity activity;

	TopicSendReplyCallback(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFailure(String message) {
		activity.canSendReply = true;
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		Logger.logError("TopicSendReplyCallback onSuccess " + result);
		activity.replyEditText.setText("");
		activity.replyEditText.setHint("回帖...");
		// replyToId is emptied so the next reply keeps no target from this one.
		activity.replyToId = "";
		// The idle look, as TopicInputListener sets it for an empty input.
		activity.inputBarLayout.setBackgroundResource(R.color.topic_detail_edti_bg);
		activity.replyHintView.setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.topic_detail_send_img).setVisibility(View.VISIBLE);
		activity.canSendReply = true;
		// loadTopic ends in TopicDetailCallback, which calls loadMoreReplies because replies are
		// already loaded.
		activity.loadTopic(activity.topic._id);
	}
}
