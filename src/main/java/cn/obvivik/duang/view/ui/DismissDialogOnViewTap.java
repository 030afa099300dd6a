/*
 * View-tap listener that closes the held dialog on any tap on the view; the view and coordinates
 * are ignored.
 */
package cn.obvivik.duang.view.ui;

import android.app.Dialog;
import android.view.View;

import cn.obvivik.duang.view.ui.photoview.OnViewTapListener;

final class DismissDialogOnViewTap implements OnViewTapListener {
    final Dialog dialog;

    DismissDialogOnViewTap(Dialog dialog) {


        this.dialog = dialog;

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        dialog.dismiss();
    }
}
