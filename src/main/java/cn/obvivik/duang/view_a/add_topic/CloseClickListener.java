/*
 * Handles the close action on the publish screen: it hides the soft keyboard, then finishes the
 * activity at once or, when there is unsaved work, first shows a dialog whose positive button
 * finishes it through ExitDialogCallback.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.materialdialogs.Theme;

class CloseClickListener implements View.OnClickListener {
   final PublishedActivity activity;

    CloseClickListener(PublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token, so the keyboard for that window is hidden before
        // any dialog appears.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        Logger.logError("closeMenu onclick..");
        // Unsaved work means non-empty text in contentEdit or at least one path in the shared
        // selection; a null contentEdit counts as empty text.
        if ((activity.contentEdit != null && !StringUtils.isEmpty(activity.contentEdit.getText().toString()))
                || SelectedImages.selectedPaths.size() > 0) {
            new cn.obvivik.duang.view.ui.materialdialogs.DialogBuilder(activity)
                    .theme(Theme.LIGHT)
                    .content("退出此次发布？")
                    .positiveText(R.string.dialog_exit_submit)
                    .negativeText(R.string.dialog_exit_cancel)
                    .callback(new ExitDialogCallback(this))
                    .show();

        } else {

            Logger.logError("closeMenu finish..");
            activity.finish();
        }
    }
}
