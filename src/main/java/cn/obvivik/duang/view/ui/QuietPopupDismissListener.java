/*
 * Dismiss listener with an empty body; closing its popup has no side effect.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

final class QuietPopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
