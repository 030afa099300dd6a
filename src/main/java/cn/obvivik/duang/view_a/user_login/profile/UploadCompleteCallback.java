/*
 * Second step of ProfileApi.updateAvatar: after Qiniu stores the avatar, the key from its response
 * becomes the icon link sent with the nickname and sex captured at construction to
 * ProfileApi.updateProfile.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import android.content.Context;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCompleteCallback implements UpCompletionHandler {
	final Context context;
	final String nickname;
	final int sex;
	final ProfileListener listener;

	UploadCompleteCallback(Context context, String nickname, int sex, ProfileListener listener) {
		this.context = context;
		this.nickname = nickname;
		this.sex = sex;
		this.listener = listener;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		try {
			// When info is null or info.isOK() is false, no listener method is called.
			if (info != null && info.isOK()) {
				// A success response without a key throws JSONException, caught below, so the
				// profile update is not sent.
				String link = response.getString("key");
				ProfileApi.updateProfile(context, link, nickname, sex, listener);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
