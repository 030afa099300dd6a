/*
 * Deletes a topic its owner is viewing and, once the server confirms, removes it from the shared
 * list and closes the screen.
 */
package cn.obvivik.duang.net.auth;

import android.app.Activity;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONObject;

/**
 * The owner's "delete this post" action on the topic detail screens.
 */
public class TopicDeleteUtil {

    /**
     * Deletes the topic. Once the server confirms, the topic is dropped from the list that opened the
     * screen (AppContext.postModes, at position) and the screen closes.
     */
    public static void deleteTopic(final Activity activity, final String topicId, final int position) {
        HttpClient.delete(activity, String.format(ApiUrls.deleteTopicUrl, topicId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null && response.optInt("result") == 1) {
                    // The removal happens only if the index is in range and still holds this
                    // topic. For example, if the list was reloaded and position 3 now holds
                    // another id, nothing is removed, so a stale index never drops the wrong
                    // topic.
                    if (AppContext.postModes != null && position >= 0
                            && position < AppContext.postModes.size()
                            && topicId.equals(AppContext.postModes.get(position)._id)) {
                        AppContext.postModes.remove(position);
                    }
                    // The screen closes only after a confirmed delete; any other result leaves it
                    // open without a message.
                    activity.finish();
                }
            }

            @Override
            public boolean onFailure(String message) {
                return false;
            }
        });
    }
}
