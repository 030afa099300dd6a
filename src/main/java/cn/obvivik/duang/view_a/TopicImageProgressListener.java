package cn.obvivik.duang.view_a;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class TopicImageProgressListener
    implements ImageLoadingProgressListener
{

    final _TopicDetailActivity activity;

    TopicImageProgressListener(_TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total)
    {
        // percentage of the image downloaded so far
        double percent = ((double)current / total) * 100D;
        // Only exactly 100 swaps the progress indicator for the image. For example, 1024 of 2048
        // bytes gives 50, which only moves the bar.
        if(percent == 100D)
        {
            activity.imageProgressView.setProgress(percent);
            activity.imageProgressView.getProgress().setVisibility(View.INVISIBLE);
            activity.imageProgressView.getImageView().setVisibility(View.VISIBLE);
            return;
        }
        // Values of 46 or less are dropped so the bar never moves back. With current and total
        // both 0 the ratio is NaN, which passes neither test.
        if(percent > 46D)
            activity.imageProgressView.setProgress(percent);
    }
}
