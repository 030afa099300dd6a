/*
 * Undoes the dimming that showReplyPopup applies: when the popup closes, the window alpha goes
 * back from 0.4 to full opacity 1.0.
 */
package cn.obvivik.duang.view_a;

import android.view.WindowManager;
import android.widget.PopupWindow;

class TopicPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    final _TopicDetailActivity activity;

    TopicPopupDismissListener(_TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    @Override
    public void onDismiss()
    {
        WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        activity.getWindow().setAttributes(layoutparams);
    }
}
