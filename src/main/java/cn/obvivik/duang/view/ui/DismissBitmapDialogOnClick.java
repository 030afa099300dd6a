/*
 * Plain click listener that showBitmapDialog attaches to its image view; the dialog is fixed at
 * construction and the clicked view is ignored.
 */
package cn.obvivik.duang.view.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Any click on the attached view closes the held dialog.
 */
final class DismissBitmapDialogOnClick implements View.OnClickListener {

    final Dialog dialog;

    DismissBitmapDialogOnClick(Dialog dialog) {

        this.dialog = dialog;


    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
