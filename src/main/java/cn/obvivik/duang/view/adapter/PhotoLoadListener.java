/*
 * Follows one reply photo's load into a DrawProgressView. At start the progress indicator is shown
 * with a starting value. On completion it is hidden and the loaded bitmap is wrapped in a
 * PreviewClickListener, which opens the preview dialog for this photo id. Failure and cancellation
 * do nothing.
 */
package cn.obvivik.duang.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

import com.nostra13.universalimageloader.core.assist.FailReason;

class PhotoLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final DrawProgressView progressView;
    final TopicSectionedAdapter adapter;
    final String photoId;
    
    PhotoLoadListener(TopicSectionedAdapter adapter, DrawProgressView progressView, String photoId) {
        this.progressView = progressView;
        this.adapter = adapter;
        this.photoId = photoId;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressView.getProgress().setVisibility(View.VISIBLE);
        progressView.setProgress(46);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressView.getProgress().setVisibility(View.INVISIBLE);
        // A click target is attached only once a bitmap exists, so tapping the photo before the
        // load finishes opens no preview.
        progressView.setOnClickListener(new PreviewClickListener(this, loadedImage));

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
