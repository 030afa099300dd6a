/*
 * Turns download byte counts into a percentage for progressImageView. At exactly 100 it posts
 * message 7 after 300 ms, which TopicHandler uses to swap the progress view for the image.
 */
package cn.obvivik.duang.view;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 图片下载进度回调，以百分比更新进度
 */
class ImageProgressListener implements ImageLoadingProgressListener {

     final NewTopicDetailActivity activity;

    ImageProgressListener(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // 512 of 1024 gives 50.0, which is shown; 400 of 1024 gives about 39.1, which is skipped.
        double progress = (double) current * 100 / total;
        if(progress==100.0){
            activity.progressImageView.setProgress(progress);
            activity.handler.sendMessageDelayed(
                    activity.handler.obtainMessage(7), 300L);
        }else{
            if (progress > 46.0)
                activity.progressImageView.setProgress(progress);
        }
    }
}
