/*
 * Finishes the publish activity when the dialog's positive button fires; it holds the activity
 * directly rather than going through a listener.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.view.ui.materialdialogs.MaterialDialog;

class FinishDialogCallback extends cn.obvivik.duang.view.ui.materialdialogs.DialogButtonCallback {
    final PublishedActivity activity;

    FinishDialogCallback(PublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.finish();
    }
}
