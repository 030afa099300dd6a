/*
 * Applies a loaded topic to the fragment. It parses the first "message" element into MyPostMode
 * and copies the counters to the cached list entry and the host activity. It adds the header only
 * once, binds the topic info and input click, then fetches replies. The reply callbacks read
 * topic, so they rely on it being set here first.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.text.TextUtils;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ResponseListener;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class TopicDetailCallback implements ResponseListener {
	final ReplyFragment topicDetail;

	TopicDetailCallback(ReplyFragment fragment) {
		topicDetail = fragment;
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}

	@Override
	public void onSuccess(JSONObject result) {

		try {
			if (result != null) {
				Gson gson = new Gson();
				// A missing or empty "message" array throws JSONException here, and the rest of
				// the update is skipped.
				topicDetail.topic = gson.fromJson(result
						.getJSONArray("message").getString(0),
						MyPostMode.class);
				if (topicDetail.topic != null) {
					// keep the cached list entry's counters in sync
					if (AppContext.postModes != null && AppContext.postModes.size() > 0
							&& topicDetail.activity != null) {
						// The activity's index picks the matching entry in AppContext.postModes.
						// An index at or past the list size leaves the cache unchanged.
						int position = topicDetail.activity.index;
						if (AppContext.postModes.size() > position) {
							AppContext.postModes.get(position).readCount = topicDetail.topic.readCount;
							AppContext.postModes.get(position).spreadTimes = topicDetail.topic.spreadTimes;
							AppContext.postModes.get(position).commentCount = topicDetail.topic.commentCount;
						}
					}
					// isAdded keeps the activity writes from running once the fragment is no
					// longer attached when the response arrives.
					if (topicDetail.isAdded() && topicDetail.activity != null) {
						topicDetail.activity.readCount = topicDetail.topic.readCount;
						topicDetail.activity.spreadTimes = topicDetail.topic.spreadTimes;
						topicDetail.activity.maxDistance = !TextUtils
								.isEmpty(topicDetail.topic.maxDistance) ? topicDetail.topic.maxDistance
								: "0km";
						// hostId is read from the raw JSON user object. TopicRepliesCallback later
						// passes it to the adapter it builds.
						topicDetail.topic.hostId = result
								.getJSONArray("message").getJSONObject(0)
								.getJSONObject("user").getString("_id");
						topicDetail.activity.topicUserId = topicDetail.topic.hostId;
						topicDetail.activity.topicId = topicDetail.topic._id;
					}
					// Type 2 topics get a fixed hint and an input field that cannot take focus.
					if (topicDetail.topic.type == 2) {
						topicDetail.inputEdit.setHint("示例卡片无法评论");
						topicDetail.inputEdit.setFocusable(false);
					}

					// needsHeader ensures the header is added once, so reloads started by
					// ReplySendCallback do not stack extra headers. Topics with photos get the
					// image header, and others get the footer-style view.
					if (topicDetail.needsHeader) {
						if (topicDetail.topic.photos.size() > 0) {
							topicDetail.initHeaderView();
						} else {
							topicDetail.initFooterView();
						}

						topicDetail.listView
								.addHeaderView(topicDetail.headerView);
						topicDetail.needsHeader = false;
					}
					topicDetail.bindTopicInfo();

					// The input bar's click binding to the fragment is likewise made only once.
					if (topicDetail.needsClickBinding) {
						topicDetail.needsClickBinding = false;
						topicDetail.inputBar.setOnClickListener(topicDetail);
					}
					// If replies are already held, loading continues with loadMoreReplies. An
					// empty or null list fetches the first page by topic id.
					if (topicDetail.replies != null
							&& topicDetail.replies.size() > 0) {
						topicDetail.loadMoreReplies();
					} else {
						topicDetail.loadTopicReplies(topicDetail.topic._id);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
