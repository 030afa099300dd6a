/*
 * Handles the reply to an auth code request. A successful response is logged, and the callback's
 * onSuccess runs when a callback was given. A failure notifies nobody and returns false.
 */
package cn.obvivik.duang.net.auth;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONObject;

final class AuthCodeResponseHandler implements ResponseListener {

    final AuthCodeCallback callback;

    AuthCodeResponseHandler(AuthCodeCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onSuccess(JSONObject response) {
        Logger.logError("getAuthCode==" + response);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public boolean onFailure(String message) {
        return false;
    }
}
