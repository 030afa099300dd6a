/*
 * On click, calls the ConfirmListener's onCancel and then dismisses the popup, so the cancel
 * handler runs while the popup is still open.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.ConfirmListener;

final class HandlerAndDismissClickListener implements View.OnClickListener {
    final ConfirmListener holder;
    final PopupWindow window;

    HandlerAndDismissClickListener(final ConfirmListener holder, final PopupWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        holder.onCancel();
        window.dismiss();
    }
}
