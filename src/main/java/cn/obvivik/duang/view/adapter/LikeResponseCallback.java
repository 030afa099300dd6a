/*
 * Handles the server's answer to a like request for one reply: it copies the returned ups ids into
 * that reply, sets its clicked flag and redraws the list.
 */
package cn.obvivik.duang.view.adapter;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseCallback implements ResponseListener {
    final int position;
    final TopicSectionedAdapter adapter;
    
    LikeResponseCallback(TopicSectionedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    

    @Override
    public void onSuccess(JSONObject data) {
        Logger.logError(data.toString());
        JSONObject json = null;
        ArrayList<String> ups = new ArrayList<String>();
        try {
            // Expects the shape message[0].ups; a missing key or wrong type throws JSONException,
            // which is printed, and the ids read so far (often none) still replace the reply's ups
            // below.
            json = (JSONObject) data.getJSONArray("message").get(0);
            JSONArray array = json.getJSONArray("ups");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    ups.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.replies.get(position).ups = ups;
        // liked is read when the answer arrives, not when the request was sent; likeReply sends
        // only after setting it false, so this sets clicked to true.
        adapter.replies.get(position).clicked = !adapter.liked;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onFailure(String message) {

        return false;
    }
}
