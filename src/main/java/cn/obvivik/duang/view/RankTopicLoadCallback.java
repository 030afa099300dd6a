/*
 * Applies a page of ranked topics to RankTopicActivity: each entry of "message" is parsed with
 * Gson into the shared topics list, then the content and empty views are switched, the list goes
 * to the adapter and the refresh is ended. The createdAt and spreadTimes given at construction
 * tell a fresh load from a follow-on page.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankTopicLoadCallback implements ResponseListener {
	private final RankTopicActivity activity;
	private final String createdAt;
	private final String spreadTimes;

	RankTopicLoadCallback(RankTopicActivity activity, String createdAt, String spreadTimes) {
		this.activity = activity;
		this.createdAt = createdAt;
		this.spreadTimes = spreadTimes;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError("onSuccess=====onSuccess=1" + response);
		if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// Both values empty marks a fresh load, so old topics are dropped; any non-empty value
		// appends this page after the existing topics.
		if (StringUtils.isEmpty(createdAt)
				&& StringUtils.isEmpty(spreadTimes)) {
			activity.topics.clear();
		}
		try {
			JSONArray jsonArray = response.getJSONArray("message");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					MyPostMode item = gson.fromJson(
							jsonArray.getString(i), MyPostMode.class);
					if (item != null) {
						activity.topics.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A parse error still reaches here, so topics read before it are shown; with no topics the
		// content layout is left as it was.
		if (activity.topics.size() > 0) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.topicAdapter.setData(activity.topics);
		activity.stopRefreshDelayed();
	}

	@Override
	public boolean onFailure(String error) {
		if (activity.topics.size() <= 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.stopRefreshDelayed();
		return false;
	}
}
