/*
 * Runs after a profile update succeeds. If an uploaded icon path is held, it shows the new avatar
 * bitmap and records that path as the user's icon.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.graphics.Bitmap;

import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.user_login.profile.ProfileListener;

class AvatarUpdateTask implements ProfileListener {
    final UserInfoFragment owner;
    final Bitmap avatar;

    AvatarUpdateTask(UserInfoFragment parent, Bitmap avatar) {
        this.owner = parent;
        this.avatar = avatar;
    }

    @Override
    public void onSuccess() {
        if (!StringUtils.isEmpty(owner.placeholder)) {
            owner.avatar.setImageBitmap(avatar);
            owner.user.profile.icon = owner.placeholder;
        }
    }

    /**
     * Failures are ignored, so the old avatar and icon stay as they were.
     */
    @Override
    public void onError() {
    }
}
