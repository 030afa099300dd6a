/*
 * Photo-tap callback that showBitmapDialog registers on its PhotoViewAttacher. The tapped view and
 * the x and y coordinates are ignored, so a tap anywhere on the photo closes the dialog.
 */
package cn.obvivik.duang.view.ui;

import android.app.Dialog;
import android.view.View;

import cn.obvivik.duang.view.ui.photoview.OnPhotoTapListener;

/**
 * Tapping the photo inside the dialog closes the dialog.
 */
final class DismissBitmapDialogOnPhotoTap implements OnPhotoTapListener {
    final Dialog dialog;

    DismissBitmapDialogOnPhotoTap(Dialog dialog) {


        this.dialog = dialog;

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The same dialog instance is dismissed on every tap.
        dialog.dismiss();
    }
}
