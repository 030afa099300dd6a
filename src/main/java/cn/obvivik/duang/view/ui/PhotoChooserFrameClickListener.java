/*
 * showPhotoChooser binds it to photo_chosen_frame, so tapping that frame closes the sheet without
 * calling the ConfirmListener.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup for any click, with no other effect.
 */
final class PhotoChooserFrameClickListener implements View.OnClickListener {
    final PopupWindow window;

    PhotoChooserFrameClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
