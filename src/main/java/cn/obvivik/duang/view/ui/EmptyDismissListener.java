/*
 * Dismiss listener that takes no action when its popup closes.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class EmptyDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
