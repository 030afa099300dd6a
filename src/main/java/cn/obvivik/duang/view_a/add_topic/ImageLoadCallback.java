/*
 * Callback for finished image loads; the extra arguments carry the image path when the caller
 * supplies one.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {

    /**
     * 加载完毕以后，提供 ImageView 对象，Bitmap，和图片路径，如果有的话
     */
    void onImageLoaded(ImageView imageView, Bitmap bmp, Object... imageUrl);

}
