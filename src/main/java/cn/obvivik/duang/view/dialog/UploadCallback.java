package cn.obvivik.duang.view.dialog;

import android.content.Context;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs when the photo upload ends. It posts the topic, passing the uploaded file's "key" as the
 * photos value.
 */
final class UploadCallback implements UpCompletionHandler {
	final Context context;
	final String title;
	final String topicGroups;
	final TopicSendListener listener;

	UploadCallback(Context context, String title, String topicGroups,
			TopicSendListener listener) {
		this.context = context;
		this.title = title;
		this.topicGroups = topicGroups;
		this.listener = listener;
	}

	@Override
	public void complete(String key, ResponseInfo respInfo, JSONObject jsonObject) {
		try {
			// The topic is sent only when respInfo is non-null and isOK() holds. Otherwise, and on a
			// missing key, the listener gets status 1, a failed request.
			if (respInfo != null && respInfo.isOK()) {
				String photo = jsonObject.getString("key");
				TopicPublisher.sendTopic(context, photo, title, topicGroups,
						listener);
			} else {
				listener.onStatus(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onStatus(1);
		}
	}

}
