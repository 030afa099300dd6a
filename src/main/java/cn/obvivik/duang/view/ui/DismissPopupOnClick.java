/*
 * Click listener that dismisses the popup window passed to its constructor, whichever view was
 * clicked.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupOnClick implements View.OnClickListener {
    final PopupWindow popupWindow;

    DismissPopupOnClick(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
