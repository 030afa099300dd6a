/*
 * Dismiss listener that sets the activity window back to full opacity when the popup closes.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class ResetAlphaOnDismissListener implements
		PopupWindow.OnDismissListener {
	final Activity activity;
	ResetAlphaOnDismissListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f; // 0.0-1.0
		// Changing the attributes object does nothing until it is set back on the window.
		activity.getWindow().setAttributes(lp);
	}
}
