/*
 * Parses a list reply into MyPostMode objects for a PostListListener. For each entry of "message",
 * the "topic" value is parsed by Gson and "createdAt" is copied into receiveTime. A non-empty
 * array goes to onLoaded. An empty array or a JSON error reports onError with an empty string,
 * while a request failure passes its error text on.
 */
package cn.obvivik.duang.view.dialog;

import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PostListCallback implements ResponseListener {
	final PostListListener listener;
	
	PostListCallback(PostListListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.logError(response.toString());
		try {
			JSONArray array = response.getJSONArray("message");
			int length = array.length();
			Gson gson = new Gson();
			ArrayList<MyPostMode> posts = new ArrayList<MyPostMode>();
			if (length > 0) {
				Logger.logError("getMySpread======message.length() > 0");
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					Logger.logError(jsonObject.getString("topic"));
					MyPostMode post = gson.fromJson(jsonObject.getString("topic"),
							MyPostMode.class);
					post.receiveTime = jsonObject.getString("createdAt");
					posts.add(post);
				}
				listener.onLoaded(posts);
			} else {
				Logger.logError("getMySpread======message.length() < 0");
				// An empty result goes through onError rather than onLoaded with an empty list, so
				// listeners see no data and failure on one path.
				listener.onError("");
			}
		} catch (JSONException e) {
			listener.onError("");
			Logger.logError(e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String errorString) {
		listener.onError(errorString);
		return false;
	}
	
}
