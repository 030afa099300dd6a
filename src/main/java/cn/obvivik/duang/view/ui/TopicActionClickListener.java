/*
 * Runs the dialog action chosen by mode: blocking a user through MailUtils, deleting a topic
 * through TopicDeleteUtil, or deleting a reply on the hosting detail screen. It then cancels the
 * dialog in every mode.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.obvivik.duang.net.auth.MailUtils;
import cn.obvivik.duang.net.auth.TopicDeleteUtil;
import cn.obvivik.duang.view_a._TopicDetailActivity;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

/**
 * Mode 0 blocks the user, 1 deletes the topic, and 2 deletes the reply at position. Any other mode
 * only cancels the dialog.
 */
final class TopicActionClickListener implements View.OnClickListener {
    final int mode;
    final Activity activity;
    final String userId;
    final String topicId;
    /**
     * Passed to deleteTopic in mode 1 and used as the reply index in mode 2; mode 0 ignores it.
     */
    final int position;
    final Dialog dialog;

    TopicActionClickListener(final int mode, final Activity activity, final String userId, final String topicId, final int position, final Dialog dialog) {
        this.mode = mode;
        this.activity = activity;
        this.userId = userId;
        this.topicId = topicId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            MailUtils.blockUser(activity, userId);
        } else if (1 == mode) {
            TopicDeleteUtil.deleteTopic(activity, topicId, position);
        } else if (2 == mode) {
            // For a _TopicDetailActivity the reply is deleted directly, and for a
            // TopicDetailActivity_ the delete goes to its replyFragment; any other activity
            // deletes nothing.
            if (activity instanceof _TopicDetailActivity) {
                ((_TopicDetailActivity) activity).deleteReply(position);
            } else if (activity instanceof TopicDetailActivity_) {
                ((TopicDetailActivity_) activity).replyFragment.deleteReply(position);
            }
        }
        // Placed after every branch, so the dialog closes even when no action ran.
        dialog.cancel();
    }
}
