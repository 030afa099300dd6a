/*
 * Drives the header photo's progress bar for the topic image download started in bindTopicHeader.
 * The bar is moved from 22 to 46 when loading starts and set to 100 when it completes.
 * TopicImageProgressListener fills in the values in between, and failure and cancellation leave
 * the bar unchanged.
 */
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
    public void onLoadingStarted(String imageUri, View view)
    {
        activity.imageProgressView.setProgress(46);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        List<String> list = Collections.synchronizedList(new LinkedList<String>());
        activity.imageProgressView.setProgress(100);
        if(bitmap != null && !list.contains(imageUri))
            list.add(imageUri);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failreason)
    {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }
}
