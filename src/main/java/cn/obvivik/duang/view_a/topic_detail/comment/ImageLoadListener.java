/*
 * Drives the loading of the topic header image. It sets the header progress to 46 at start and 100
 * on completion, then swaps the progress view for the image. A second later it runs
 * ImageDecodeTask to build the share thumbnail, and it attaches ImageClickListener.
 * ImageProgressListener fills in the values between. Failure and cancel do nothing.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ReplyFragment topicDetail;

	ImageLoadListener(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// ImageProgressListener ignores updates at or below this value, so the bar does not move
		// back.
		topicDetail.headerProgress.setProgress(46);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());
		topicDetail.headerProgress.setProgress(100);
		if (loadedImage != null) {
			// The photo shows once loaded, also from a cache, which sends no progress.
			topicDetail.headerProgress.getProgress().setVisibility(View.INVISIBLE);
			topicDetail.headerProgress.getImageView().setVisibility(View.VISIBLE);
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				displayedImages.add(imageUri);
			}

			// new Handler() binds to the calling thread's looper, so the decode runs on that
			// thread after 1000 ms.
			Handler handler = new Handler();
			handler.postDelayed(new ImageDecodeTask(this, loadedImage), 1000L);

		}
		// The click listener is set even when loadedImage is null, and then it holds a null
		// bitmap.
		topicDetail.headerProgress.setOnClickListener(new ImageClickListener(this, loadedImage));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
