/*
 * Appends a page of replies from the server to NewTopicDetailActivity and turns paging back on:
 * mapReady, which the scroll listener clears before asking for more, is set again only when more
 * replies may follow. The first successful load also starts loadTopicMap, once.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicRepliesLoadCallback implements ResponseListener {
	private final NewTopicDetailActivity activity;

	TopicRepliesLoadCallback(NewTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError(response.toString());
		try {
			JSONArray jsonArray = response.getJSONArray("message");
			com.google.gson.Gson gson = new com.google.gson.Gson();
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					TopicRepliesMode item = gson.fromJson(
							jsonArray.getString(i), TopicRepliesMode.class);
					activity.replies.add(item);
				}
				// A page of 10 or more turns paging back on; a shorter or empty page leaves
				// mapReady false, so reaching the end of the list asks for nothing more.
				if (jsonArray.length() >= 10) {
					activity.mapReady = true;
				}
			}
			activity.replyAdapter.setReplies(activity.replies);
			if (activity.firstLoad) {
				activity.firstLoad = false;
				activity.loadTopicMap(activity.topicId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mapReady = true;
		}
	}

	@Override
	public boolean onFailure(String error) {
		// The scroll listener cleared mapReady before this request; a failed page may be asked
		// for again.
		activity.mapReady = true;
		return false;
	}
}
