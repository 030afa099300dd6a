package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses the popup on click and does nothing else.
 */
final class PopupOkClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupOkClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
