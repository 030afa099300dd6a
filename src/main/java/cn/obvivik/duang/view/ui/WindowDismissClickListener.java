/*
 * Click handler that dismisses the popup window held since construction; the clicked view plays no
 * part.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class WindowDismissClickListener implements View.OnClickListener {
    final PopupWindow window;

    WindowDismissClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
