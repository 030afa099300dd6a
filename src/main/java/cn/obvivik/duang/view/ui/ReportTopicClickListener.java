/*
 * Click handler for a popup's report entry: it passes the activity and topic id to
 * MailUtils.reportTopic, then closes the popup it was built with.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import cn.obvivik.duang.net.auth.MailUtils;

/**
 * Reports the topic through MailUtils, then dismisses the popup; if reporting throws, the popup
 * stays open.
 */
final class ReportTopicClickListener implements View.OnClickListener {
    final Activity activity;
    final String topicId;
    final PopupWindow window;

    /**
     * All three values are kept as given and none is checked here, so a null window fails only
     * when the entry is clicked.
     */
    ReportTopicClickListener(final Activity activity, final String topicId, final PopupWindow window) {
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
