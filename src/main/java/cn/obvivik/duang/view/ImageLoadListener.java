/*
 * Drives progressImageView for the detail screen's image: the bar jumps to 46 when loading starts
 * and to 100 on completion, while ImageProgressListener fills in the range between. Cancelling or
 * failing leaves the bar where it was.
 */
package cn.obvivik.duang.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载回调，更新加载进度
 */
class ImageLoadListener implements ImageLoadingListener {

      final NewTopicDetailActivity activity;

    ImageLoadListener(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // ImageProgressListener ignores values at or below 46, so download updates never move the
        // bar back below this starting point.
        activity.progressImageView.setProgress(46);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, Bitmap bmp) {
        List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        // The bar is set to 100 even when bmp is null.
        activity.progressImageView.setProgress(100);
        if (bmp != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                displayedImages.add(imageUri);
            }
        }
    }
}
