/*
 * Image loading listener that writes the finished bitmap into a one-element array owned by the
 * caller.
 */
package cn.obvivik.duang.view.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the loaded bitmap in slot[0], so a listener sharing the same array can use it later.
 */
class BitmapHoldingLoadingListener extends SimpleImageLoadingListener {
    final Bitmap[] slot;

    BitmapHoldingLoadingListener(Bitmap[] slot) {
        this.slot = slot;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // slot must have at least one element; only completion writes it, so a failed or cancelled
        // load leaves the earlier value.
        slot[0] = loadedImage;
    }
}
