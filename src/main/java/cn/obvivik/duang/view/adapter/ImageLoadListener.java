/*
 * Receives loading events for the topic photo that MessageAdapter shows in a message row, and
 * holds a reference to that adapter.
 */
package cn.obvivik.duang.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final MessageAdapter adapter;

    ImageLoadListener(MessageAdapter messageAdapter) {
        super();
        this.adapter = messageAdapter;
    }

    /**
     * The completion callback has an empty body, so a loaded photo triggers no extra work here.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

    }
}
