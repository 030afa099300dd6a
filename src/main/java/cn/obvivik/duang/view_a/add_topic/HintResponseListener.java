/*
 * Fills the publish text box's hint from a server response: the first element of the message array
 * supplies its content string.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示提示内容
 */
class HintResponseListener implements ResponseListener {
    final PublishedActivity activity;

    HintResponseListener(PublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Logger.logError("Hint response" + jsonObject);

        // A null response leaves the hint unchanged; a missing key or an empty array throws
        // JSONException, which is printed and also leaves the hint as it was.
        if (jsonObject != null) {
            try {
                JSONArray jsonArray;
                jsonArray = jsonObject.getJSONArray("message");
                JSONObject hint = jsonArray.getJSONObject(0);
                String hintStr = hint.getString("content");// 提示内容
                // 显示提示内容
                activity.contentEdit.setHint(hintStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onFailure(String message) {
        return false;
    }
}
