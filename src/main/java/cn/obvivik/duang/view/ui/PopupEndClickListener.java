/*
 * Click handler that dismisses the popup window passed in its constructor; the clicked view is
 * unused.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupEndClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupEndClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
