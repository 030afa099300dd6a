/*
 * On click, dismisses the popup first and then calls the DoneListener's onDone, so the callback
 * runs only after the popup has been told to close.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.DoneListener;

final class CallbackPopupClickListener implements View.OnClickListener {
    final PopupWindow window;
    final DoneListener callback;

    CallbackPopupClickListener(final PopupWindow window, final DoneListener callback) {
        this.window = window;
        this.callback = callback;
    }

    @Override
    public void onClick(View arg0) {
        window.dismiss();
        callback.onDone();
    }
}
