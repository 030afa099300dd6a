/*
 * Handles the server's reply to a like or unlike request that TopicRepliesAdapter.toggleLike sends
 * for one reply row. It reads the first element of the "message" array, copies its "ups" user ids
 * into that row, sets the row's clicked flag from the adapter's liked value and refreshes the
 * list.
 */
package cn.obvivik.duang.view.adapter;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LikeCallback implements ResponseListener {
    final TopicRepliesAdapter adapter;
    final int position;

    /**
     * position is the row index captured when the request was made, and it is used to find the
     * reply again on success.
     */
    LikeCallback(TopicRepliesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Logger.logError(jsonObject.toString());
        ArrayList<String> ups = new ArrayList<String>();
        // If any key is missing or has the wrong type, the exception is printed and ups stays
        // empty, so the row is still updated with zero likes.
        try {
            JSONArray messages = jsonObject.getJSONArray("message");
            JSONObject object = (JSONObject) messages.get(0);
            JSONArray upsArray = object.getJSONArray("ups"); //更新赞的列表
            if (upsArray.length() > 0) {
                for (int k = 0; k < upsArray.length(); k++) {
                    ups.add(upsArray.getString(k));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.replies.get(position).ups = ups;
        // toggleLike sets adapter.liked before the request: true means this was an unlike, so
        // clicked becomes false, and the reverse for a like.
        adapter.replies.get(position).clicked = !adapter.liked;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onFailure(String responseStr) {
        return false;
    }
}
