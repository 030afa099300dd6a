/*
 * Waits for the image loader to finish loading the avatar, then makes the home page's avatar view
 * clickable with a listener that carries the loaded bitmap and its URI.
 */
package cn.obvivik.duang.view.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {

    final PersonalHomePageView homePage;

    AvatarLoadListener(
            final PersonalHomePageView homePage) {
        super();
        this.homePage = homePage;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view,
            final Bitmap bitmap) {
        // When the load gives no bitmap, no click listener is set here, so no dialog is ever
        // opened with a null bitmap.
        if (bitmap != null) {
            homePage.avatarView.setOnClickListener(
                    new AvatarClickListener(
                            AvatarLoadListener.this,
                            bitmap, imageUri));
        }
    }
}
