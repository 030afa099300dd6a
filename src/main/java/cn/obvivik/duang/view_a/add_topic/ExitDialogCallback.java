/*
 * Confirms leaving the publish screen: CloseClickListener passes itself in, and the positive
 * button finishes that listener's activity.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.view.ui.materialdialogs.MaterialDialog;

class ExitDialogCallback extends cn.obvivik.duang.view.ui.materialdialogs.DialogButtonCallback {
    final CloseClickListener parent;

    ExitDialogCallback(CloseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Closes the publish screen when the dialog calls onPositive.
        parent.activity.finish();
    }
}
