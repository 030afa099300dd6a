/*
 * Reads an upload token from the server's reply and starts SpreadMapActivity's photo upload with
 * it; any other outcome is only logged.
 */
package cn.obvivik.duang.view;

import org.json.JSONException;
import org.json.JSONObject;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

class SpreadMapTokenCallback implements ResponseListener {
    private final SpreadMapActivity activity;

    SpreadMapTokenCallback(SpreadMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response != null) {
            try {
                // Only a result of 1 is accepted; the token is the "uptoken" string of the first
                // element of "message", and a missing key or an empty array ends in the
                // JSONException branch with no upload.
                if (1 == response.getInt("result")) {
                    String uploadToken = ((JSONObject) response
                            .getJSONArray("message").get(0))
                            .getString("uptoken");
                    Logger.logError("upload token received");
                    activity.uploadPhoto(uploadToken);
                } else {
                    Logger.logError("result != 1");
                }
            } catch (JSONException e) {
                Logger.logError("JSONException");
                e.printStackTrace();
            }
        } else {
            Logger.logError("net response null");
        }
    }

    @Override
    public boolean onFailure(String error) {
        return false;
    }
}
