/*
 * Plain field holder with no behavior; its fields are package-private, so TopicSectionedAdapter
 * and its listeners assign and read them directly.
 */
package cn.obvivik.duang.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;
import cn.obvivik.duang.view.ui.roundimage.RoundedImageView;

/**
 * Caches a TopicSectionedAdapter reply row's views, filled once when the row is inflated.
 */
class TopicViewHolder {
    final TopicSectionedAdapter adapter;

    TextView contentText;
    TextView infoText;
    TextView likeCountText;
    TextView nicknameText;
    RelativeLayout likeLayout;
    ImageView likeIcon;
    ImageView statusIcon;
    View divider;
    RoundedImageView avatar;
    /**
     * Pairs an image view with a progress indicator, the same view type that PostAdapter.loadPhoto
     * fills.
     */
    DrawProgressView photoView;

    TopicViewHolder(TopicSectionedAdapter adapter) {
        this.adapter = adapter;
    }
}
