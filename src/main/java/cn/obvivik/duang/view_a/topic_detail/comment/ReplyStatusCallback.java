/*
 * Updates one reply's status from a server response. When "result" is 1, it copies the status of
 * the first "message" element into the reply at position and refreshes the adapter. Any other
 * result is ignored.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyStatusCallback implements ResponseListener {
	
final ReplyFragment topicDetail;
final int position;
	
	ReplyStatusCallback(ReplyFragment fragment, int position){
		topicDetail = fragment;
		this.position = position;
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			if (result != null && result.has("result")) {
				if (result.getInt("result") == 1) {
					// The size check keeps position from indexing past a list that has shrunk
					// since the request, for example after TopicRepliesCallback replaced it.
					if (topicDetail.replies != null && topicDetail.replies.size() > position) {
						topicDetail.replies.get(position).status = result.getJSONArray("message")
								.getJSONObject(0).getInt("status");
						topicDetail.repliesAdapter.setReplies(topicDetail.replies);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
