/*
 * Sends the report and block actions for a received topic through HttpClient. Each action posts to
 * the server, and a shared listener shows a short toast once the reply's result is 1. Failures are
 * left to HttpClient's network error dialog.
 */
package cn.obvivik.duang.net.auth;

import android.app.Activity;
import android.widget.Toast;

import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Actions of the report sheets on a received topic ("mail"): report the topic, send an opinion
 * on it, or block its author.
 */
public class MailUtils {

    /**
     * The "举报" row of a topic: reports the topic with the given id.
     */
    public static void reportTopic(Activity activity, String topicId) {
        report(activity, topicId, "举报");
    }

    /**
     * The opinion row of a received topic: reports it with an opinion note.
     */
    public static void sendOpinion(Activity activity, String topicId) {
        report(activity, topicId, "意见反馈");
    }

    /**
     * Blocks the user with the given id: the user's topics are no longer delivered.
     */
    public static void blockUser(Activity activity, String userId) {
        // The POST carries no JSON; HttpClient still sends it as an empty body with a zero length.
        HttpClient.post(activity, String.format(ApiUrls.blockUserUrl, userId), null,
                new ToastResultListener(activity, "已屏蔽"));
    }

    private static void report(Activity activity, String topicId, String content) {
        JSONObject body = new JSONObject();
        try {
            // The server gets {"content": <label>}, so the two report kinds differ only by the
            // row's label text.
            body.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(activity, String.format(ApiUrls.reportTopicUrl, topicId), body,
                new ToastResultListener(activity, "已举报"));
    }

    /**
     * Shows the given text when the reply's result is 1.
     */
    static final class ToastResultListener implements ResponseListener {
        final Activity activity;
        final String text;

        ToastResultListener(Activity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // A reply whose result is not 1, or an empty body, shows nothing, so the user gets no
            // message in that case.
            if (response != null && response.optInt("result") == 1) {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public boolean onFailure(String message) {
            // Returning false hands every failure to HttpClient's network error dialog.
            return false;
        }
    }
}
