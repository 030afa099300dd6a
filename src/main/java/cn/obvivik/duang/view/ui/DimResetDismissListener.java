/*
 * When its popup closes, sets the activity window's alpha back to 1 by reading the window
 * attributes, changing alpha and writing them back with setAttributes.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class DimResetDismissListener implements PopupWindow.OnDismissListener {
    final Activity activity;

    DimResetDismissListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
