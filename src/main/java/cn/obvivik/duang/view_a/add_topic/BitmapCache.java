/*
 * Caches decoded grid thumbnails under their image path and starts decoding on a miss. Entries are
 * soft references, so memory pressure may clear a bitmap, and the next request then decodes it
 * again. loadBitmap does the scaled decode for the worker thread, and handler, bound to the main
 * looper, lets results reach the views on the UI thread.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Grid thumbnails kept by image path. A missing one is decoded by a ThumbLoadThread, which hands
 * it back through handler on the main thread.
 */
class BitmapCache {
    /** Longest side of a thumbnail decoded from the full image. */
    private static final int THUMB_SIZE = 256;

    final String tag = getClass().getSimpleName();
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * ConcurrentHashMap rejects null keys and values, so put filters those out first.
     */
    private final Map<String, SoftReference<Bitmap>> bitmaps = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
        }
    }

    /**
     * Hands the thumbnail of imagePath to callback, with imagePath as its url: at once when it is
     * cached, else from the system thumbnail file or, lacking one, from the image itself.
     */
    void displayBitmap(ImageView imageView, String thumbnailPath, String imagePath,
            ImageLoadCallback callback) {
        SoftReference<Bitmap> ref = bitmaps.get(imagePath);
        // A cleared reference reads as a miss.
        Bitmap cached = ref == null ? null : ref.get();
        if (cached != null) {
            callback.onImageLoaded(imageView, cached, imagePath);
            return;
        }
        // The view is blanked while the thread works, so it shows no earlier image meanwhile.
        imageView.setImageBitmap(null);
        new ThumbLoadThread(this, !TextUtils.isEmpty(thumbnailPath), thumbnailPath, imagePath,
                imagePath, callback, imageView).start();
    }

    /**
     * Decodes the file at path scaled down by a power of two to about THUMB_SIZE.
     */
    Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the size is read here; no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 1024x768 image, sample 2 passes (512 and 384 are at least 256) and sample 4 fails
        // (192), so the image decodes at 512x384. A size that is not positive leaves sample at 1.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE
                && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
