/*
 * Loads the first page of replies into a new TopicSectionedAdapter, with hostId and the topic's
 * comment count, and installs it on the list. addPage with first set drops any replies loaded
 * before.
 */
package cn.obvivik.duang.view_a;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.view.adapter.TopicSectionedAdapter;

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
			// An empty first page leaves any earlier replies in the list.
			TopicMoreRepliesCallback.addPage(activity, result.optJSONArray("message"), true);
			activity.repliesAdapter = new TopicSectionedAdapter(activity, activity.replies,
					activity.topic.hostId);
			activity.repliesAdapter.setReplyCount(activity.topic.commentCount);
			activity.replyListView.setAdapter(activity.repliesAdapter);
			activity.bindTopicHeader();
			activity.repliesAdapter.setReplies(activity.replies);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after the catch, so a parse error still closes the dialog, but a null result
		// returns before reaching it.
		LoadingDialogManager.scheduleDismiss();
	}
}
