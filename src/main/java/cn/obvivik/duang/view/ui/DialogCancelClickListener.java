/*
 * Click handler that cancels the held dialog; cancel, unlike dismiss, also fires the dialog's
 * cancel listener if one is set.
 */
package cn.obvivik.duang.view.ui;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCancelClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
