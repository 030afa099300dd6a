/*
 * Receives the image loader's callbacks for the avatar URL shown on RegisterInfoFragment. Only a
 * completed load does anything: it marks the fragment as having an avatar and keeps the decoded
 * bitmap.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class AvatarLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final RegisterInfoFragment owner;

    AvatarLoadListener(RegisterInfoFragment registerInfoFragment) {
        owner = registerInfoFragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Both fields must be set together, because submit() only sends a request when hasAvatar
        // is true and avatarBitmap is non-null.
        owner.hasAvatar = true;
        owner.avatarBitmap = loadedImage;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
