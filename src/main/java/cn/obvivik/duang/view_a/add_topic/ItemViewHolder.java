/*
 * Caches a picker cell's image view and container layout, together with its adapter.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ItemViewHolder {
    final ImagePickerAdapter adapter;

    ImageView imageView;
    RelativeLayout container;

    ItemViewHolder(ImagePickerAdapter adapter) {
        this.adapter = adapter;
    }
}
