/*
 * When a nickname update succeeds, passes the saved nickname to ChangeMineInfoActivity.applyEdit
 * with true. Errors are ignored.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.view_a.user_login.profile.ProfileListener;

class SaveNicknameCallback implements ProfileListener {
    final NicknameEditFragment owner;

    SaveNicknameCallback(NicknameEditFragment nicknameEditFragment) {
        owner = nicknameEditFragment;
    }

    @Override
    public void onSuccess() {
        if (owner.activity != null) {
            owner.activity.applyEdit(true, owner.nickname);
        }
    }

    @Override
    public void onError() {

    }
}
