/*
 * Click handler for a reply row that forwards the clicked view, the row position and the isLZReply
 * flag to the reply menu of whichever topic detail screen hosts the list.
 */
package cn.obvivik.duang.view.adapter;

import android.app.Activity;
import android.view.View;

import cn.obvivik.duang.view_a._TopicDetailActivity;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

/**
 * Opens the reply menu (reply, and delete for the topic owner or the reply's author) of the
 * screen that hosts the list.
 */
class ReplyItemClickListener implements View.OnClickListener {
    final TopicSectionedAdapter adapter;
    final int position;
    final Activity activity;
    /**
     * Passed to the host's menu method unchanged.
     */
    final boolean isLZReply;

    ReplyItemClickListener(TopicSectionedAdapter adapter, int position, Activity activity,
            boolean isLZReply) {
        this.adapter = adapter;
        this.position = position;
        this.activity = activity;
        this.isLZReply = isLZReply;
    }

    @Override
    public void onClick(View view) {
        // _TopicDetailActivity shows its popup directly; TopicDetailActivity_ shows the menu only
        // once its replyFragment exists. Any other host, or a missing fragment, makes the tap do
        // nothing.
        if (activity instanceof _TopicDetailActivity) {
            ((_TopicDetailActivity) activity).showReplyPopup(view, position, isLZReply);
        } else if (activity instanceof TopicDetailActivity_
                && ((TopicDetailActivity_) activity).replyFragment != null) {
            ((TopicDetailActivity_) activity).replyFragment.showReplyMenu(view, position, isLZReply);
        }
    }
}
