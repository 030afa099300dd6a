/*
 * Registered by showGenderPopup on its popup; it holds no fields.
 */
package cn.obvivik.duang.view.ui;

import android.widget.PopupWindow;

/**
 * Empty dismiss listener; closing the popup changes no state.
 */
final class GenderDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
    }
}
