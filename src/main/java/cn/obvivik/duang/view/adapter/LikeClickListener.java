/*
 * Click handler bound to one reply row; it forwards that row's position and its like icon and
 * count views to TopicSectionedAdapter.likeReply.
 */
package cn.obvivik.duang.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Likes the reply of its row through the adapter, which updates the row's icon and count.
 */
class LikeClickListener implements View.OnClickListener {
    final TopicSectionedAdapter adapter;
    final int position;
    /**
     * The row's own views are passed along so likeReply can change this row directly.
     */
    final ImageView likeIcon;
    final TextView likeCountText;

    LikeClickListener(TopicSectionedAdapter adapter, int position, ImageView likeIcon,
            TextView likeCountText) {
        this.adapter = adapter;
        this.position = position;
        this.likeIcon = likeIcon;
        this.likeCountText = likeCountText;
    }

    @Override
    public void onClick(View view) {
        adapter.likeReply(position, likeIcon, likeCountText);
    }
}
