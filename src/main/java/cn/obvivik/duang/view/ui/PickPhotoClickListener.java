/*
 * Listener that showPhotoChooser binds to its second row, photo_chosen. That row's choice reaches
 * the caller as ConfirmListener.onCancel; the camera row has a separate listener.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.ConfirmListener;

/**
 * Calls onCancel, then dismisses; if onCancel throws, the popup remains shown.
 */
final class PickPhotoClickListener implements View.OnClickListener {
    final ConfirmListener holder;
    final PopupWindow window;

    PickPhotoClickListener(final ConfirmListener holder, final PopupWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        holder.onCancel();
        window.dismiss();
    }
}
