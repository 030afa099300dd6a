/*
 * Updates one reply's status in TopicDetailActivity from a server response and hands the list back
 * to the adapter; failures return false and change nothing.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyStatusCallback implements ResponseListener {
    final TopicDetailActivity activity;
    final int position;
    ReplyStatusCallback(TopicDetailActivity activity,int position){
        this.activity=activity;
        this.position=position;
    }
    @Override
    public boolean onFailure(String error) {
        return false;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // Only a result of 1 changes anything. The status comes from the first item of the
            // message array, and position indexes replies directly.
            if (jsonObject.getInt("result") == 1) {
                activity.replies.get(position).status = jsonObject.getJSONArray("message").getJSONObject(0)
                        .getInt("status");
                activity.adapter.setReplies(activity.replies);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

};
