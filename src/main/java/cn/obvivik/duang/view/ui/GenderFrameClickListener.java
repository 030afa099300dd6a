/*
 * showGenderPopup binds it to the sheet's frame view, so a tap on that frame closes the sheet
 * without a choice.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses the popup on click and does nothing else.
 */
final class GenderFrameClickListener implements View.OnClickListener {
    final PopupWindow window;

    GenderFrameClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
