/*
 * Dismiss listener that does nothing when its popup closes.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class SilentPopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {

    }
}
