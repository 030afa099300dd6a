package cn.obvivik.duang.view_a.user_login.register;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class AvatarLoadListener implements com.nostra13.universalimageloader.core.d.a {
    final RegisterInfoFragment owner;

    AvatarLoadListener(RegisterInfoFragment registerInfoFragment) {
        owner = registerInfoFragment;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    /**
     * Stores the received bitmap and marks the avatar as set, so an avatar restored from
     * AppContext.avatarUrl can pass the checks in submit().
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        owner.hasAvatar = true;
        owner.avatarBitmap = loadedImage;
    }

    @Override
    public void a(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void b(String imageUri, View view) {

    }
}
