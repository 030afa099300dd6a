/*
 * Handles the result of sending a reply. On success it returns the input text, hint, replyTo
 * target and bar to their idle look, then reloads the topic. On failure it only lets sending
 * happen again.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONObject;

class ReplySendCallback implements ResponseListener {
	
final ReplyFragment topicDetail;
	
	ReplySendCallback(ReplyFragment fragment){
		topicDetail = fragment;
	}

	@Override
	public boolean onFailure(String message) {
		// Setting sendEnabled here lets the user try again after a failed request.
		topicDetail.sendEnabled = true;
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		Logger.logError("onSuccess=====onSuccess=1" + result);
		topicDetail.inputEdit.setText("");
		topicDetail.inputEdit.setHint("回帖...");
		topicDetail.replyTo = "";
		topicDetail.inputBar
				.setBackgroundResource(R.color.topic_detail_edti_bg);
		topicDetail.sendTextView.setVisibility(View.INVISIBLE);
		topicDetail.footerLayout.setVisibility(View.VISIBLE);
		// sendEnabled is set again on both the success and failure paths.
		topicDetail.sendEnabled = true;
		// Reloading runs TopicDetailCallback, which refreshes the counters and fetches replies
		// again so the new reply appears.
		topicDetail.loadTopic(topicDetail.topicId);
	}

}
