/*
 * Forwards image download progress to a DrawProgressView by turning the bytes read into a
 * percentage.
 */
package cn.obvivik.duang.view.adapter;

import android.view.View;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

public class ProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final PostAdapter owner;

    private DrawProgressView progressView;

    int percent;

    public ProgressListener( PostAdapter owner, DrawProgressView progressView){
        this.owner = owner;
        percent = 80;
        this.progressView = progressView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Sizes are logged in whole kilobytes with integer division, so 1500 bytes logs as 1.
        Logger.logError("onProgressUpdate   s=" + imageUri + "///== i=="  + (current/1024) + "total==" + (total/1024));
        // Example: 512 of 2048 bytes gives 25.0; with a total of 0, the double division gives NaN
        // or Infinity instead of throwing.
        progressView.setProgress(((double)current / (double)total) * 100);
    }
}
