package cn.obvivik.duang.view_a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class TopicImageLoadListener
    implements ImageLoadingListener
{

    final _TopicDetailActivity activity;

    TopicImageLoadListener(_TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
        // 46 marks the start of loading; TopicImageProgressListener only applies values above it.
        activity.imageProgressView.setProgress(46);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        List<String> list = Collections.synchronizedList(new LinkedList<String>());
        // Progress is set to 100 on completion even if no progress update reached 100.
        activity.imageProgressView.setProgress(100);
        if(bitmap != null && !list.contains(s))
            list.add(s);

    }

    /**
     * Failure and cancel leave the progress view as it stood.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {
    }
}
