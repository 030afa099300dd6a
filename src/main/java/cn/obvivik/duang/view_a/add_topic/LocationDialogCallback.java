/*
 * Button handlers for the share-location dialog. Positive writes the chosen label into
 * locationView, and publishTopic later compares that label with "不显示位置" to decide whether the
 * location goes with the topic. Negative and neutral dismiss the dialog.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.materialdialogs.DialogButtonCallback;
import cn.obvivik.duang.view.ui.materialdialogs.MaterialDialog;

class LocationDialogCallback extends DialogButtonCallback {
	final PublishedActivity activity;

	LocationDialogCallback(PublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		Logger.logError("onPositive");
		// Even with the item ticked, an address that trims to empty falls back to the no-location
		// label.
		if (activity.selectedLocationCount != 0)
			activity.locationView.setText(StringUtils.isEmpty(AppContext.address.trim()) ? "不显示位置" : AppContext.address);
		else
			activity.locationView.setText("不显示位置");
	}

	@Override
	public void onNeutral(MaterialDialog dialog) {
		super.onNeutral(dialog);
		dialog.dismiss();
	}
}
