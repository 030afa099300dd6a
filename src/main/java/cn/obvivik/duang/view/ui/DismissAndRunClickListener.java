/*
 * On click, dismisses the popup and then runs the DoneListener's onDone, so the callback comes
 * after the popup has been told to close.
 */
package cn.obvivik.duang.view.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.view.dialog.DoneListener;

final class DismissAndRunClickListener implements View.OnClickListener {
    final PopupWindow window;
    final DoneListener callback;

    DismissAndRunClickListener(final PopupWindow window, final DoneListener callback) {
        this.window = window;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        callback.onDone();
    }
}
