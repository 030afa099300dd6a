/*
 * Builds the reply list for the topic detail screen from the "message" array. It then rebuilds the
 * adapter, rebinds topic info, schedules the loading dialog's dismissal and loads the spread map
 * once. It reads activity.topic.hostId, so the topic must already be loaded, as HeadDataCallback
 * arranges. A JSONException stops processing and only prints the trace.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.view.adapter.TopicSectionedAdapter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取话题回复列表回调
 */
class RepliesCallback implements ResponseListener {

   final NewTopicDetailActivity activity;

    RepliesCallback(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public boolean onFailure(String err) {
        return false;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Logger.logError(response.toString());
            JSONArray array = response.getJSONArray("message");
            Gson gson = new Gson();
            // An empty array keeps the replies already held; a non-empty one replaces the whole
            // list.
            if (array.length() > 0) {
                activity.replies.clear();
                for (int i = 0; i < array.length(); i++) {
                    TopicRepliesMode mode = gson.fromJson(array.getString(i),
                            TopicRepliesMode.class);
                    activity.replies.add(mode);
                }
                // Ten or more replies set mapReady; fewer leave it unchanged.
                if(array.length()>=10){
                    activity.mapReady=true;
                }
            }
            // A new adapter is created and set on every success, so state from the previous
            // adapter is dropped.
            activity.replyAdapter = new TopicSectionedAdapter(activity,
                    activity, activity.replies, activity.topic.hostId);
            activity.listView.setAdapter(activity.replyAdapter);
            // 头部信息
            activity.bindTopicInfo();
            activity.replyAdapter.setReplies(activity.replies);
            activity.overlayLayout.setBackgroundColor(activity.getResources().getColor(R.color.black_overlay));
            LoadingDialogManager.scheduleDismiss();
            // loadTopicMap runs only on the first success.
            if (activity.firstLoad) {
                activity.firstLoad = false;
                activity.loadTopicMap(activity.topicId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
