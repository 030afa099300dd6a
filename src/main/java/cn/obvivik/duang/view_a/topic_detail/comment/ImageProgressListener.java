/*
 * Turns the byte progress of the header image load into a percentage on the header progress bar.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {

	final ReplyFragment topicDetail;

	ImageProgressListener(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// For example, current 600 of total 1000 gives 60.0, which passes the check and moves the
		// bar. 300 of 1000 gives 30.0, which is dropped.
		double percent = ((double) current * 100 / total);

		// The bar moves on from 46; ImageLoadListener shows the image once loading completes.
		if (percent > 46) {
			topicDetail.headerProgress.setProgress(percent);
		}

	}

}
