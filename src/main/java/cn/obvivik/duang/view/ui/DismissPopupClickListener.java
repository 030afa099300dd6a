/*
 * Click handler that dismisses the held popup window and does nothing else; the clicked view is
 * not used.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements View.OnClickListener {
    final PopupWindow window;

    DismissPopupClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
