/*
 * Handles the topic header response for TopicDetailActivity. It copies the fields of the first
 * message element into activity.post and mirrors the counters into the shared AppContext.postModes
 * entry at activity.index. It then requests replies: more replies when some are loaded, otherwise
 * the first page for the post's _id. A missing key raises JSONException, which is printed and
 * skips every later update and the reply request.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class TopicHeadCallback implements ResponseListener {
    final TopicDetailActivity activity;
    TopicHeadCallback(TopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject object=(JSONObject) json.getJSONArray("message").get(0);
            activity.post._id=object.getString("_id");
            activity.post.createdAt=object.getString("createdAt");
            activity.post.locName=object.getString("locName");
            activity.post.title=object.getString("title");
            activity.post.readCount=object.getInt("readCount");
            activity.post.hostId=object.getString("user");
            activity.post.spreadTimes=object.getInt("spreadTimes");
            activity.post.commentCount=object.getInt("commentCount");
            // The shared entry gets the same read, spread and comment counts as the detail page;
            // activity.index must lie within postModes.
            if(AppContext.postModes!=null&&AppContext.postModes.size()>0){
                AppContext.postModes.get(activity.index).readCount=object.getInt("readCount");
                AppContext.postModes.get(activity.index).spreadTimes=object.getInt("spreadTimes");
                AppContext.postModes.get(activity.index).commentCount=object.getInt("commentCount");
            }
            Logger.logError("getHeadData" + json.toString());

            boolean hasReplyList = activity.replies != null;
            boolean hasReplies = hasReplyList & (activity.replies.size() > 0);
            if (hasReplies) {
                activity.loadMoreReplies();
            } else {
                activity.loadReplies(activity.post._id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFailure(String error) {
        return false;
    }

};
