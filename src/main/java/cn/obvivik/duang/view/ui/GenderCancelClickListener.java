/*
 * Bound by showGenderPopup to the cancel button, so closing that way leaves the caller's
 * ConfirmListener untouched.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Only dismisses the popup; no confirm callback is invoked.
 */
final class GenderCancelClickListener implements View.OnClickListener {
    final PopupWindow window;

    GenderCancelClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
