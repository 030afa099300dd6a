/*
 * Image loader progress callback for a reply photo; it turns bytes loaded into a percentage and
 * writes it to the row's DrawProgressView.
 */
package cn.obvivik.duang.view.adapter;

import android.view.View;

import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

/**
 * Receives download progress for a reply photo.
 */
class ReplyPhotoProgressListener implements
        com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final TopicSectionedAdapter adapter;
    final DrawProgressView progressView;

    ReplyPhotoProgressListener(TopicSectionedAdapter adapter, DrawProgressView progressView) {
        this.adapter = adapter;
        this.progressView = progressView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // This is double division, so a total of 0 gives NaN or Infinity, not an exception.
        double percent = (double) current * 100 / total;
        // Only a finished download updates the view: 512 of 1024 gives 50 and is ignored, 1024 of
        // 1024 gives exactly 100 and is set.
        if (percent == 100) {
            progressView.setProgress(percent);
        }
    }

}
