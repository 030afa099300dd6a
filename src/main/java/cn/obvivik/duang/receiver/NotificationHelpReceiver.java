/*
 * Handles a tap on a notification. It cancels the notification by its "notifyID" extra, copies the
 * topic, id and post/keyboard flags into a fresh intent, and starts a screen chosen by the "Type"
 * extra and by whether the app is in front. Type 0 always opens NewMainActivity with isPost forced
 * to false. While in front, type 4 opens UserActionMessageActivity with the stored user id, and
 * every other type opens TopicDetailActivity_. While in back, both go through SplashActivity.
 */
package cn.obvivik.duang.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.obvivik.duang.app.ActivityStack;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view.SplashActivity;
import cn.obvivik.duang.view.UserActionMessageActivity;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

public class NotificationHelpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent notifyIntent = new Intent();
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing notifyID gives 0, so notification id 0 is the one cancelled.
        int notifyID = intent.getIntExtra("notifyID", 0);
        notifyIntent.putExtra("topic", intent.getStringExtra("topic"));
        notifyIntent.putExtra("notifyID", notifyID);
        notifyIntent.putExtra("isPost",
                intent.getBooleanExtra("isPost", false));
        notifyIntent.putExtra("showKeyboard",
                intent.getBooleanExtra("showKeyboard", false));
        nm.cancel(notifyID);
        // A missing Type counts as 0. Each branch starts the one screen it builds.
        if (intent.getIntExtra("Type", 0) == 0) {
            notifyIntent.putExtra("isPost", false);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity;
            // EXCLUDE_FROM_RECENTS keeps the opened task out of the recents list.
            context.startActivity(notifyIntent
                    .setClass(context, NewMainActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
        } else {
            // In front, the tap opens its screen at once; otherwise the app starts from SplashActivity.
            if (ActivityStack.getInstance().isForeground()) {
                if (intent.getIntExtra("Type", 0) == 4) {
                    notifyIntent.setClass(context,
                            UserActionMessageActivity.class);
                    // link_tag 1 and the stored user_id are passed to UserActionMessageActivity;
                    // user_id is an empty string when none is stored.
                    notifyIntent.putExtra("link_tag", 1);
                    notifyIntent
                            .putExtra(
                                    "userId",
                                    PrefsHelper.getStringWithDefault(context,
                                            "user_id", ""));
                    context.startActivity(notifyIntent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
                } else
                    context.startActivity(notifyIntent
                            .setClass(context, TopicDetailActivity_.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
            } else {
                if (intent.getIntExtra("Type", 0) == 4) {
                    // notifyType 4 is the only trace of the type in the splash intent; other types
                    // carry only the topic, id and flags.
                    notifyIntent.putExtra("notifyType", 4);
                }
                context.startActivity(notifyIntent.setClass(context,
                        SplashActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
            }

        }
    }
}
