/*
 * First step of ProfileApi.updateAvatar: it keeps the avatar, nickname and sex until the token
 * reply arrives, then, on result 1, reads uptoken from the first message object and passes
 * everything to ProfileApi.uploadFile.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import android.content.Context;
import android.graphics.Bitmap;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadTokenCallback implements ResponseListener {
	final Context context;
	final String nickname;
	final Bitmap avatar;
	final int sex;
	final ProfileListener listener;

	UploadTokenCallback(Context context, String nickname, Bitmap avatar, int sex, ProfileListener listener) {
		this.context = context;
		this.nickname = nickname;
		this.avatar = avatar;
		this.sex = sex;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			if (response != null) {
				// A result other than 1, a null response, an empty token or malformed JSON all end
				// the chain without calling the listener.
				final int codeValue = response.getInt("result");
				if (1 == codeValue) {
					final JSONArray messages = response.getJSONArray("message");
					JSONObject object = (JSONObject) messages.get(0);
					String uploadToken = object.getString("uptoken");
					if (!StringUtils.isEmpty(uploadToken)) {
						ProfileApi.uploadFile(context, uploadToken, nickname, avatar, sex, listener);
					}
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}
}
