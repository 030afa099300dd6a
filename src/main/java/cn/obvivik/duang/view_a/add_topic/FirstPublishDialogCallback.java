/*
 * Positive-button handler for the notice PublishedActivity shows before a first publish: it
 * publishes with the bitmap decoded in onClick, then stores is_first_add_topic as false so later
 * sends skip the notice.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.ui.materialdialogs.DialogButtonCallback;
import cn.obvivik.duang.view.ui.materialdialogs.MaterialDialog;

class FirstPublishDialogCallback extends DialogButtonCallback {
	final PublishedActivity activity;

	FirstPublishDialogCallback(PublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		activity.publishTopic(activity.selectedBitmap);
		PrefsHelper.putBoolean(AppContext.appContext,
				"is_first_add_topic", false);
	}
}
