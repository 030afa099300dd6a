/*
 * Dismiss listener that does nothing when its popup is dismissed.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class NoOpPopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
