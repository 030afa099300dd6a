/*
 * Appends a further page of replies to the fragment's list. Each element of the "message" array is
 * parsed with Gson into a TopicRepliesMode and added. A full page raises hasMore, and the adapter
 * is then given the list again.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyRepliesCallback implements ResponseListener {
	final ReplyFragment topicDetail;
	
	MyRepliesCallback(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (result != null) {
			Logger.logError("getNewDate=MY_TOPIC_REPLIES=" + result.toString());
			try {
				// If the "message" key is missing, a JSONException is thrown, which also skips the
				// adapter refresh below.
				if (!StringUtils.isEmpty(result
						.getString("message"))) {
					JSONArray array = result
							.getJSONArray("message");
					Gson gson = new Gson();

					if (array.length() > 0) {

						for (int i = 0; i < array.length(); i++) {

							TopicRepliesMode replyInfo = gson
									.fromJson(array.getString(i),
											TopicRepliesMode.class);
							// Replies are appended rather than replaced, so earlier pages stay in
							// the list.
							topicDetail.replies.add(replyInfo);
						}

						// A page of 10 or more means more may follow. hasMore is only set here;
						// ReplyScrollListener clears it before each load.
						if (array.length() >= 10) {
							topicDetail.hasMore = true;
						}
					}

				}

				topicDetail.repliesAdapter.setReplies(topicDetail.replies);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
