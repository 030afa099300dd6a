/*
 * Click listener that captures an activity, a topic id and a list position at construction and
 * hands them to PopupHelper.showConfirmDialog, where type 1 selects the delete-topic message.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;

/**
 * Opens the confirm dialog with the topic id third, the stored position, and 1 last. No popup is
 * dismissed here.
 */
final class DeleteConfirmClickListener implements View.OnClickListener {
    final Activity activity;
    final String topicId;
    final int position;

    DeleteConfirmClickListener(final Activity activity, final String topicId, final int position) {
        this.activity = activity;
        this.topicId = topicId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupHelper.showConfirmDialog(activity, "", topicId, position, 1);
    }
}
