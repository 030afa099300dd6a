/*
 * Response listener for the received-post request. It parses the first entry of the message array
 * into a MyPostMode, stores it on MyMailActivity, fills the name and time views and calls
 * bindPostInfo.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.StringUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the received post: keeps it, names its sender and the time it arrived, and binds it.
 */
class PostDetailCallback implements ResponseListener {
	final MyMailActivity activity;

	PostDetailCallback(MyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response == null) {
			return;
		}
		try {
			// The entry is itself a JSON string that Gson parses; an empty array makes
			// getString(0) throw, and that is caught below.
			MyPostMode post = new Gson().fromJson(
					response.getJSONArray("message").getString(0), MyPostMode.class);
			if (post == null) {
				return;
			}
			activity.post = post;
			// Without a user profile, the name view keeps its previous text.
			if (post.user != null && post.user.profile != null) {
				activity.nameView.setText(post.user.profile.nickname);
			}
			// receiveTime is preferred and an empty one falls back to createdAt; formatTime shows
			// either in relative form.
			activity.timeView.setText(StringUtils.formatTime(
					StringUtils.isEmpty(post.receiveTime) ? post.createdAt : post.receiveTime));
			activity.bindPostInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}
}
