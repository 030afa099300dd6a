package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class BlockConfirmClickListener implements View.OnClickListener {
    final Activity activity;
    final String text;
    final PopupWindow window;

    BlockConfirmClickListener(final Activity activity, final String text, final PopupWindow window) {
        this.activity = activity;
        this.text = text;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Text goes in the second argument here, while DeleteConfirmClickListener passes it third.
        // The dialog opens before the popup closes.
        PopupHelper.showConfirmDialog(activity, text, "", 0, 0);
        window.dismiss();
    }
}
