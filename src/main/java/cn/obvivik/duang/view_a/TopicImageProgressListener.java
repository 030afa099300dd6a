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
    public void onProgressUpdate(String s, View view, int i, int j)
    {
        // percentage of the image downloaded so far
        double d = ((double)i / (double)j) * 100D;
        // Only exactly 100 swaps the progress indicator for the image. For example, 1024 of 2048
        // bytes gives 50, which only moves the bar.
        if(d == 100D)
        {
            activity.imageProgressView.setProgress(d);
            activity.imageProgressView.getProgress().setVisibility(View.INVISIBLE);
            activity.imageProgressView.getImageView().setVisibility(View.VISIBLE);
            return;
        }
        // Values of 46 or less are dropped so the bar never moves back. With i and j both 0 the
        // ratio is NaN, which passes neither test.
        if(d > 46D)
            activity.imageProgressView.setProgress(d);
    }
}
