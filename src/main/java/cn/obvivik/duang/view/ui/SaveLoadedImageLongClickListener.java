/*
 * Long-press handler for a remotely loaded image. It reads the bitmap from slot 0 of an array it
 * shares with the image loader's listener and, once that slot is filled, opens a confirm dialog
 * whose SaveBitmapArrayCallback is given this listener.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.view.ui.materialdialogs.DialogBuilder;

/**
 * Long-press on a remotely loaded image opens a dialog offering to save it. The bitmap is read
 * from the shared slot that the loading listener fills, so nothing is saved before it loads.
 */
final class SaveLoadedImageLongClickListener implements View.OnLongClickListener {
    final Context activity;
    /**
     * A one-slot array that is shared rather than copied, so a bitmap stored after this listener
     * was built is still seen here.
     */
    final Bitmap[] bitmaps;
    final String imagePath;

    SaveLoadedImageLongClickListener(Context activity, Bitmap[] bitmaps, String imagePath) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.imagePath = imagePath;
    }

    @Override
    public boolean onLongClick(View v) {
        // The press is consumed even before the bitmap arrives, so no click follows it, but no
        // dialog opens either.
        if (bitmaps[0] == null) {
            return true;
        }
        // The callback is given this listener, so it reaches the same bitmap slot and image path.
        new DialogBuilder(activity).content("保存照片到本地")
                .callback(new SaveBitmapArrayCallback(this))
                .positiveText(R.string.mdDefaultButton)
                .negativeText(R.string.dismiss)
                .show();
        return true;
    }
}
