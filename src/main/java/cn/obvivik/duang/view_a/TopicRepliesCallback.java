package cn.obvivik.duang.view_a;

import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.view.adapter.TopicSectionedAdapter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the first page of replies and builds the replies adapter from scratch.
 */
class TopicRepliesCallback implements ResponseListener {
	final _TopicDetailActivity activity;

	TopicRepliesCallback(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFailure(String message) {
		LoadingDialogManager.scheduleDismiss();
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (result == null) {
			return;
		}
		try {
			JSONArray array = result.optJSONArray("message");
			if (array != null && array.length() > 0) {
				activity.replies.clear();
				Gson gson = new Gson();
				for (int i = 0; i < array.length(); i++) {
					activity.replies.add(gson.fromJson(array.getString(i), TopicRepliesMode.class));
				}
				// A full page of 10 means more replies may follow.
				activity.hasMore = array.length() >= 10;
			}
			activity.repliesAdapter = new TopicSectionedAdapter(activity, activity.replies,
					activity.topic.hostId);
			activity.repliesAdapter.getCachedItemCount(activity.topic.commentCount);
			activity.replyListView.setAdapter(activity.repliesAdapter);
			activity.bindTopicHeader();
			activity.repliesAdapter.setReplies(activity.replies);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LoadingDialogManager.scheduleDismiss();
	}
}
