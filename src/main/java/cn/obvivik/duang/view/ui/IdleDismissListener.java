/*
 * Dismiss listener with an empty callback; closing the popup triggers nothing.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class IdleDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
