/*
 * Dismiss listener whose callback does nothing when the popup closes.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class BlankDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
