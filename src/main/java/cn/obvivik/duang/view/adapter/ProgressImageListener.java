/*
 * Reacts to Universal Image Loader events for a PostAdapter image that has a DrawProgressView
 * beside it. When a bitmap arrives, it hides the progress indicator and fades the image in over
 * 150 ms. The start, failure and cancel callbacks only pass through to the base class.
 */
package cn.obvivik.duang.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProgressImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final PostAdapter owner;

    DrawProgressView progressView;

    public ProgressImageListener(PostAdapter owner, DrawProgressView drawProgressView){
        super();
        this.owner = owner;
        this.progressView = drawProgressView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);

        // The list is created inside this call, so it is empty each time and every non-null bitmap
        // takes the first-display branch.
        List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        if (bitmap != null) {
            // The view is cast to ImageView, so this listener must only be passed to displayImage
            // calls that target an ImageView.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                // INVISIBLE hides the progress view but keeps its space in the layout.
                progressView.getProgress().setVisibility(View.INVISIBLE);
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 150);
                displayedImages.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }
}
