/*
 * Click handler for the cancel button of a share popup. It forwards the click to the
 * ConfirmListener given at construction and then closes that popup.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.ConfirmListener;

/**
 * Runs onCancel, then dismisses; an exception from onCancel skips the dismissal.
 */
final class SimpleShareCancelClickListener implements View.OnClickListener {
    final ConfirmListener holder;
    final PopupWindow window;

    SimpleShareCancelClickListener(final ConfirmListener holder, final PopupWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The holder runs first, while the popup is still on screen.
        holder.onCancel();
        window.dismiss();
    }
}
