/*
 * Turns the dialog's confirm into showPicker with mode 1 and cancel into mode 0, both for the
 * stored view.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;

import cn.obvivik.duang.view.dialog.ConfirmListener;

class VisibilityCallback implements ConfirmListener {
    final UserInfoFragment owner;
    final View view;

    VisibilityCallback(UserInfoFragment parent, View view) {
        owner = parent;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        owner.showPicker(view, 1);
    }

    @Override
    public void onCancel() {
        owner.showPicker(view, 0);
    }
}
