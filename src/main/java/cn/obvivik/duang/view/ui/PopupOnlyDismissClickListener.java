/*
 * Click handler that only dismisses the popup window it was built with, ignoring the clicked view.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupOnlyDismissClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupOnlyDismissClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View arg0) {
        window.dismiss();
    }
}
