/*
 * Handles the third-party login reply. Element 0 of the "message" array is parsed into a
 * UserRegisterMode. The callback is told first. Then the bearer token, userId and user _id are
 * saved, and the device is registered for push under the user's _id. JSON errors are only printed
 * and logged, and request failures notify nobody.
 */
package cn.obvivik.duang.net.auth;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResultHandler implements ResponseListener {

    final ProfileCallback callback;

    RegisterResultHandler(ProfileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response != null) {
            try {
                JSONArray jsonArray = response.getJSONArray("message");
                UserRegisterMode userRegister = new Gson().fromJson(jsonArray.getString(0),
                        UserRegisterMode.class);
                // Runs once parsing succeeds, even if Gson yields null, and before the token is
                // stored.
                if (callback != null) {
                    callback.onComplete();
                }
                if (userRegister != null) {
                    PrefsHelper.putString(AppContext.appContext, "app_token", "bearer " + userRegister.token);
                    AppContext.userId = userRegister.userId;
                    PrefsHelper.putString(AppContext.appContext, "user_id", userRegister.user._id);

                    XGPushConfig.enableDebug(AppContext.appContext, ApiUrls.environment == 0);
                    // The push account here is user._id, whereas the phone login path registers
                    // under userId.
                    XGPushManager.registerPush(AppContext.appContext, userRegister.user._id, new RegisterPushCallback(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logError("JSONException" + e);
            }
        }
    }

    @Override
    public boolean onFailure(String message) {
        return false;
    }
}
