/*
 * Qiniu upload completion handler for SpreadMapActivity: after a successful upload it reads the
 * stored key from the response and publishes the topic with it.
 */
package cn.obvivik.duang.view;

import org.json.JSONException;
import org.json.JSONObject;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import cn.obvivik.duang.util.Logger;

class SpreadMapUploadCallback implements UpCompletionHandler {
	private final SpreadMapActivity activity;

	SpreadMapUploadCallback(SpreadMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		try {
			if (info != null) {
				// Only when info.isOK() is true is the "key" from the response passed to
				// publishTopic. Otherwise nothing happens.
				if (info.isOK()) {
					// A response without "key" throws JSONException, which is printed and leaves
					// the topic unpublished; the end time is logged only after the key has been
					// read.
					String uploadedKey = response.getString("key");
					Logger.logError("Uploader Time==end="
							+ System.currentTimeMillis());

					Logger.logError("upload sucess. and url: " + uploadedKey);

					activity.publishTopic(activity, uploadedKey);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
