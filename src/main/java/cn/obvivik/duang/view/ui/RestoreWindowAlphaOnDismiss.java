/*
 * Popup dismiss listener that sets the activity window's alpha back to 1, fully opaque.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class RestoreWindowAlphaOnDismiss implements PopupWindow.OnDismissListener {
    final Activity activity;

    RestoreWindowAlphaOnDismiss(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Changing the attributes object alone has no visible effect; it has to be handed back
        // through setAttributes for the window to redraw.
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = 1f;
        this.activity.getWindow().setAttributes(lp);
    }
}
