package cn.obvivik.duang.view_a.user_login.profile;

import android.content.Context;

import com.qiniu.android.a.k;
import com.qiniu.android.http.o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final step of updateAvatar. The response "key" becomes the icon value in updateProfile.
 */
final class UploadCompleteCallback implements k {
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
	public void a(String key, o info, JSONObject response) {
		try {
			// When info is null or info.c() is false, no listener method is called.
			if (info != null && info.c()) {
				String link = response.getString("key");
				ProfileApi.updateProfile(context, link, nickname, sex, listener);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
