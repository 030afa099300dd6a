/*
 * Click handler for a reply's like area; it asks TopicRepliesAdapter to toggle the like for the
 * row index captured when the row was bound.
 */
package cn.obvivik.duang.view.adapter;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    int position;
    final TopicRepliesAdapter adapter;

    public ReplyClickListener(TopicRepliesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only replies with status 1 can be liked, so a click on a failed (0) or deleted (3) reply
        // is ignored.
        if (1 == (adapter.replies.get(position).status)) {
            adapter.toggleLike(position);
        }
    }
}
