/*
 * Dismiss listener for the period popup on RankTopicActivity; when the popup closes it calls
 * dismiss on that same PopupWindow if one was supplied.
 */
package cn.obvivik.duang.view;

import android.widget.PopupWindow;

class RankTopicPopupDismissListener implements PopupWindow.OnDismissListener {
	private final RankTopicActivity activity;
	private final PopupWindow popupWindow;

	RankTopicPopupDismissListener(RankTopicActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onDismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
