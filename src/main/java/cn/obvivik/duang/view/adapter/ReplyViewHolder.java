/*
 * Caches the views of one reply row; TopicRepliesAdapter.getView fills the fields and keeps the
 * holder as the row view's tag for reuse.
 */
package cn.obvivik.duang.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReplyViewHolder {
    final TopicRepliesAdapter adapter;

    TextView contentText;
    TextView likeCount;
    TextView timeText;
    RelativeLayout likeLayout;
    ImageView likeIcon;

    ReplyViewHolder(TopicRepliesAdapter topicRepliesAdapter) {
        this.adapter = topicRepliesAdapter;
    }
}
