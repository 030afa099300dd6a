/*
 * Loads the first page of replies. It parses "message" into TopicRepliesMode objects that replace
 * the list. It then builds a new TopicSectionedAdapter with the topic's host id and comment count,
 * sets it on the list, rebinds the topic info and dismisses the loading dialog.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.TopicSectionedAdapter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicRepliesCallback implements ResponseListener {
	
final ReplyFragment topicDetail;
	
	TopicRepliesCallback(ReplyFragment topicDetail) {
		this.topicDetail = topicDetail;
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (result != null) {
			try {
				Logger.logError(result.toString());
				if (!StringUtils.isEmpty(result
						.getString("message"))) {
					JSONArray array = result
							.getJSONArray("message");
					Gson gson = new Gson();

					if (array.length() > 0) {
						// The list is cleared only when the page has items, so an empty response
						// keeps any replies already held.
						topicDetail.replies.clear();

						for (int i = 0; i < array.length(); i++) {

							TopicRepliesMode replyInfo = gson
									.fromJson(array.getString(i),
											TopicRepliesMode.class);

							topicDetail.replies.add(replyInfo);
						}

						// a full page means more replies may follow
						if (array.length() >= 10) {
							topicDetail.hasMore = true;
						}
					}
				}
				// A new adapter is made on every response. It reads topic.hostId and commentCount,
				// so topic must already be set by TopicDetailCallback.
				topicDetail.repliesAdapter = new TopicSectionedAdapter(topicDetail.getActivity(), topicDetail.replies,
						topicDetail.topic.hostId);
				topicDetail.repliesAdapter.setReplyCount(topicDetail.topic.commentCount);
				topicDetail.listView.setAdapter(topicDetail.repliesAdapter);
				topicDetail.bindTopicInfo();
				topicDetail.repliesAdapter.setReplies(topicDetail.replies);
				// The loading dialog is dismissed only after a parse with no JSON errors; a
				// JSONException skips this call along with the adapter setup.
				LoadingDialogManager.scheduleDismiss();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
