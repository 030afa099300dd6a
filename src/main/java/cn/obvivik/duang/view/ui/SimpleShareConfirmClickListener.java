/*
 * Click handler for the confirm button of a share popup. It calls the ConfirmListener given at
 * construction and then closes that popup.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.ConfirmListener;

/**
 * Runs onConfirm, then dismisses; if onConfirm throws, dismissal is skipped.
 */
final class SimpleShareConfirmClickListener implements View.OnClickListener {
    final ConfirmListener holder;
    final PopupWindow window;

    SimpleShareConfirmClickListener(final ConfirmListener holder, final PopupWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The holder runs first, while the popup is still showing.
        holder.onConfirm();
        window.dismiss();
    }
}
