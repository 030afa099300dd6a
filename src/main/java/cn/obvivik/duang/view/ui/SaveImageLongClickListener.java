/*
 * Long-press listener that holds an activity, a bitmap and an image path for SaveBitmapCallback to
 * read. A long press opens a confirm dialog asking to save the photo locally.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.view.ui.materialdialogs.DialogBuilder;

final class SaveImageLongClickListener implements View.OnLongClickListener {
    final Activity activity;
    final Bitmap bitmap;
    final String imagePath;

    SaveImageLongClickListener(Activity activity, Bitmap bitmap, String imagePath) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.imagePath = imagePath;
    }

    @Override
    public boolean onLongClick(final View v) {
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.content("保存照片到本地")
                .callback(new SaveBitmapCallback(this))
                .positiveText(R.string.mdDefaultButton)
                .negativeText(R.string.dismiss)
                .show();


        // Returning true consumes the long press, so the view does not also deliver a click.
        return true;
    }

}
