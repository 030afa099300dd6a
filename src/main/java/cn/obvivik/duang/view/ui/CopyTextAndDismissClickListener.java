package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.net.auth.MailUtils;

/**
 * Copies the text through MailUtils, then dismisses the popup; if copying throws, the popup stays
 * open.
 */
final class CopyTextAndDismissClickListener implements View.OnClickListener {
    final Activity activity;
    final String topicId;
    final PopupWindow window;

    CopyTextAndDismissClickListener(final Activity activity, final String topicId, final PopupWindow window) {
        this.activity = activity;
        this.topicId = topicId;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        MailUtils.reportTopic(activity, topicId);
        window.dismiss();
    }
}
