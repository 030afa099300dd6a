/*
 * Stores the path returned by an upload in the fragment's placeholder, which AvatarUpdateTask
 * later records as the user's icon.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.view_a.user_login.profile.UploadResultListener;

class IconUrlSetter implements UploadResultListener {
    final UserInfoFragment owner;

    IconUrlSetter(UserInfoFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onUploaded(String path) {
        owner.placeholder = path;
    }
}
