/*
 * Click handler whose single action is dismissing the popup window it holds.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class PopupHideClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupHideClickListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
