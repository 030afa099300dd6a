/*
 * Click handler that dismisses the held popup window and does nothing else on click.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupExitClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupExitClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
