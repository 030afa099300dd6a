/*
 * Appends a page of replies parsed with Gson to TopicDetailActivity's list, refreshes the adapter
 * and header, scrolls down and ends the refresh. Existing replies are kept, so each call adds to
 * the list.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicDetailRepliesCallback implements ResponseListener {
	private final TopicDetailActivity activity;

	TopicDetailRepliesCallback(TopicDetailActivity activity) {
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
					TopicRepliesMode item = gson
							.fromJson(jsonArray.getString(i),
									TopicRepliesMode.class);
					activity.replies.add(item);
				}
			}
			activity.adapter.setReplies(activity.replies);
			activity.adapter.notifyDataSetChanged();
			activity.bindHeaderData();
			// The target is the row just past the last reply: with 2 header views and 5 replies,
			// the replies fill rows 2 to 6 and the scroll goes to 7. A JSONException skips all of
			// this, stopRefreshDelayed included.
			activity.listView.smoothScrollToPosition(activity.replies
					.size()
					+ activity.listView.getHeaderViewsCount());
			activity.stopRefreshDelayed();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String error) {
		return false;
	}
}
