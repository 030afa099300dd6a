/*
 * Compresses the loaded header bitmap into the fragment's thumbnail bytes, which ShareListener
 * passes on when sharing.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.graphics.Bitmap;

import cn.obvivik.duang.util.ImageUtils;

class ImageDecodeTask implements Runnable {
	final ImageLoadListener listener;
	final Bitmap bitmap;

	ImageDecodeTask(ImageLoadListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		try {
			listener.topicDetail.thumbnail = ImageUtils.compressToBytes(bitmap,
					false);
		} catch (OutOfMemoryError e) {
			listener.topicDetail.thumbnail = null;
		}

	}
}
