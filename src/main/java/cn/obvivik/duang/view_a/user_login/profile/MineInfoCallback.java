/*
 * Parses the reply to UserApi.getMineInfo: the first element of the message array, as a JSON
 * string, is turned into a UserBean with Gson and passed to the listener with status 0. A network
 * failure calls the listener's onError.
 */
package cn.obvivik.duang.view_a.user_login.profile;

import cn.obvivik.duang.mode.UserRegisterMode.UserBean;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MineInfoCallback implements ResponseListener {

    final UserInfoListener listener;

    MineInfoCallback(UserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.logError("getMineInfo" + response);
        // A null response or a missing message array calls no listener method.
        if (response != null) {
            Gson gson = new Gson();
            try {
                JSONArray messages = response.getJSONArray("message");
                String message = messages.getString(0);
                UserBean userBean = gson.fromJson(message, UserBean.class);
                listener.onUserInfo(userBean, 0);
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
