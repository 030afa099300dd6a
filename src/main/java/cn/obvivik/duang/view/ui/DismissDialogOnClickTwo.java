package cn.obvivik.duang.view.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Any click on the attached view closes the held dialog.
 */
final class DismissDialogOnClickTwo implements View.OnClickListener {

    final Dialog dialog;

    DismissDialogOnClickTwo(Dialog dialog) {

        this.dialog = dialog;


    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
