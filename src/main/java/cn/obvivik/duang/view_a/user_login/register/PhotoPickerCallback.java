/*
 * Maps the photo chooser's answers for registration: confirming calls takePhoto and cancelling
 * calls pickImage. The fragment must be attached to a UserRegiestActivity for the cast to succeed.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.view.dialog.ConfirmListener;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

class PhotoPickerCallback implements ConfirmListener {
    final RegisterInfoFragment owner;

    PhotoPickerCallback(RegisterInfoFragment registerInfoFragment) {
        owner = registerInfoFragment;
    }

    @Override
    public void onConfirm() {
        ((UserRegiestActivity) owner.getActivity()).takePhoto();
    }

    @Override
    public void onCancel() {
        ((UserRegiestActivity) owner.getActivity()).pickImage();

    }
}
