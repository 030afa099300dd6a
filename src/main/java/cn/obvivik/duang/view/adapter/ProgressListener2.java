package cn.obvivik.duang.view.adapter;

import android.view.View;

import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

/**
 * Receives download progress for a reply photo.
 */
class ProgressListener2 implements
        com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final TopicSectionedAdapter adapter;
    final DrawProgressView progressView;

    ProgressListener2(TopicSectionedAdapter adapter, DrawProgressView v) {
        this.adapter = adapter;
        this.progressView = v;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // This is double division, so a total of 0 gives NaN or Infinity, not an exception.
        double percent = (double) current * 100 / total;
        if (percent == 100) {
            progressView.setProgress(percent);
        }
    }

}
