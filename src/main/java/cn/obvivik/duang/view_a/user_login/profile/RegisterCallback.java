/*
 * Parses the reply to UserApi.getUserInfo: the first message element is a JSON string that Gson
 * maps to a UserRegisterMode, whose user and followStatus go to the listener. A network failure
 * calls onError.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import cn.obvivik.duang.mode.UserRegisterMode;
import cn.obvivik.duang.net.ResponseListener;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback	implements ResponseListener {

    final UserInfoListener listener;

    RegisterCallback(UserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null response or a missing message array reaches no listener method.
        if (response != null) {
            Gson gson = new Gson();
            try {
                JSONArray messages = response.getJSONArray("message");
                String message = messages.getString(0);
                UserRegisterMode userRegisterMode = gson.fromJson(message, UserRegisterMode.class);
                listener.onUserInfo(userRegisterMode.user, userRegisterMode.followStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onFailure(String message) {
        listener.onError();
        return false;
    }
}
