/*
 * Bound by showTextListPopup to its cancel button; the target TextView keeps its text, unlike with
 * the three option listeners there.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the held popup on click without changing any selection.
 */
final class DismissPopupOnCancelClick implements View.OnClickListener {
    final PopupWindow popupWindow;

    DismissPopupOnCancelClick(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
