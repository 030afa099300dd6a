/*
 * Click handler that only dismisses the popup window it was built with; the clicked view is
 * ignored.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class ClosePopupClickListener implements View.OnClickListener {
    final PopupWindow window;

    ClosePopupClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
