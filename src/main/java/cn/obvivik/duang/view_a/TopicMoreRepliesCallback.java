/*
 * Appends a later page of replies on the detail screen and pushes the whole list to the adapter.
 * The static addPage also serves TopicRepliesCallback for the first page. The loading dialog is
 * scheduled to close whether the request fails or succeeds.
 */
package cn.obvivik.duang.view_a;

import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.LoadingDialogManager;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a further page to the loaded replies and refreshes the adapter.
 */
class TopicMoreRepliesCallback implements ResponseListener {
	final _TopicDetailActivity activity;

	TopicMoreRepliesCallback(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFailure(String message) {
		LoadingDialogManager.scheduleDismiss();
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		LoadingDialogManager.scheduleDismiss();
		if (result == null) {
			return;
		}
		try {
			addPage(activity, result.optJSONArray("message"), false);
			if (activity.repliesAdapter != null) {
				activity.repliesAdapter.setReplies(activity.replies);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a non-empty page of replies, after dropping the loaded ones on a first page. A full page
	 * of 10 means more may follow; TopicReplyScrollListener cleared hasMore before asking.
	 */
	static void addPage(_TopicDetailActivity activity, JSONArray array, boolean first) throws JSONException {
		// A null or empty page changes nothing, so hasMore keeps its value, which is false after a
		// scroll-triggered load, and no further page is asked for.
		if (array != null && array.length() > 0) {
			if (first) {
				activity.replies.clear();
			}
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				activity.replies.add(gson.fromJson(array.getString(i), TopicRepliesMode.class));
			}
			// For example, 10 replies leave hasMore true, and 7 set it false.
			activity.hasMore = array.length() >= 10;
		}
	}
}
