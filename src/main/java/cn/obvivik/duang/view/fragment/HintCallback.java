/*
 * Handles the hint-text response that SharePostFragment requests on its first view creation. It
 * copies the first message's content into hintText and into the edit box hint.
 */
package cn.obvivik.duang.view.fragment;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HintCallback implements ResponseListener {
    final SharePostFragment fragment;
    
    HintCallback(SharePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.logError("Hint response" + response);
        try {
            if (response != null) {
                // A missing "message" array, or an empty one at index 0, throws JSONException. The
                // catch below handles it and leaves the previous hint in place.
                JSONArray infoArray = response.getJSONArray("message");
                JSONObject hint = infoArray.getJSONObject(0);
                fragment.hintText = hint.getString("content");
                fragment.contentEdit.setHint(fragment.hintText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onFailure(String msg) {
        return false;
    }

}
