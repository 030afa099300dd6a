/*
 * Holds a grid cell's ImageView for reuse, together with the owning adapter.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.widget.ImageView;

public class ImageViewHolder {
    final ImageGridAdapter owner;

    public ImageView imageView;

    public ImageViewHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }
}
