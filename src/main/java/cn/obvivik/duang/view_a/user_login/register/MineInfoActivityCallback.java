/*
 * Dialog listener that turns confirm into taking a photo and cancel into picking one. The hosting
 * activity, cast to ChangeMineInfoActivity, carries out both.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.view.dialog.ConfirmListener;
import cn.obvivik.duang.view_a.ChangeMineInfoActivity;

class MineInfoActivityCallback implements ConfirmListener {
    final UserInfoFragment owner;

    MineInfoActivityCallback(UserInfoFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onConfirm() {
        ((ChangeMineInfoActivity) owner.getActivity())
                .takePhoto();
    }

    @Override
    public void onCancel() {
        ((ChangeMineInfoActivity) owner.getActivity())
                .pickPhoto();
    }
}
