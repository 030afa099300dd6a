/*
 * Dismiss listener for a popup that does nothing when the popup closes.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class EmptyPopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
