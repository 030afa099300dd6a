/*
 * Listener for the first row of showGenderPopup. That row maps to ConfirmListener.onConfirm and
 * the second row to onCancel; the holder and the popup are fixed at construction.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.ConfirmListener;

/**
 * Runs onConfirm first, then dismisses; an exception from onConfirm skips dismissal.
 */
final class MaleClickListener implements View.OnClickListener {
    final ConfirmListener holder;
    final PopupWindow window;

    MaleClickListener(final ConfirmListener holder, final PopupWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        holder.onConfirm();
        window.dismiss();
    }
}
