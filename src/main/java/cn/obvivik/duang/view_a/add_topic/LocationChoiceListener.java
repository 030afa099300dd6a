/*
 * Records how many entries the user has ticked in the share-location dialog, so that the dialog's
 * positive button can read the count later.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.ui.materialdialogs.MaterialDialog;
import cn.obvivik.duang.view.ui.materialdialogs.MultiChoiceCallback;

class LocationChoiceListener implements MultiChoiceCallback {

	final PublishedActivity activity;

	LocationChoiceListener(PublishedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSelection(MaterialDialog dialog, Integer which[], CharSequence texts[]) {
		// The dialog offers one item, so the count is 1 to share the location and 0 otherwise.
		activity.selectedLocationCount = which.length;
		Logger.logError((new StringBuilder("which==")).append(which.length)
				.toString());
		return true;
	}
}
