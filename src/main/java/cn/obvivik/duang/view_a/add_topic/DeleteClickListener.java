/*
 * Asks for confirmation through a popup anchored on the clicked view; DeleteConfirmCallback does
 * the actual removal once the popup reports done.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.view.View;

import cn.obvivik.duang.view.ui.PopupHelper;

class DeleteClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    DeleteClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupHelper.showStatePopup(view, activity, 1, new DeleteConfirmCallback(this));
    }
}
