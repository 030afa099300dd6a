/*
 * Opens a dialog showing the loaded avatar bitmap when the avatar is tapped, reaching the activity
 * through the AvatarLoadListener that created this listener.
 */
package cn.obvivik.duang.view.ui;

import android.graphics.Bitmap;
import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final AvatarLoadListener parent;
    final Bitmap bitmap;
    final String imageUri;

    AvatarClickListener(
            final AvatarLoadListener parent, final Bitmap bitmap,
            final String imageUri) {
        super();
        this.parent = parent;
        this.bitmap = bitmap;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(final View v) {
        // Does nothing while the home page holds no activity to pass to the dialog.
        if (parent.homePage.activity != null) {
            PopupHelper.showBitmapDialog(
                    parent.homePage.activity, bitmap,
                    imageUri);
        }
    }

}
