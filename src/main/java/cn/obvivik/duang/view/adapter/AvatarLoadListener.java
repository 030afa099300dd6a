/*
 * Receives loading events for the avatar images that MessageAdapter requests from Universal Image
 * Loader, and holds a reference to that adapter.
 */
package cn.obvivik.duang.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final MessageAdapter adapter;

    AvatarLoadListener(MessageAdapter messageAdapter) {
        super();
        this.adapter = messageAdapter;
    }

    /**
     * The completion callback has an empty body, so finishing an avatar load triggers no extra
     * work here.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }
}
