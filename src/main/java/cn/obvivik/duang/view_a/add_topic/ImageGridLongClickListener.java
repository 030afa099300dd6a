package cn.obvivik.duang.view_a.add_topic;

import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.util.Logger;

class ImageGridLongClickListener implements
		android.view.View.OnLongClickListener {

	final PublishedActivity activity;

	ImageGridLongClickListener(PublishedActivity activity) {
		this.activity = activity;
	}

	/**
	 * Drops the current selection and reopens the image grid. Returning true consumes the long
	 * press, so the release does not also send.
	 */
	public boolean onLongClick(View view) {
		if (SelectedImages.selectedPaths.size() > 0)
			SelectedImages.selectedPaths.clear();
		if (SelectedImages.selectedBitmaps.size() > 0)
			SelectedImages.selectedBitmaps.clear();
		SelectedImages.loadedCount = 0;
		Intent intent = new Intent(activity, ImageGridActivity.class);
		activity.startActivity(intent);
		Logger.logError("ivSend OnLongClick");
		return true;
	}

}
