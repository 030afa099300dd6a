/*
 * Parses the first string of the reply's "message" array as JSON into UserRegisterMode with Gson.
 * It then stores the token in preferences, the user id in AppContext, and the nested user's id in
 * preferences when present.
 */
package cn.obvivik.duang.view;

import android.content.Context;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the device registration that MainActivity.uploadLocation sends with the first fix:
 * keeps the token and the user id it returns, as the sign-in replies do.
 */
class UploadLocationCallback implements ResponseListener {
	final Context context;

	UploadLocationCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response == null) {
			return;
		}
		try {
			// A missing or empty message array throws JSONException, which is logged and leaves
			// every stored value as it was.
			UserRegisterMode register = new Gson().fromJson(
					response.getJSONArray("message").getString(0), UserRegisterMode.class);
			if (register != null) {
				// The token is saved already prefixed, e.g. token abc is stored as "bearer abc".
				PrefsHelper.putString(context, "app_token", "bearer " + register.token);
				AppContext.userId = register.userId;
				// user_id is written only when the nested user exists; otherwise the id stored
				// earlier stays.
				if (register.user != null) {
					PrefsHelper.putString(context, "user_id", register.user._id);
				}
			}
		} catch (JSONException e) {
			Logger.logError("UploadLocationCallback " + e);
		}
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}
}
