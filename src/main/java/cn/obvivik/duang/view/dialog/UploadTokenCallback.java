/*
 * Second step of publishing an image topic: it reads the upload token from the reply and starts
 * the photo upload. When "result" equals 1, the token is the "uptoken" field of the first
 * "message" entry. It is passed with the stored bitmap, title and groups to
 * TopicPublisher.uploadPhoto, which continues the chain.
 */
package cn.obvivik.duang.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadTokenCallback implements ResponseListener {
	final Context context;
	/**
	 * Holds the topic text, which sendTopic later posts as the title.
	 */
	final String title;
	final Bitmap bitmap;
	final String topicGroups;
	final TopicSendListener listener;

	UploadTokenCallback(Context context, String title, Bitmap bitmap, String topicGroups,
			TopicSendListener listener) {
		this.context = context;
		this.title = title;
		this.bitmap = bitmap;
		this.topicGroups = topicGroups;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			try {
				if (response.getInt("result") == 1) {
					JSONArray msgs = response.getJSONArray("message");
					JSONObject msg = (JSONObject) msgs.get(0);
					String token = msg.getString("uptoken");
					TopicPublisher.uploadPhoto(context, token, title, bitmap, topicGroups,
							listener);
				} else {
					// Any other result, a JSON error or a null reply is only logged, and the
					// listener gets no call in these cases.
					Logger.logError("result != 1");
				}
			} catch (JSONException e) {
				Logger.logError("JSONException");
				e.printStackTrace();
			}
		} else {
			Logger.logError("net response null");
		}
	}

	@Override
	public boolean onFailure(String errorString) {
		// A failed token request is a failed publish: status 1.
		listener.onStatus(1);
		return false;
	}

}
