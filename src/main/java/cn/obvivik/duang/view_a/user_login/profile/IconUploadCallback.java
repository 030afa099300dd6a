/*
 * Handles the upload-token reply for uploadIcon: on result 1 it takes the uptoken from the first
 * message entry and uploads the avatar, converted by ImageUtils.toByteArray, through the given
 * Qiniu UploadManager, with IconUploadCompleteCallback finishing the chain. Other result codes, a
 * null response and malformed JSON are only logged, and the profile listener hears nothing then.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import android.graphics.Bitmap;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

import com.qiniu.android.storage.UploadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IconUploadCallback implements ResponseListener {
	/**
	 * These fields are read by IconUploadCompleteCallback after the upload, so they stay
	 * package-visible.
	 */
	final UploadManager uploadManager;
	final Bitmap avatar;
	final UploadResultListener uploadListener;
	final ProfileListener listener;

	IconUploadCallback(UploadManager uploadManager, Bitmap avatar, UploadResultListener uploadListener, ProfileListener listener) {
		this.uploadManager = uploadManager;
		this.avatar = avatar;
		this.uploadListener = uploadListener;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			try {
				final int codeValue = response.getInt("result");
				if (1 == codeValue) {
					final JSONArray messages = response.getJSONArray("message");
					JSONObject object = (JSONObject) messages.get(0);
					String uploadToken = object.getString("uptoken");
					// An empty token ends the chain here; no upload starts and no listener is
					// called.
					if (!StringUtils.isEmpty(uploadToken)) {
						uploadManager.put(ImageUtils.toByteArray(avatar, 100), null, uploadToken, new IconUploadCompleteCallback(this), null);
					}
				} else {
					Logger.logError("result != 1");
				}
			} catch (final JSONException e) {
				Logger.logError("JSONException");
				e.printStackTrace();
			}
		} else {
			Logger.logError("net response null");
		}
	}

	/**
	 * A failed token request reaches the profile listener as an error.
	 */
	@Override
	public boolean onFailure(String message) {
		listener.onError();
		return false;
	}
}
