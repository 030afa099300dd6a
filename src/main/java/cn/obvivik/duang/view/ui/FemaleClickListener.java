/*
 * Listener for the second row of showGenderPopup, which maps that choice to
 * ConfirmListener.onCancel while the first row uses onConfirm; the callback holder and the popup
 * are fixed at construction.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.ConfirmListener;

/**
 * Runs onCancel first, then dismisses; an exception there keeps the popup open.
 */
final class FemaleClickListener implements View.OnClickListener {
    final ConfirmListener holder;
    final PopupWindow window;

    FemaleClickListener(final ConfirmListener holder, final PopupWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        holder.onCancel();
        window.dismiss();
    }
}
