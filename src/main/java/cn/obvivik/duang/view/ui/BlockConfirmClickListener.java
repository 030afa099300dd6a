/*
 * Click handler for a popup's block option: it opens PopupHelper's confirm dialog for the given
 * user, then dismisses the popup.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class BlockConfirmClickListener implements View.OnClickListener {
    final Activity activity;
    /**
     * Passed as the dialog's second argument; every other argument is fixed.
     */
    final String userId;
    /**
     * The popup that hosted the option, closed once the dialog is shown.
     */
    final PopupWindow window;

    BlockConfirmClickListener(final Activity activity, final String userId, final PopupWindow window) {
        this.activity = activity;
        this.userId = userId;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The user id goes in the second argument here; DeleteConfirmClickListener passes a topic
        // id third.
        // The dialog opens before the popup closes.
        PopupHelper.showConfirmDialog(activity, userId, "", 0, 0);
        window.dismiss();
    }
}
