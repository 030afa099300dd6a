/*
 * Click handler whose only effect is to dismiss the popup window passed to its constructor.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class HidePopupClickListener implements View.OnClickListener {
    final PopupWindow window;

    HidePopupClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
