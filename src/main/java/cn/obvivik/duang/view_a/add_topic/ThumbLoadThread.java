/*
 * Loads one thumbnail on its own thread, rotates it by the degree ImageUtils reports, stores it in
 * the shared BitmapCache under cacheKey and, when a callback is set, posts ThumbCallbackRunnable
 * to the cache's handler so onImageLoaded runs on that handler's thread.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import cn.obvivik.duang.util.ImageUtils;

/**
 * 缩略图载入
 */
class ThumbLoadThread extends Thread {
    final String thumbnailPath;
    final String imagePath;
    final BitmapCache cache;
    final boolean hasThumbnail;
    /**
     * Written by run and read by ThumbCallbackRunnable after the post.
     */
    Bitmap bitmap;
    final String cacheKey;
    final ImageLoadCallback callback;
    final ImageView imageView;

    ThumbLoadThread(BitmapCache cache, boolean hasThumbnail, String thumbnailPath, String imagePath, String key, ImageLoadCallback callback, ImageView imageView) {
        this.cache = cache;
        this.hasThumbnail = hasThumbnail;
        this.thumbnailPath = thumbnailPath;
        this.imagePath = imagePath;
        this.cacheKey = key;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A thumbnail is decoded from thumbnailPath first, and imagePath is the fallback when that
        // yields null; the degree still comes from thumbnailPath.
        int degree = 0;
        try {
            if (hasThumbnail) {
                bitmap = BitmapFactory.decodeFile(thumbnailPath);
                degree = ImageUtils.getDegree(thumbnailPath);
                if (bitmap == null) {
                    bitmap = cache.loadBitmap(imagePath);
                }
            } else {
                bitmap = cache.loadBitmap(imagePath);
                degree = ImageUtils.getDegree(imagePath);
            }

            // Any exception in decoding or rotating is caught below, leaving bitmap at its last
            // value, possibly null or unrotated.
            if (Math.abs(degree) > 0) {
                bitmap = ImageUtils.rotate(degree, bitmap);
            }
        } catch (Exception e) {
        }

        if (bitmap == null) {
        }
        Log.e(cache.tag, "-------thumb------" + bitmap);

        // The result is cached even when it is null.
        cache.put(cacheKey, bitmap);
        if (callback != null) {
            cache.handler.post(new ThumbCallbackRunnable(this));
        }
    }
}
