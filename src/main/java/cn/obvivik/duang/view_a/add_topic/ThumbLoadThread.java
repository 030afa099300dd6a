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
    final String filePath;
    final String url;
    final BitmapCache cache;
    final boolean isFile;
    Bitmap bitmap;
    final String cacheKey;
    final ImageLoadCallback callback;
    final ImageView imageView;

    ThumbLoadThread(BitmapCache mCache, boolean isFile, String urlPath, String urlStr, String key, ImageLoadCallback callback, ImageView imageView) {
        this.cache = mCache;
        this.isFile = isFile;
        this.filePath = urlPath;
        this.url = urlStr;
        this.cacheKey = key;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A file is decoded from filePath first, and url is the fallback when that yields null;
        // the degree still comes from filePath.
        int degree = 0;
        // Any exception is swallowed, so bitmap may stay null or unrotated, and it is still cached
        // and passed to the callback.
        try {
            if (isFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                degree = ImageUtils.getDegree(filePath);
                if (bitmap == null) {
                    bitmap = cache.loadBitmap(url);
                }
            } else {
                bitmap = cache.loadBitmap(url);
                degree = ImageUtils.getDegree(url);
            }

            if (Math.abs(degree) > 0) {
                bitmap = ImageUtils.rotate(degree, bitmap);
            }
        } catch (Exception e) {
        }

        if (bitmap == null) {
        }
        Log.e(cache.tag, "-------thumb------" + bitmap);

        cache.put(cacheKey, bitmap);
        if (callback != null) {
            // The callback runs on cache.handler, not on this worker thread.
            cache.handler.post(new ThumbCallbackRunnable(this));
        }
    }
}
