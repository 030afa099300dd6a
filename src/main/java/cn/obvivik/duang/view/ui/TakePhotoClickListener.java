/*
 * Click handler for a popup's take-photo entry. It sends the click to the ConfirmListener's
 * onConfirm and then closes the popup.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.ConfirmListener;

/**
 * Calls onConfirm before dismissing, so a throwing onConfirm leaves the popup open.
 */
final class TakePhotoClickListener implements View.OnClickListener {
    final ConfirmListener holder;
    final PopupWindow window;

    /**
     * Holder and window are kept as given, so a null one fails only when the entry is clicked.
     */
    TakePhotoClickListener(final ConfirmListener holder, final PopupWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        holder.onConfirm();
        window.dismiss();
    }
}
