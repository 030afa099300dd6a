/*
 * Applies a loaded bitmap to an ImageView only when the view's tag still equals the path passed as
 * the first extra argument, so a view whose tag has since changed keeps its current picture.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageAdapterCallback implements ImageLoadCallback {
    final ImagePickerAdapter adapter;

    ImageAdapterCallback(ImagePickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bmp, Object... arg) {
        if (imageView == null || bmp == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }

        String url = (String) arg[0];
        if (url != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bmp);
        } else {
            Log.e(adapter.tag, "callback, bmp not match");
        }
    }
}
