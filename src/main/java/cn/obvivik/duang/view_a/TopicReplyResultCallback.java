/*
 * Applies the server's answer to a reply deletion made by deleteReply. Only a response whose
 * "result" is 1 changes anything. In that case the reply at the stored position takes its new
 * status from the "status" field of the first object in the "message" array, and the whole list is
 * handed back to the adapter.
 */
package cn.obvivik.duang.view_a;

import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class TopicReplyResultCallback
    implements ResponseListener
{

    final int position;
    final _TopicDetailActivity activity;

    TopicReplyResultCallback(_TopicDetailActivity topicdetailactivity, int position)
    {
        activity = topicdetailactivity;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        try
        {
            if(jsonobject.getInt("result") != 1)
                return;
            // A missing key or an empty "message" array throws JSONException, which is only
            // printed, so the reply keeps its old status.
            activity.replies.get(position).status = jsonobject.getJSONArray("message").getJSONObject(0).getInt("status");
            activity.repliesAdapter.setReplies(activity.replies);
            return;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public boolean onFailure(String message)
    {
        return false;
    }
}
