package cn.obvivik.duang.view_a.add_topic;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Caches the cell's views found once at inflation.
 */
class ItemViewHolder {
    final ImageGridAdapter2 adapter;

    ImageView imageView;
    RelativeLayout container;

    ItemViewHolder(ImageGridAdapter2 mAdp) {
        this.adapter = mAdp;
    }
}
