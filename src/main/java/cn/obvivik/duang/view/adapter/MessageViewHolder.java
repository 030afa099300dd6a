/*
 * Caches the views of one message row in MessageAdapter; getView fills these fields after
 * inflating the row and stores the holder as the row view's tag.
 */
package cn.obvivik.duang.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;

class MessageViewHolder {
    final MessageAdapter adapter;

    RoundedImageView avatar;
    ImageView identityIcon;
    ImageView sexIcon;
    TextView nameText;
    TextView contentText;
    TextView timeText;
    ImageView photoView;

    MessageViewHolder(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }
}
