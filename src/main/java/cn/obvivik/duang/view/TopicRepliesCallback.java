/*
 * Loads TopicDetailActivity's reply list. Each element of the message array is parsed with Gson
 * into a TopicRepliesMode. A new TopicRepliesAdapter is then built over replies with the post's
 * hostId and set on the list, and the header data is bound. Failures are ignored.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.adapter.TopicRepliesAdapter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicRepliesCallback implements ResponseListener {
    final TopicDetailActivity activity;
    TopicRepliesCallback(TopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onFailure(String error) {
        return false;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            Logger.logError(jsonObject.toString());
            JSONArray array = jsonObject.getJSONArray("message");
            TopicRepliesMode reply = null;
            Gson gson = new Gson();
            // Replies are cleared only when the response has items, so an empty response keeps the
            // old list, which still gets a fresh adapter below.
            if (array.length() > 0) {
                activity.replies.clear();
                for (int i = 0; i < array.length(); i++) {
                    reply = gson.fromJson(array.getString(i),
                            TopicRepliesMode.class);
                    activity.replies.add(reply);
                }
            }
            activity.adapter = new TopicRepliesAdapter(activity,activity.replies,activity.post.hostId);
            activity.listView.setAdapter(activity.adapter);
            activity.bindHeaderData();
            activity.adapter.setReplies(activity.replies);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

};
