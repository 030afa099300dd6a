/*
 * Parses the first string of the reply's "message" array with Gson into a UserBean. It records the
 * sign-in flag, login type and nickname in AppContext, and the id in preferences.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.PrefsHelper;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the signed-in user's info on the map main screen: keeps the user's id, name and
 * sign-in type.
 */
class UserInfoCallback implements ResponseListener {
	final MainActivity activity;

	UserInfoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response == null) {
			return;
		}
		try {
			UserBean user = new Gson().fromJson(
					response.getJSONArray("message").getString(0), UserBean.class);
			if (user != null) {
				// isLogin becomes true whenever a user parses, even if its profile or _id is
				// missing.
				AppContext.isLogin = true;
				AppContext.loginType = user.loginType;
				// Without a profile the previous userName is kept unchanged.
				if (user.profile != null) {
					AppContext.userName = user.profile.nickname;
				}
				// Without an _id the stored user_id is not touched.
				if (user._id != null) {
					PrefsHelper.putString(activity, "user_id", user._id);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}
}
