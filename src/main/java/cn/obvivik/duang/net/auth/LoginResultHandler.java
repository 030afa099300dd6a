/*
 * Handles the phone login reply. Element 0 of the response's "message" array is a JSON string that
 * Gson parses into a UserRegisterMode. From it the callback learns whether the profile icon is
 * valid. The bearer token and user ids are saved to preferences and AppContext, and the device is
 * registered for push under userId. A JSON error or a request failure calls the callback's
 * onFailure.
 */
package cn.obvivik.duang.net.auth;

import android.content.Context;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultHandler implements ResponseListener {

    final LoginCallback listener;
    final Context context;

    LoginResultHandler(LoginCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response != null) {
            Logger.logError("userRegister=====onSuccess");
            try {
                JSONArray jsonArray = response.getJSONArray("message");
                // Only element 0 is read; a missing "message" key or an empty array throws
                // JSONException and ends in the catch.
                UserRegisterMode userRegister = new Gson().fromJson(jsonArray.getString(0),
                        UserRegisterMode.class);
                if (userRegister != null) {

                    if (userRegister.user != null && userRegister.user.profile != null) {
                        // Skipped when the user or the profile is absent, so the callback then
                        // gets neither onResult nor onFailure.
                        listener.onResult(StringUtils.isValidIcon(userRegister.user.profile.icon));
                    }

                    // Saved with the "bearer " prefix, e.g. token abc is stored as "bearer abc".
                    PrefsHelper.putString(context, "app_token", "bearer " + userRegister.token);
                    AppContext.userId = userRegister.userId;
                    if (userRegister.user != null) {
                        PrefsHelper.putString(context, "user_id", userRegister.user._id);
                    }

                    // Push debug logging is on only when ApiUrls.environment is 0.
                    XGPushConfig.enableDebug(context, ApiUrls.environment == 0);
                    XGPushManager.registerPush(context, userRegister.userId, new LoginPushCallback(this));
                }
            } catch (JSONException e) {
                listener.onFailure();
                e.printStackTrace();
                Logger.logError("JSONException" + e);
            }
        }
    }

    @Override
    public boolean onFailure(String message) {
        listener.onFailure();
        return false;
    }
}
