/*
 * Handles the topic response on the detail screen by writing into _TopicDetailActivity's fields.
 * It stores the topic, copies its counters into the shared AppContext.postModes list, records the
 * poster's id in hostId, and blocks replying on a type 2 topic. It then picks the next request:
 * the first page of replies when none are loaded, else loadMoreReplies.
 */
package cn.obvivik.duang.view_a;

import android.view.View;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ResponseListener;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the fetched topic: syncs the cached counters, adds the header once, binds it, and then
 * loads the replies.
 */
class TopicDetailCallback implements ResponseListener {
	final _TopicDetailActivity activity;

	TopicDetailCallback(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (result == null) {
			return;
		}
		try {
			// Only the first element of the message array is used; a missing array or element
			// throws, is logged below, and leaves the mask shown.
			JSONObject message = result.getJSONArray("message").getJSONObject(0);
			MyPostMode topic = new Gson().fromJson(message.toString(), MyPostMode.class);
			if (topic == null) {
				return;
			}
			activity.topic = topic;
			// The list entry the screen was opened from gets the fresh counters.
			int position = activity.postIndex;
			// The size check skips the copy when postIndex is past the end of the list.
			if (AppContext.postModes != null && AppContext.postModes.size() > position) {
				AppContext.postModes.get(position).readCount = topic.readCount;
				AppContext.postModes.get(position).spreadTimes = topic.spreadTimes;
				AppContext.postModes.get(position).commentCount = topic.commentCount;
			}
			// hostId comes from the nested user object, and TopicRepliesCallback later passes it
			// to the adapter.
			topic.hostId = message.getJSONObject("user").getString("_id");
			if (topic.type == 2) {
				activity.replyEditText.setHint("示例卡片无法评论");
				activity.replyEditText.setFocusable(false);
			}
			// The header is added once; a topic without photos gets the empty header.
			if (activity.headerView == null) {
				if (topic.photos != null && topic.photos.size() > 0) {
					activity.initReplyHeader();
				} else {
					activity.initEmptyHeader();
				}
				activity.replyListView.addHeaderView(activity.headerView);
			}
			activity.bindTopicHeader();
			activity.maskLayout.setVisibility(View.GONE);
			activity.inputBarLayout.setOnClickListener(activity);
			if (activity.replies.size() > 0) {
				activity.loadMoreReplies();
			} else {
				activity.loadTopicReplies(topic._id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
