/*
 * Click handler for the header image. While the reply input is not active, it opens a dialog
 * showing the loaded bitmap and the topic's first photo entry.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.graphics.Bitmap;
import android.view.View;

import cn.obvivik.duang.view.ui.PopupHelper;

class ImageClickListener implements View.OnClickListener {
	final ImageLoadListener listener;
	final Bitmap bitmap;

	ImageClickListener(ImageLoadListener imageLoadListener, Bitmap bitmap) {
		this.listener = imageLoadListener;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(View v) {

		// A tap while the reply input is active opens nothing.
		if (!listener.topicDetail.isInputActive) {
			PopupHelper.showBitmapDialog(listener.topicDetail.getActivity(), bitmap,
					listener.topicDetail.topic.photos.get(0));
		}
	}
}
