package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;

/**
 * Opens the confirm dialog with the text third, the stored level, and 1 last. No popup is
 * dismissed here.
 */
final class DeleteConfirmClickListener implements View.OnClickListener {
    final Activity activity;
    final String text;
    final int level;

    DeleteConfirmClickListener(final Activity activity, final String text, final int level) {
        this.activity = activity;
        this.text = text;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        PopupHelper.showConfirmDialog(activity, "", text, level, 1);
    }
}
