/*
 * When its popup closes, logs a "PopMyMail_Dismiss" analytics event for the held activity and then
 * sets that activity's window alpha back to 1, fully opaque.
 */
package cn.obvivik.duang.view.ui;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;

final class AnalyticsDismissListener implements PopupWindow.OnDismissListener {
    final Activity activity;

    AnalyticsDismissListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        MobclickAgent.onEvent(activity, "PopMyMail_Dismiss");
        // The alpha change only reaches the window once the attributes are passed back through
        // setAttributes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
