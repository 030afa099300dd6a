/*
 * Click handler that dismisses the popup window given at construction and nothing more.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupBackClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupBackClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
